/*
 * Abstract picker that shows a snapping vertical list of icons taken from the launching intent,
 * either as resource ids or as style options drawn on demand. The intent is read in onCreate and
 * again on each new intent, and the list is rebound every time. Rotary input scrolls the list.
 * Tapping an icon leads to finishWithSelection, which passes the position to the subclass through
 * onIconChosen, then closes the activity with a slide-out animation. scrollWhenReady defers a
 * scroll until the next pre-draw pass, when the list has been laid out.
 */
package app.wear.config;

import android.support.v7.widget.LinearSnapHelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.WearableLinearLayoutManager;
import android.support.wear.widget.WearableRecyclerView;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.input.RotaryEncoder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.watchface.AnimResources;
import app.watchface.Debouncer;
import app.watchface.IdResources;
import app.resources.LayoutIds;
import app.watchface.StyleElement;

import java.util.List;

public abstract class IconListActivity extends WearableActivity {

    /**
     * When non-null, this takes precedence over options for both the item count and the binding.
     */
    public int[] icons;
    public WearableRecyclerView recyclerView;
    public IconAdapter adapter;
    public String watchFaceId;
    /**
     * Used only when icons is null. In that case the intent must supply it, because getItemCount
     * and onBindViewHolder read it.
     */
    public List<StyleElement> options;
    /**
     * The callback receives this activity, and the debouncer is reachable through getThrottler.
     */
    public Debouncer<Integer> throttler = new Debouncer<>(new PickerCallback(this), 250);
    public int pendingIndex;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_large_icon_list);
        recyclerView = (WearableRecyclerView) findViewById(IdResources.recycler_view);
        // The adapter must exist before applyIntent runs at the end of onCreate, because
        // applyIntent calls notifyDataSetChanged on it.
        adapter = new IconAdapter();
        WearableLinearLayoutManager layoutManager =
                new WearableLinearLayoutManager(this, new PickerCenterSnapHelper(this, this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // This lets the first and last icons scroll up to the middle of the screen.
        recyclerView.setEdgeItemsCenteringEnabled(true);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // The snap helper settles each fling or drag with one item centered.
        snapHelper.attachToRecyclerView(recyclerView);
        applyIntent(getIntent());
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Only scroll events from the rotary encoder are consumed; every other event returns false
        // and keeps its default handling.
        if (event.getAction() == MotionEvent.ACTION_SCROLL &&
                RotaryEncoder.isFromRotaryEncoder(event)) {
            // Don't forget the negation here
            float delta = -RotaryEncoder.getRotaryAxisValue(event);
            // Scale by the device's scroll factor
            delta *= RotaryEncoder.getScaledScrollFactor(getApplicationContext());
            // The delta is rounded to whole pixels, so -2.4 scrolls by -2, and any magnitude under
            // 0.5 does not scroll at all.
            recyclerView.scrollBy(0, Math.round(delta));
            return true;
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance relaunched with new extras shows the new icons.
        applyIntent(intent);
    }

    public final void applyIntent(Intent intent) {
        // This is null when the extra is absent, which makes the adapter fall back to options.
        icons = intent.getIntArrayExtra("icons");
        watchFaceId = intent.getStringExtra("watch_face_id");
        intent.getStringExtra("type");
        options = intent.getParcelableArrayListExtra("options");
        // The whole data set may have changed, so every row is rebound.
        adapter.notifyDataSetChanged();
    }

    public void finishWithSelection(int position) {
        // The subclass is told about the choice before finish. The exit animation slides out to
        // the right, and 0 means no enter animation is used.
        onIconChosen(position);
        finish();
        overridePendingTransition(0, AnimResources.slide_out_to_right);
    }

    public void scrollWhenReady(int position) {
        ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        // The listener receives the target position and runs on the next pre-draw, after layout
        // has produced rows.
        vto.addOnPreDrawListener(new PickerPreDrawListener(this, position));
    }

    public abstract void onIconChosen(int position);

    public static Debouncer getThrottler(IconListActivity activity) {
        return activity.throttler;
    }

    public static WearableRecyclerView getRecyclerView(IconListActivity activity) {
        return activity.recyclerView;
    }

    class IconAdapter extends RecyclerView.Adapter {
        final IconListActivity owner = IconListActivity.this;

        @Override
        public IconAdapter.IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(LayoutIds.large_icon_list_item, parent, false);
            return new IconAdapter.IconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            IconViewHolder holder = (IconViewHolder) viewHolder;
            // Holders are recycled, so the tag and the half opacity are reset on every bind to
            // drop values left from a previous row.
            holder.itemView.setTag(position);
            holder.itemView.setAlpha(0.5f);
            if (icons != null) {
                holder.iconView.setImageResource(icons[position]);
            } else {
                // A new drawable is created from the option on every bind, using the activity as
                // context.
                holder.iconView.setImageDrawable(options.get(position).createDrawable(IconListActivity.this));
            }
        }

        @Override
        public int getItemCount() {

            // The count uses the same precedence as binding: icon ids first, options otherwise.
            return icons != null ? icons.length : options.size();
        }

        public class IconViewHolder extends RecyclerView.ViewHolder {
            final IconAdapter adapter = IconAdapter.this;
            public View itemView;
            public ImageView iconView;

            public IconViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.iconView = (ImageView) itemView.findViewById(IdResources.icon);
                // Clicks are caught on the icon view only, not on the whole row, and the listener
                // receives both this holder and the adapter.
                this.iconView.setOnClickListener(new PickerItemClickListener(this, IconAdapter.this));
            }
        }
    }
}
