/*
 * RecyclerView item decoration for the results list that overrides no methods, so it keeps the
 * default zero offsets and draws nothing.
 */
package app.social.results.callbacks;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import android.support.v7.widget.RecyclerView;

public class SocialPhotoResultsItemHelper extends RecyclerView.ItemDecoration {

    public SocialPhotoResultsItemHelper(SocialPhotoResultsListActivity activity) {
    }
}
