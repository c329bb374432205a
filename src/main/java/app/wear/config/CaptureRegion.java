/*
 * Shows a list of style options next to a circular preview of the watch face, and lets the user
 * pick one by scrolling or tapping. onCreate binds the views, reads the intent extras that choose
 * the layout mode and the options, then attaches a curved list. The list's CenterSnapHelper stores
 * the centered row in selectedIndex and calls debounce on delayedRunner. The debouncer's
 * SettingsCallback then posts applySelection and a preview redraw to the UI thread, while a tap
 * applies the row at once and finishes. Subclasses supply createPreviewBitmap and applySelection.
 */
package app.wear.config;

import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.LinearSnapHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.BoxInsetLayout;
import android.support.wear.widget.WearableLinearLayoutManager;
import android.support.wear.widget.WearableRecyclerView;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.input.RotaryEncoder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.decomposable.ComponentType;
import app.di.root.WatchFaceUtils;
import app.watchface.AnimResources;
import app.watchface.ColorResources;
import app.watchface.Debouncer;
import app.watchface.IdResources;
import app.resources.LayoutIds;
import app.watchface.StyleElement;

// Base activity for a settings list shown next to a preview of the watch face
public abstract class CaptureRegion extends WearableActivity
{
    static
    {
        CaptureRegion.class.getSimpleName();
    }

    /**
     * Bound in onCreate before readIntentExtras runs, which uses them.
     */
    public ImageView previewImage;
    public LinearLayout contentLayout;
    public View leftPad, rightPad;
    public TextView headerText;
    public WearableRecyclerView recyclerView;

    public String watchface;
    public String itemType;
    /**
     * Comes from the "options" extra or, if that is absent, from createDefaultOptions, which
     * returns null here; getItemCount and onPause dereference it, so one source must yield a list,
     * and onPause also needs an entry at selectedIndex.
     */
    public List<StyleElement> options;

    /**
     * CenterSnapHelper feeds it whenever a row reaches the center. onPause clears its enabled flag
     * and onResume sets it again.
     */
    public Debouncer<Integer> delayedRunner = new Debouncer<>(new SettingsCallback(this), 500);
    public RecyclerView.LayoutManager layoutManager;
    public OptionAdapter adapter;

    /**
     * Adapter position of the row last detected at the center; starts at 0 and is read by onPause
     * for logging and by SettingsRefreshTask.
     */
    public int selectedIndex;
    /**
     * elapsedRealtime of the last readIntentExtras call, compared against in onNewIntent.
     */
    public long startTime;
    // whether the preview is currently enabled
    public boolean needsRefresh = true;

    /**
     * Sent as an ordinal in the "mode" extra. LEFT shows the preview with the left pad and RIGHT
     * with the right pad. FULL shows the preview and leaves the pads as they were. DISABLED hides
     * the preview and shows the "header" extra instead.
     */
    public enum Region
    {
        LEFT, RIGHT, FULL, DISABLED
    }

    public static Debouncer getDelayedRunner(CaptureRegion owner)
    {
        return owner.delayedRunner;
    }

    public static WearableRecyclerView getRecyclerView(CaptureRegion owner)
    {
        return owner.recyclerView;
    }

    public static TextView getHeaderText(CaptureRegion owner)
    {
        return owner.headerText;
    }

    /**
     * Called from onCreate and onNewIntent after the views are bound; applying the mode may redraw
     * the preview and so call createPreviewBitmap.
     */
    public final void readIntentExtras(Intent intent)
    {
        startTime = SystemClock.elapsedRealtime();
        watchface = intent.getStringExtra("watchface");
        itemType = intent.getStringExtra("type");
        options = intent.getParcelableArrayListExtra("options");
        if (options == null)
        {
            options = createDefaultOptions();
        }

        // A missing "mode" extra gives LEFT's ordinal 0, a value of 1 selects RIGHT, and a value
        // outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        Region region = Region.values()[intent.getIntExtra("mode", Region.LEFT.ordinal())];
        switch (region)
        {
            case LEFT:
            {
                setPreviewVisible(true);
                setPadsVisible(false);
                break;
            }
            case RIGHT:
            {
                setPreviewVisible(true);
                setPadsVisible(true);
                break;
            }
            case FULL:
            {
                setPreviewVisible(true);
                break;
            }
            case DISABLED:
            {
                setPreviewVisible(false);
                headerText.setText(intent.getStringExtra("header"));
                // Returns early so the header text just set is kept; every other mode falls
                // through and clears it.
                return;
            }
        }
        headerText.setText(null);
    }

    /**
     * Overridable fallback for an intent without options; this base version returns null.
     */
    public List<StyleElement> createDefaultOptions()
    {
        return null;
    }

    public abstract Bitmap createPreviewBitmap();

    public abstract void applySelection(int index);

