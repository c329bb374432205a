package app.social.results.callbacks;

import b.e.a.a.l.a.va;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import app.resources.StringRes;

import java.util.List;

/**
 * Handles the node list: media loads only when at least one node has d set.
 */
public class SocialPhotoResultsMediaListener implements b.e.a.a.k.d_2 {
    public final SocialPhotoResultsListActivity activity;

    @Override
    public void a(Object o) {
        List<va> list = (List<va>) o;
        boolean hasDataItems = false;

        // The loop stops at the first node with d set. An empty list takes the error path.
        for (va item : list) {
            if (item.d) {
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
