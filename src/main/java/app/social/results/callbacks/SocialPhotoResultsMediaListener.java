package app.social.results.callbacks;

import com.google.android.gms.wearable.Node;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import app.resources.StringRes;

import java.util.List;

/**
 * Handles the node list: media loads only when at least one node is nearby.
 */
public class SocialPhotoResultsMediaListener implements com.google.android.gms.tasks.OnSuccessListener {
    public final SocialPhotoResultsListActivity activity;

    @Override
    public void onSuccess(Object o) {
        List<Node> list = (List<Node>) o;
        boolean hasDataItems = false;

        // The loop stops at the first nearby node. An empty list takes the error path.
        for (Node item : list) {
            if (item.isNearby()) {
                hasDataItems = true;
                break;
            }
        }

        if (hasDataItems) {
            SocialPhotoResultsListActivity.loadMedia(activity);
        } else {
            // The error is shown full-screen only while the adapter has no items.
            SocialPhotoResultsListActivity.showError(activity, StringRes.error_no_connection_to_phone,
                    SocialPhotoResultsListActivity.getAdapter(activity).getItemCount() == 0);
            // Clears the loading flag so that scrolling can request again.
            SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
        }
    }

    public SocialPhotoResultsMediaListener(SocialPhotoResultsListActivity activity) {
        this.activity = activity;
    }
}
