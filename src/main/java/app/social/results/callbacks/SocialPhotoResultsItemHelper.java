package app.social.results.callbacks;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import app.widget.BaseItemHelper;

/**
 * Item helper for the results list. The activity argument is not kept.
 */
public class SocialPhotoResultsItemHelper extends BaseItemHelper {

    public SocialPhotoResultsItemHelper(SocialPhotoResultsListActivity activity) {
    }
}
