/*
 * UI-thread step posted by PickerCallback that passes the owner's pendingIndex to onIconChosen.
 */
package app.wear.config;

public class PickerRefreshTask implements Runnable
{
    public final PickerCallback owner;

    public PickerRefreshTask(PickerCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.owner.onIconChosen(owner.owner.pendingIndex);
    }
}
