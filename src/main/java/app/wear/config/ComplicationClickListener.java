/*
 * Click handler for one complication row. On click it asks its view holder to launch the chooser
 * for the position it was given.
 */
package app.wear.config;

import android.view.View;

import app.watchface.util.Strings;

public class ComplicationClickListener implements View.OnClickListener
{
    public final ConfigSettingsActivity.SettingsAdapter.ComplicationViewHolder owner;
    /**
     * Fixed at construction, not read from the holder when clicked.
     */
    public final int position;

    public ComplicationClickListener(ConfigSettingsActivity.SettingsAdapter.ComplicationViewHolder owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        Strings.newStringBuilder("onClickComplication: ").append(position).toString();

        owner.launchChooser(position);
    }
}
