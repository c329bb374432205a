package app.wear.config;

import a.a.b.a.a.b_2;
import a.a.h.c.a.e_2;

/**
 * Applies the picked color, then rebuilds the preview from a fresh bitmap.
 */
public class ColorLoadTask implements Runnable
{
    public final ColorCallback owner;

    public ColorLoadTask(ColorCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // The color is applied first so the bitmap drawn next reflects it.
        owner.owner.applyColor(ColorPreviewActivity.getColorValues(owner.owner));

        e_2 drawable = b_2.a(
                owner.owner.getResources(),
                owner.owner.createPreviewBitmap());

        drawable.a(true);
        ColorPreviewActivity.getPreviewImage(owner.owner).setImageDrawable(drawable);
    }
}
