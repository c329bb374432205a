/*
 * Dims every list row to half opacity after layout unless the row's vertical center lies within a
 * tenth of the list height of the list's middle, where it stays fully opaque.
 */
package app.wear.config;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterFadeHelper extends android.support.wear.widget.CurvingLayoutCallback {

    public CenterFadeHelper(final TimeZoneActivity activity, Context context) {
        super(context);
    }

    @Override
    public void onLayoutFinished(View child, RecyclerView parent) {
        float height = child.getHeight() / 2f;
        // With a list height of 400, a row whose top is 170 and height is 60 centers at 200,
        // giving 0.5, so it is shown fully opaque.
        float relativePosition = (child.getTop() + height) / parent.getHeight();
        boolean centered = Math.abs(relativePosition - 0.5f) < 0.1f;
        child.animate().alpha(centered ? 1f : 0.5f);
    }
}
