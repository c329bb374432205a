/*
 * Long-click handler for a saved face row that hands the row's binding and current adapter
 * position to the activity's onFaceLongClick.
 */
package app.brasaria;

import android.view.View;

import com.solrerio.wearables.common.activity.BrasaRiaActivity;

public class SavedFaceLongClickListener implements View.OnLongClickListener {

    public final BrasaRiaActivity.FaceAdapter.FaceViewHolder viewHolder;

    @Override
    public boolean onLongClick(View view) {

        // The activity's boolean is returned as is, so the activity decides whether the long click
        // is consumed.
        return viewHolder.faceAdapter.activity.onFaceLongClick(BrasaRiaActivity.FaceAdapter.FaceViewHolder.getBinding(viewHolder), viewHolder.getAdapterPosition());
    }

    public SavedFaceLongClickListener(BrasaRiaActivity.FaceAdapter.FaceViewHolder viewHolder, BrasaRiaActivity.FaceAdapter faceAdapter) {
        this.viewHolder = viewHolder;
    }
}
