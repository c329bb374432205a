package app.ui.common;

import android.app.Activity;

import com.solrerio.wearables.watchfaces.R;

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
    /**
     * Confirm button icons of the pickers: inactive until a choice is made, active after.
     */
    public static int       confirmActiveIcon = R.drawable.ic_check;
    public static int       confirmInactiveIcon = R.drawable.ic_check_inactive;
}
