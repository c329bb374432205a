/*
 * Selects one row of an item picker. Each row gets its own instance that holds a fixed position,
 * and a tap passes that position to CommonCYLItemSelectionActivity.selectItem.
 */
package app.ui.common;

import android.view.View;

import com.solrerio.wearables.common.CommonCYLItemSelectionActivity;

public class ItemSelectionClickListener implements View.OnClickListener {

    public final CommonCYLItemSelectionActivity activity;
    public final int                            position;

    public ItemSelectionClickListener(CommonCYLItemSelectionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CommonCYLItemSelectionActivity.selectItem(activity, position);
    }

}
