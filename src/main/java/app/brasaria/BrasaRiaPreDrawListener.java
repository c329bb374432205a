/*
 * Centers the list horizontally once its width is known. On the first pre-draw it unregisters
 * itself, then pads both sides of the recycler view so that the middle holds exactly one icon plus
 * its two margins.
 */
package app.brasaria;

import android.view.ViewTreeObserver;

import app.resources.DimenIds;

import com.solrerio.wearables.common.activity.BrasaRiaActivity;

public class BrasaRiaPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final BrasaRiaActivity activity;

    public BrasaRiaPreDrawListener(BrasaRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this run only once; otherwise the padding change below would
        // trigger another layout and another pre-draw.
        BrasaRiaActivity.getRecyclerView(activity).getViewTreeObserver().removeOnPreDrawListener(this);
        int width = BrasaRiaActivity.getRecyclerView(activity).getWidth();
        float iconSizeRaw = activity.getResources().getDimension(DimenIds.list_item_icon_size);
        float iconMarginRaw = activity.getResources().getDimension(DimenIds.list_item_icon_padding);

        // Example: a 48 px icon with an 8 px margin gives 64; with a width of 320 the leftover 256
        // splits into 128 px per side. The cast truncates the float sum.
        int iconSize = ((int) (iconSizeRaw + (iconMarginRaw * 2)));
        int size = width - iconSize;
        int padding = size / 2;

        BrasaRiaActivity.getRecyclerView(activity).setPadding(padding, 0, padding, 0);

        // Returning true lets the current frame draw.
        return true;
    }
}
