/*
 * Refreshes the owner's list and preview, then lays out the complications held by the settings
 * adapter's complication holder.
 */
package app.wear.config;

public class RefreshRunnable implements Runnable {
    public final ConfigSettingsActivity owner;

    public RefreshRunnable(ConfigSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshList();
        owner.refreshPreview();
        ConfigSettingsActivity.getAdapter(owner).complicationHolder.layoutComplications();
    }
}
