/*
 * UI-thread step posted by ColorCallback. It passes the activity's latest RGBA floats to
 * applyColor, then rebuilds the circular preview from createPreviewBitmap.
 */
package app.wear.config;

import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;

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
        // The color is applied before the bitmap is built, so the preview is drawn after
        // applyColor has run.
        owner.owner.applyColor(ColorPreviewActivity.getColorValues(owner.owner));

        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                owner.owner.getResources(),
                owner.owner.createPreviewBitmap());

        drawable.setCircular(true);
        ColorPreviewActivity.getPreviewImage(owner.owner).setImageDrawable(drawable);
    }
}
