/*
 * Failure listener for the node list lookup. On failure it joins a fixed message with the
 * exception through Strings.computeConcatObject, and it does not keep the activity passed in.
 */
package app.social.results.callbacks;

import app.watchface.util.Strings;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

public class SocialPhotoResultsErrorListener implements com.google.android.gms.tasks.OnFailureListener {

    public SocialPhotoResultsErrorListener(SocialPhotoResultsListActivity activity) {
    }

    @Override
    public void onFailure(Exception exception) {
        String logString = "checkConnectionAndGetUserMedia could not get node list cause by ";
        Strings.computeConcatObject(logString, exception);
    }
}
