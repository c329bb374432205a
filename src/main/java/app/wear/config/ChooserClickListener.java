/*
 * Handles clicks on a toggle row of ConfigSettingsActivity's settings list. It first syncs the
 * row's switch with the activity's stored toggle value when one exists. It then either opens the
 * complication provider chooser for the background image or passes the row position to
 * onComplicationSelected.
 */
package app.wear.config;

import android.content.ComponentName;
import android.content.Intent;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.view.View;

import app.decomposable.ComponentType;
import app.di.root.WatchFaceUtils;

public class ChooserClickListener implements View.OnClickListener
{
    public final ConfigSettingsActivity.SettingsAdapter.ToggleViewHolder holder;

    public ChooserClickListener(ConfigSettingsActivity.SettingsAdapter.ToggleViewHolder holder, ConfigSettingsActivity.SettingsAdapter adapter)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        // A null value means nothing is stored for this position and the switch is left as is;
        // checking first also avoids unboxing null in setChecked.
        if (holder.adapter.activity.getComplicationToggle(holder.getAdapterPosition()) != null)
        {
            holder.toggleView.setChecked(holder.adapter.activity.getComplicationToggle(holder.getAdapterPosition()));
        }

        // Example: with a settings count of 3, position 4 opens the background chooser, and every
        // other position goes to onComplicationSelected.
        if (holder.getAdapterPosition() == holder.adapter.activity.getSettingsCount() + 1)
        {
            // Pass the complication and its corresponding support IDs to
            // {@link ComplicationHelperActivity} to launch the complication
            // provider chooser.
            Intent helperIntent = ComplicationHelperActivity.createProviderChooserHelperIntent(
                    ConfigSettingsActivity.getContext(holder.adapter.activity),
                    new ComponentName(
                            ConfigSettingsActivity.getContext(holder.adapter.activity),
                            holder.adapter.activity.getConfigClass()),
                    holder.adapter.activity.getRenderer().getComplicationList().getBackgroundId(),
                    holder.adapter.activity.getRenderer().getComplicationList().getBackgroundIds());

            helperIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The chooser's result comes back to the activity under request code 1002.
            holder.adapter.activity.startActivityForResult(helperIntent, 1002);
            WatchFaceUtils.logWatchFaceEvent(holder.adapter.activity, ComponentType.MicroApp, holder.adapter.activity.getSubtitle(), "background_image_tapped");
        }
        else
        {
            holder.adapter.activity.onComplicationSelected(holder.getAdapterPosition());
        }
    }
}
