/*
 * Keeps CaptureRegion's header moving with the list: on every scroll change it shifts the header
 * up by the list's vertical scroll offset, so an offset of 30 moves it to -30.
 */
package app.wear.config;

import android.view.ViewTreeObserver;

public class ScrollOffsetListener2 implements ViewTreeObserver.OnScrollChangedListener
{
    public final CaptureRegion owner;

    public ScrollOffsetListener2(CaptureRegion owner)
    {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged()
    {
        int scroll = CaptureRegion.getRecyclerView(owner).computeVerticalScrollOffset();
        CaptureRegion.getHeaderText(owner).setTranslationY(-scroll);
    }
}
