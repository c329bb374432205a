package app.social.results.callbacks;

import app.text.Strings;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

/**
 * Failure listener for the node list lookup that only builds an error message.
 */
public class SocialPhotoResultsErrorListener implements b.e.a.a.k.c_2 {

    public SocialPhotoResultsErrorListener(SocialPhotoResultsListActivity activity) {
    }

    @Override
    public void a(Exception exception) {
        String logString = "checkConnectionAndGetUserMedia could not get node list cause by ";
        // The activity passed in is not kept, so a failure does not change the UI.
        Strings.startError(logString, exception);
    }
}
