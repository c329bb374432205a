/*
 * Endless scroll listener for the results list that asks the activity to fetch more media when its
 * onLoadMore fires.
 */
package app.social.results.callbacks;

import android.support.v7.widget.LinearLayoutManager;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import app.widget.EndlessScrollListener;

public class SocialPhotoResultsAdapter extends EndlessScrollListener {
    public final SocialPhotoResultsListActivity activity;

    public SocialPhotoResultsAdapter(SocialPhotoResultsListActivity activity, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The next page goes through the same phone check as the first one.
        activity.checkConnectionAndGetUserMedia();
    }
}
