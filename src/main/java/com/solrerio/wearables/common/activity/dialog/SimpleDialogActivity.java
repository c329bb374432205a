/*
 * Shows a one-button message dialog built entirely from intent extras: "title", "text" and the
 * button colour "button_background". onCreate binds the views and fonts and then applies the
 * launching intent. onNewIntent applies a later intent to the same instance, so a reused activity
 * shows the new content. SimpleDialogCloseListener handles the button press.
 */
package com.solrerio.wearables.common.activity.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.widget.ImageButton;
import android.widget.TextView;

import app.wear.common.R;
import app.dialogs.SimpleDialogCloseListener;
import app.decomposable.TypefaceCache;

public class SimpleDialogActivity extends WearableActivity
{
    public TextView header;
    public TextView message;
    public ImageButton confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_dialog);

        this.header = (TextView) findViewById(R.id.header);
        this.message = (TextView) findViewById(R.id.message);
        this.confirmButton = (ImageButton) findViewById(R.id.confirm);

        header.setTypeface(TypefaceCache.loadTypeface(this, getString(R.string.microapp_category_font)));
        message.setTypeface(TypefaceCache.loadTypeface(this, getString(R.string.microapp_primary_font)));

        confirmButton.setOnClickListener(new SimpleDialogCloseListener(this));

        updateFromIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        updateFromIntent(intent);
    }

    /**
     * The same code serves both the first intent and any later one delivered to onNewIntent, so a
     * missing extra clears the earlier text instead of keeping it.
     */
    public final void updateFromIntent(Intent intent)
    {
        header.setText(intent.getStringExtra("title"));
        message.setText(intent.getStringExtra("text"));

        // Without the extra the button falls back to an opaque green.
        int bgColor = intent.getIntExtra("button_background", 0xff4caf50);
        // The icon tint keeps contrast with the background: black above luminance 0.5, white
        // otherwise. The default green 0xff4caf50 has a luminance of about 0.33, so it gets a
        // white icon.
        confirmButton.setColorFilter(Color.luminance(bgColor) > 0.5 ? 0xff000000 : 0xffffffff);
        confirmButton.setBackgroundColor(bgColor);
    }
}
