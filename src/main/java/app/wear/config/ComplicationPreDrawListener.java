/*
 * Runs a single time just before the settings list is next drawn, and asks the owning activity to
 * adjust the list padding once at least one row exists.
 */
package app.wear.config;

import android.support.wear.widget.WearableRecyclerView;
import android.view.ViewTreeObserver;

public class ComplicationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ConfigSettingsActivity owner;

    public ComplicationPreDrawListener(ConfigSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        WearableRecyclerView recyclerView = ConfigSettingsActivity.getRecyclerView(owner);
        // The listener removes itself first, so the padding work is done at most once even if the
        // list has no rows yet.
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (recyclerView.getChildCount() > 0) {
            ConfigSettingsActivity.adjustListPadding(owner);
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
