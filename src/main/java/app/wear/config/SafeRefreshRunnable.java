/*
 * Refreshes the owner's list and preview, but only while the activity is not finishing; otherwise
 * it does nothing.
 */
package app.wear.config;

public class SafeRefreshRunnable implements Runnable {
    public final ConfigSettingsActivity owner;

    public SafeRefreshRunnable(ConfigSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.isFinishing()) {
            owner.refreshList();
            owner.refreshPreview();
        }
    }
}
