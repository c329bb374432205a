package app.dialogs;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solrerio.wearables.common.activity.dialog.TextEntryDialogActivity;

/**
 * Handles the IME Done action in the text-entry dialog.
 */
public class TextEntryEditorActionListener implements TextView.OnEditorActionListener {

    public final TextEntryDialogActivity activity;

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Every other action ID passes through untouched.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            // get content from the view
            String text = view.getText().toString();

            // put the text back into the edit field after a short delay
            view.postDelayed(new TextEntrySetTextRunnable(TextEntryEditorActionListener.this, text), 200);
            // set visibility of confirm button
            activity.confirmView.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.INVISIBLE);
        }

        // the event is not consumed
        return false;
    }

    public TextEntryEditorActionListener(TextEntryDialogActivity activity) {
        this.activity=activity;
    }
}
