/*
 * UI-thread step posted by SettingsCallback. It applies the option at the owner's current
 * selectedIndex and redraws the preview only while the preview is enabled.
 */
package app.wear.config;

public class SettingsRefreshTask implements Runnable
{
    public final SettingsCallback host;

    public SettingsRefreshTask(SettingsCallback host)
    {
        this.host = host;
    }

    @Override
    public void run()
    {
        host.owner.applySelection(host.owner.selectedIndex);

        if (host.owner.needsRefresh)
        {
            host.owner.updatePreviewImage();
        }
    }
}
