package app.dialogs;

/**
 * Restores the captured text into the dialog's edit field when it is posted with a delay.
 */
public class TextEntrySetTextRunnable implements Runnable {

    // the text to set
    public final String text;

    // the listener that created this runnable
    public final TextEntryEditorActionListener listener;

    @Override
    public void run(){
        // Runs later on the view's thread, so the activity's editText must still exist at that
        // point.
        listener.activity.editText.setText(text);
    }

    /**
     * Constructs a TextEntrySetTextRunnable and sets its text member variable.
     *
     * @param listener The listener that created this runnable
     * @param text The text to set
     */
    public TextEntrySetTextRunnable(TextEntryEditorActionListener listener, String text) {
        // set the calling listener
        this.listener = listener;
        // Holds the text captured when the editor action fired, not what the field contains later.
        this.text = text;
    }
}
