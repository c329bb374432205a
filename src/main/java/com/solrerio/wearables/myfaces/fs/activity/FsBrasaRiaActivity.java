/*
 * Face list for one category where a long press starts deleting a face. The press slides the
 * pressed image upward as the exit transition and opens the confirmation prompt for result,
 * passing the Face and its list position as extras. When the result comes back OK with the
 * matching request code, DeleteFaceTask removes the face from the database on a background thread.
 * It then drops that row from the list on the main thread and closes the activity once the list is
 * empty. faceDao is filled by dependency injection in onCreate.
 */
package com.solrerio.wearables.myfaces.fs.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;

import app.res.StringResources;
import app.room.dao.FaceDao;
import app.room.dao.FaceDaoImpl;
import app.ui.bindings.FaceImageBinding;
import dagger.android.AndroidInjection;

import com.solrerio.wearables.common.activity.BrasaRiaActivity;
import com.solrerio.wearables.datastore.room.model.Face;

public class FsBrasaRiaActivity extends BrasaRiaActivity {


    public FaceDao faceDao;

    @Override
    public boolean onFaceLongClick(FaceImageBinding faceImageBinding, int position) {

        ImageView imageView = faceImageBinding.imageView;

        Slide superSlide = new Slide(Gravity.TOP);
        // A tension of 1.2 makes the image pull back slightly before it slides off the top.
        superSlide.setInterpolator(new AnticipateInterpolator(1.2f));

        TransitionSet slideImageSet = new TransitionSet();
        slideImageSet.addTarget(imageView).addTransition(superSlide);

        TransitionSet reboundSet = new TransitionSet();
        reboundSet.addTransition(slideImageSet);

        // The exit transition has to be on the window before the scene-transition start below, or
        // the slide is not used.
        getWindow().setExitTransition(reboundSet);

        Intent confirmIntent = new Intent(FsBrasaRiaActivity.this, ConfirmationPromptActivity.class);
        // The key says ID, but the extra holds the whole Face object. onActivityResult reads the
        // same key from the result, so the prompt must send these extras back.
        confirmIntent.putExtra("Delete ID", faceImageBinding.mFace);
        confirmIntent.putExtra("Delete Pos", position);
        confirmIntent.putExtra("Confirmation title", getString(StringResources.delete_confirmation_title));
        confirmIntent.putExtra("Confirmation body", getString(StringResources.delete_confirmation_body));

        Bundle options = ActivityOptions.makeSceneTransitionAnimation(FsBrasaRiaActivity.this)
                .toBundle();

        // Request code 3553 must match the check in onActivityResult, or a confirmed delete is
        // ignored.
        startActivityForResult(confirmIntent, 3553, options);

        return true;
    }

    private class DeleteFaceTask extends AsyncTask<Void, Void, Void>{
        public Face face;
        public int position;

        public DeleteFaceTask(Face face, int position) {
            this.face = face;
            this.position = position;
        }

        @Override
        public Void doInBackground(Void... params) {
            // delete the face inside a single database transaction
            FaceDaoImpl dao = (FaceDaoImpl) faceDao;
            // If handle throws, setTransactionSuccessful is skipped and endTransaction in finally
            // rolls the delete back.
            dao.database.beginTransaction();
            try {
                dao.faceDeleteAdapter.handle(face);
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread after doInBackground returns, so the list is
            // only changed once the database delete has finished.
            super.onPostExecute(aVoid);
            // remove this face from the list adapter data
            faces.remove(position);
            // Notifying the exact removed position lets the adapter animate just that row. It
            // relies on position still matching the list index captured at the long press.
            adapter.notifyItemRemoved(position);

            // When the last face is removed, the empty screen closes.
            if (adapter.faces.size() == 0) {
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK){

            if (requestCode == 3553){
                Face deleteFace = data.getParcelableExtra("Delete ID");
                // A missing position comes back as -1.
                int position = data.getIntExtra("Delete Pos", -1);
                new DeleteFaceTask(deleteFace, position).execute();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apply the theme
        AndroidInjection.inject(this);

        // Injection runs before super.onCreate so that faceDao and other injected fields are set
        // before the base class's setup.
        super.onCreate(savedInstanceState);
    }
}
