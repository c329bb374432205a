/*
 * Shifts the header up by the list's current vertical scroll offset, so the header moves with the
 * list content; for example, an offset of 30 gives a translationY of -30.
 */
package app.wear.config;

import android.support.wear.widget.WearableRecyclerView;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class ScrollOffsetListener implements ViewTreeObserver.OnScrollChangedListener {

    public final TimeZoneActivity activity;

    public ScrollOffsetListener(TimeZoneActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onScrollChanged() {
        WearableRecyclerView recyclerView = TimeZoneActivity.getRecyclerView(activity);
        int offset = recyclerView.computeVerticalScrollOffset();
        TextView settingHeader = TimeZoneActivity.getHeader(activity);
        // The shift runs on every scroll change in the view tree and sets an absolute value, not a
        // running total.
        settingHeader.setTranslationY(-offset);
    }
}
