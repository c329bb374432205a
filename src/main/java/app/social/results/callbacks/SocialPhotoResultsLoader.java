/*
 * Support Loader bound to a context that holds the results activity; it overrides no callbacks, so
 * the base Loader's default behavior applies.
 */
package app.social.results.callbacks;

import android.content.Context;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import android.support.v4.content.Loader;

public class SocialPhotoResultsLoader extends Loader {
    public final SocialPhotoResultsListActivity activity;

    public SocialPhotoResultsLoader(SocialPhotoResultsListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

}
