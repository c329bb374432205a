/*
 * Abstract activity that lists every CityTimeZone value as a text row under a header. The header
 * is moved up by ScrollOffsetListener as the list scrolls. CenterFadeHelper keeps the centered row
 * opaque and dims the others. Tapping a row goes through ItemClickListener to finishWithResult,
 * which reports the position to the subclass through onZoneChosen and then closes. scrollWhenReady
 * uses ScrollCenterListener to pad and scroll once the rows exist.
 */
package app.wear.config;

import android.support.v7.widget.LinearSnapHelper;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.WearableLinearLayoutManager;
import android.support.wear.widget.WearableRecyclerView;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.input.RotaryEncoder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.fitness.CityTimeZone;
import app.watchface.AnimResources;
import app.watchface.IdResources;
import app.resources.LayoutIds;
import app.watchface.StringIds;
import app.databinding.text.BaseTextBinding;

/**
 * Watch-side settings list from which a time zone is chosen.
 */
public abstract class TimeZoneActivity extends WearableActivity {
    /**
     * The values are read once and shared. An adapter position indexes this array directly, so
     * positions follow the declaration order of the values.
     */
    public static final CityTimeZone[] zones = CityTimeZone.values();
    public String watchFaceId;
    public WearableRecyclerView recyclerView;
    public TextView header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_settings_list);
        header = (TextView) findViewById(IdResources.header);
        recyclerView = (WearableRecyclerView) findViewById(IdResources.recycler_view);
        Intent intent = getIntent();
        // This is null when the launching intent has no such extra.
        watchFaceId = intent.getStringExtra("watchface");
        header.setText(getResources().getString(StringIds.time_zone));
        WearableLinearLayoutManager layoutManager =
                new WearableLinearLayoutManager(this, new CenterFadeHelper(this, this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ZoneAdapter());
        recyclerView.setEdgeItemsCenteringEnabled(true);
        // This keeps the header's translation in step with every scroll of the list.
        recyclerView.getViewTreeObserver().addOnScrollChangedListener(new ScrollOffsetListener(this));
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // Snapping settles scrolling with one row centered, which CenterFadeHelper then shows
        // fully opaque.
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the id is refreshed, because the zone list is fixed and needs no rebinding.
        watchFaceId = intent.getStringExtra("watchface");
    }

    public static WearableRecyclerView getRecyclerView(TimeZoneActivity activity) {
        return activity.recyclerView;
    }

    public static TextView getHeader(TimeZoneActivity activity) {
        return activity.header;
    }

    public void finishWithResult(int position) {
        // The subclass is told about the choice before finish. The exit animation slides out to
        // the right, and 0 means no enter animation.
        onZoneChosen(position);
        finish();
        overridePendingTransition(0, AnimResources.slide_out_to_right);

    }

    public void scrollWhenReady(int position) {
        ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        // ScrollCenterListener removes itself once a row exists, so each call scrolls at most
        // once.
        vto.addOnPreDrawListener(new ScrollCenterListener(this, position));
    }

    public abstract void onZoneChosen(int position);

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_SCROLL &&
                RotaryEncoder.isFromRotaryEncoder(event)) {
            // Don't forget the negation here
            float delta = -RotaryEncoder.getRotaryAxisValue(event);
            // Scale by the device's scroll factor
            delta *= RotaryEncoder.getScaledScrollFactor(getApplicationContext());
            recyclerView.scrollBy(0, Math.round(delta));
            return true;
        }
        return false;
    }

    /**
     * Adapter showing each time zone as a text item.
     */
    class ZoneAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BaseTextBinding binding = ((ZoneViewHolder) viewHolder).binding;
            binding.getRoot().setTag(position);
            // Recycled rows start at half opacity on each bind, and CenterFadeHelper brightens the
            // centered one after layout.
            binding.getRoot().setAlpha(0.5f);
            binding.titleView.setText(zones[position].getLabel());
        }

        @Override
        public ZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToParent is false because the RecyclerView attaches the row itself.
            BaseTextBinding binding = DataBindingUtil.inflate(inflater, LayoutIds.text_item, parent, false);
            return new ZoneViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return zones.length;
        }

        class ZoneViewHolder extends RecyclerView.ViewHolder {
            public final BaseTextBinding binding;

            public ZoneViewHolder(BaseTextBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // The listener finds the activity through getActivity and the row through
                // getAdapterPosition.
                this.binding.getRoot().setOnClickListener(new ItemClickListener(this, ZoneAdapter.this));
            }

            /**
             * Gives ItemClickListener, which lives in a separate class, access to the enclosing
             * activity.
             */
            TimeZoneActivity getActivity() {
                return TimeZoneActivity.this;
            }
        }
    }

}
