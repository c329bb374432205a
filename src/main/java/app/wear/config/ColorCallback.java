/*
 * Debouncer callback for ColorPreviewActivity that ignores the delivered value and posts a
 * ColorLoadTask to the UI thread.
 */
package app.wear.config;

import app.watchface.Debouncer;

public class ColorCallback implements Debouncer.Callback<Integer>
{
    public final ColorPreviewActivity owner;

    public ColorCallback(ColorPreviewActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDebounced(Integer value)
    {
        owner.runOnUiThread(new ColorLoadTask(this));
    }
}
