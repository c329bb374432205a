// Stand-in for android.support.wearable.view.WearableDialogHelper (Wearable Support Library, not
// served). Only its DialogBuilder is used: an AlertDialog.Builder for watch screens.
package android.support.wearable.view;

import android.app.AlertDialog;
import android.content.Context;

public class WearableDialogHelper {

    /**
     * Unlike the library's builder, this one adds no button-icon setters such as setPositiveIcon.
     */
    public static class DialogBuilder extends AlertDialog.Builder {
        public DialogBuilder(Context context) {
            super(context);
        }
    }
}
