/*
 * Row click handler for CaptureRegion's list. It reads the holder's adapter position at click time
 * and passes it to onOptionSelected, which applies the option and closes the screen.
 */
package app.wear.config;

import android.view.View;

public class ItemClickListener2 implements View.OnClickListener
{
    public final CaptureRegion.OptionAdapter.OptionViewHolder holder;

    public ItemClickListener2(CaptureRegion.OptionAdapter.OptionViewHolder holder, CaptureRegion.OptionAdapter adapter)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.adapter.owner.onOptionSelected(holder.getAdapterPosition());
    }
}
