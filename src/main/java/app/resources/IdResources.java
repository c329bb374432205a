/*
 * Holds only int constants copied from R.id, so findViewById callers reach these ids through this
 * class; it has no methods or state.
 */
package app.resources;

import com.solrerio.wearables.watchfaces.R;

/**
 * View ids looked up with findViewById; each value is the app's generated R.id entry of the same name.
 */
public final class IdResources {
    /**
     * Kept in alphabetical order of name; a new entry takes its place in that order and copies the
     * R.id field of the same name.
     */
    public static final int cancel_button =                R.id.cancel_button;
    public static final int confirm_button =               R.id.confirm_button;
    public static final int confirmation_body =            R.id.confirmation_body;
    public static final int confirmation_buttons_layout =  R.id.confirmation_buttons_layout;
    public static final int confirmation_text =            R.id.confirmation_text;
    public static final int confirmation_text_layout =     R.id.confirmation_text_layout;
    public static final int confirmation_title =           R.id.confirmation_title;
    public static final int header =                       R.id.header;
    public static final int icon =                         R.id.icon;
    public static final int message =                      R.id.message;
    public static final int progress =                     R.id.progress;
    public static final int recycler_view =                R.id.recycler_view;
    public static final int text =                         R.id.text;
    public static final int title =                        R.id.title;
}
