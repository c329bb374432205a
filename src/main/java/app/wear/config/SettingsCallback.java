/*
 * Debouncer callback for CaptureRegion that ignores the delivered value and posts a
 * SettingsRefreshTask to the UI thread.
 */
package app.wear.config;

import app.watchface.Debouncer;

public class SettingsCallback implements Debouncer.Callback<Integer>
{
    public final CaptureRegion owner;

    public SettingsCallback(CaptureRegion owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDebounced(Integer integer)
    {
        owner.runOnUiThread(new SettingsRefreshTask(this));
    }
}