    public void scrollToItem(StyleElement option)
    {
        // scroll to the option once the list is about to be drawn
        int position = options.indexOf(option);
        // The listener waits for the pre-draw pass so that row heights are known before it pads
        // the list and scrolls. If the option is not in the list, the position passed is -1.
        recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new PreDrawScrollListener(this, position));
    }

    public void refreshAdapter()
    {
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows exactly one pad: true shows the right pad and hides the left, false does the reverse.
     */
    public final void setPadsVisible(boolean visible)
    {
        leftPad.setVisibility(visible? View.GONE : View.VISIBLE);
        rightPad.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * The state is also kept in needsRefresh, which decides whether onResume and
     * SettingsRefreshTask redraw the preview and whether rows show labels.
     */
    public final void setPreviewVisible(boolean visible)
    {
        needsRefresh = visible;

        if (visible)
        {
            BoxInsetLayout.LayoutParams params = (BoxInsetLayout.LayoutParams) contentLayout.getLayoutParams();
            // 0 boxes none of the content layout's edges.
            params.boxedEdges = 0;
            updatePreviewImage();
        }
        else
        {
            leftPad.setVisibility(View.GONE);
            rightPad.setVisibility(View.GONE);
            previewImage.setImageResource(ColorResources.microapp_primary_bg_color);

            BoxInsetLayout.LayoutParams params = (BoxInsetLayout.LayoutParams) contentLayout.getLayoutParams();
            // box the left and right edges
            params.boxedEdges = 5;
        }
    }

    /**
     * Applies the tapped row directly, bypassing the debouncer, then closes with a
     * slide-out-to-right exit and no enter animation.
     */
    public void onOptionSelected(int adapterPosition)
    {
        applySelection(adapterPosition);
        finish();
        overridePendingTransition(0, AnimResources.slide_out_to_right);
    }

    public void updatePreviewImage()
    {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                getResources(),
                createPreviewBitmap());

        drawable.setCircular(true);
        previewImage.setImageDrawable(drawable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_settings_list_preview);

        contentLayout = (LinearLayout) findViewById(IdResources.parent);
        previewImage = (ImageView) findViewById(IdResources.preview);
        headerText = (TextView) findViewById(IdResources.header);
        leftPad = findViewById(IdResources.left_pad);
        rightPad = findViewById(IdResources.right_pad);

        recyclerView = (WearableRecyclerView) findViewById(IdResources.recycler_view);
        // Runs after the views are bound because it sets visibility, layout params and header text
        // on them.
        readIntentExtras(getIntent());

        adapter = new OptionAdapter(null);
        // CenterSnapHelper gets each child after layout and drives the centered-row highlight and
        // selectedIndex.
        layoutManager = new WearableLinearLayoutManager(this, new CenterSnapHelper(this, this));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Lets the first and last rows reach the vertical center so they can be selected.
        recyclerView.setEdgeItemsCenteringEnabled(true);

        recyclerView.getViewTreeObserver().addOnScrollChangedListener(new ScrollOffsetListener2(this));

        // Snaps the nearest row to the center after a fling, so CenterSnapHelper finds a centered
        // row.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    public void onPause()
    {
        // Logs the selected option as type/styleId for this watch face.
        StyleElement selectedOption = options.get(selectedIndex);
        WatchFaceUtils.logWatchFaceEvent(this, ComponentType.Settings, itemType + "/" + selectedOption.styleId, watchface);
        super.onPause();

        delayedRunner.enabled = false;
    }

    @Override
    public void onResume()
    {
        if (needsRefresh)
        {
            updatePreviewImage();
        }

        super.onResume();

        delayedRunner.enabled = true;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        // Consumes only rotary scroll events; anything else returns false for default handling.
        if (event.getAction() == MotionEvent.ACTION_SCROLL
                && RotaryEncoder.isFromRotaryEncoder(event))
        {
            // Don't forget the negation here
            float delta = -RotaryEncoder.getRotaryAxisValue(event)
                    * RotaryEncoder.getScaledScrollFactor(getApplicationContext());

            // Example: an axis value of 1.0 with a scale factor of 64 gives a delta of -64, so the
            // list scrolls by -64 pixels; Math.round turns fractional deltas into whole pixels.
            recyclerView.scrollBy(0, Math.round(delta));
            return true;
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Ignores intents that arrive within 2000 ms of the last read. With startTime 10000 and
        // now 11500, the test 10000 < 9500 fails and the intent is skipped. At 12500 the test
        // 10000 < 10500 passes, so the extras are read again and startTime is reset.
        if (startTime < SystemClock.elapsedRealtime() - 2000L)
        {
            readIntentExtras(intent);
            refreshAdapter();
        }
    }

    class OptionAdapter extends RecyclerView.Adapter
    {
        final CaptureRegion owner = CaptureRegion.this;

        public OptionAdapter(final SettingsCallback host)
        {

        }

        public class OptionViewHolder extends RecyclerView.ViewHolder
        {
            final OptionAdapter adapter = OptionAdapter.this;

            public View itemContainer;
            public ImageView icon;
            public TextView label;

            public OptionViewHolder(View itemView)
            {
                super(itemView);
                itemContainer = itemView;
                icon = (ImageView) itemView.findViewById(IdResources.icon);
                label = (TextView) itemView.findViewById(IdResources.name);
                // The listener reads the adapter position at click time, so recycled holders
                // report their current row.
                itemContainer.setOnClickListener(new ItemClickListener2(this, OptionAdapter.this));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
        {
            OptionViewHolder holder = (OptionViewHolder) viewHolder;
            // CenterSnapHelper reads this position tag to set selectedIndex.
            holder.itemContainer.setTag(i);

            // initial selection indicator
            holder.itemContainer.setAlpha(0.5f);
            // These are the same alpha and scale that CenterSnapHelper uses for off-center rows;
            // it restores full values once the row is centered.
            holder.icon.setScaleX(0.75f);
            holder.icon.setScaleY(0.75f);

            // no label while the preview is shown
            holder.label.setText(needsRefresh ? null : options.get(i).styleName);

            // createDrawable may return null; the icon then shows transparent with an empty
            // content description.
            Drawable drawable = options.get(i).createDrawable(holder.icon.getContext());
            if (drawable != null)
            {
                holder.icon.setImageDrawable(drawable);
                holder.icon.setContentDescription(options.get(i).styleId);
            }
            else
            {
                holder.icon.setImageResource(android.R.color.transparent);
                holder.icon.setContentDescription("");
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            return new OptionViewHolder(inflater.inflate(LayoutIds.settings_list_item, viewGroup, false));
        }

        @Override
        public int getItemCount()
        {
            return options.size();
        }
    }
}
