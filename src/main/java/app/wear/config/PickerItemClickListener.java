/*
 * On a row tap in IconListActivity's list, passes the clicked adapter position to
 * finishWithSelection. It then finishes the activity with a slide-out-to-right exit and no enter
 * animation.
 */
package app.wear.config;

import android.view.View;

import app.watchface.AnimResources;

public class PickerItemClickListener implements View.OnClickListener
{
    public final IconListActivity.IconAdapter.IconViewHolder holder;

    public PickerItemClickListener(IconListActivity.IconAdapter.IconViewHolder holder, IconListActivity.IconAdapter adapter)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.adapter.owner.finishWithSelection(holder.getAdapterPosition());
        holder.adapter.owner.finish();
        holder.adapter.owner.overridePendingTransition(0, AnimResources.slide_out_to_right);
    }
}
