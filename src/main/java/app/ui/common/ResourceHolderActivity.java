package app.ui.common;

import android.app.Activity;

/**
 * Static holder for selection state and text tables shared between screens.
 */

public abstract class ResourceHolderActivity extends Activity{
    /**
     * Static fields, so their values live for the whole process and are shared by every screen and
     * instance.
     */
    public static int       selectedIndex;
    public static int       itemCount;
    public static String[][] textTable = new String[2][];
}
