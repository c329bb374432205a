/*
 * Forwards a tap on a time-zone row to the activity's finishWithResult, passing the holder's
 * current adapter position.
 */
package app.wear.config;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final TimeZoneActivity.ZoneAdapter.ZoneViewHolder holder;

    public ItemClickListener(TimeZoneActivity.ZoneAdapter.ZoneViewHolder holder, TimeZoneActivity.ZoneAdapter zoneAdapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.getActivity().finishWithResult(holder.getAdapterPosition());
    }
}
