/*
 * Click handler for a saved face row: it reads the Face bound to the row's view holder, saves its
 * config as JSON under its config id, opens that face's watch face service, then goes home and
 * closes the activity's task.
 */
package app.brasaria;

import android.view.View;

import app.watchface.BitmapUtils;

import app.util.AppUtils;

import com.solrerio.wearables.common.activity.BrasaRiaActivity;
import com.solrerio.wearables.datastore.room.model.Face;

public class SavedFaceClickListener implements View.OnClickListener {
    public final BrasaRiaActivity.FaceAdapter.FaceViewHolder viewHolder;

    @Override
    public void onClick(View view) {

        Face face = BrasaRiaActivity.FaceAdapter.FaceViewHolder.getBinding(viewHolder).mFace;
        AppUtils.saveJson(viewHolder.faceAdapter.activity, face.getWatchFaceConfigId(), face.getConfig());
        BitmapUtils.openWatchFace(viewHolder.faceAdapter.activity, face.getPackageName(), face.getServiceClassName());
        AppUtils.goToHome(viewHolder.faceAdapter.activity);
        // finishAffinity runs last, so the calls above still have a live activity to use as
        // context.
        viewHolder.faceAdapter.activity.finishAffinity();
    }

    public SavedFaceClickListener(BrasaRiaActivity.FaceAdapter.FaceViewHolder viewHolder, BrasaRiaActivity.FaceAdapter faceAdapter) {
        this.viewHolder = viewHolder;
    }
}
