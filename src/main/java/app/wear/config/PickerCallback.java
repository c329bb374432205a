/*
 * Debouncer callback for IconListActivity that ignores the delivered value and posts a
 * PickerRefreshTask to the UI thread.
 */
package app.wear.config;

import app.watchface.Debouncer;

public class PickerCallback implements Debouncer.Callback<Integer>
{
    public final IconListActivity owner;

    public PickerCallback(IconListActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDebounced(Integer integer)
    {
        owner.runOnUiThread(new PickerRefreshTask(this));
    }
}
