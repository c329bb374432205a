/*
 * Binds a header, an edit field and a confirm view that subclasses reuse after calling onCreate.
 * The field is prefilled from the "text" extra and its length is capped by "max_length". Editor
 * actions go to TextEntryEditorActionListener and confirm clicks go to TextEntryCloseListener.
 */
package com.solrerio.wearables.common.activity.dialog;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.wear.common.R;
import app.dialogs.TextEntryCloseListener;
import app.dialogs.TextEntryEditorActionListener;

/**
 * Simple Activity for prompting the user to enter some text, presented as a full screen Dialog.
 */
public class TextEntryDialogActivity extends WearableActivity
{
    public TextView header;
    public EditText editText;
    public View confirmView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_text_entry_dialog);

        header = (TextView)findViewById(R.id.header);
        editText = (EditText)findViewById(R.id.edit_text);
        confirmView = findViewById(R.id.confirm);

        String text = getIntent().getStringExtra("text");
        // The default of 0, like any negative value, means no length limit is applied.
        int maxLength = getIntent().getIntExtra("max_length", 0);
        if (!TextUtils.isEmpty(text))
        {
            editText.setText(text);
            // The confirm view is made visible here only when text was prefilled; otherwise it
            // keeps the visibility set in the layout.
            confirmView.setVisibility(View.VISIBLE);
        }

        if (maxLength > 0)
        {
            // setFilters replaces any filters the field already had rather than adding to them.
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }

        editText.setOnEditorActionListener(new TextEntryEditorActionListener(this));

        confirmView.setOnClickListener(new TextEntryCloseListener(this));
    }
}
