package app.wear.config;

import app.di.root.WatchFaceUtils;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.decomposable.ComponentType;
import app.text.render.RenderDefaults;
import app.watchface.util.Strings;
import app.watchface.ColorIds;
import app.resources.DimenIds;
import app.watchface.IdResources;
import app.resources.LayoutIds;
import app.watchface.StringIds;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.WearableRecyclerView;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.support.wearable.input.RotaryEncoder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watch-side settings screen of a watch face: shows a preview with its complications,
 * a header and the list of settings items.
 */
public abstract class ConfigSettingsActivity extends WearableActivity {
    /**
     * Log tag, used by updatePreview when a provider has no icon.
     */
    private static final String TAG = "WearableConfigActivity";

    /**
     * Application context, set in onCreate before the adapter is built; the adapter, view holders
     * and icon loading all use it, not the activity itself.
     */
    public Context context;
    public WearableRecyclerView recyclerView;
    /**
     * When true, getItemCount returns exactly 2 and every non-background setting row shows the
     * reset label and getResetDrawable instead of a complication label.
     */
    public boolean resetMode = false;
    public boolean pendingReset = false;
    public boolean hasSettings;
    /**
     * True only when the complication list exists and reports a background; together with
     * hasSettings it gates requestProviderInfo.
     */
    public boolean backgroundEnabled;
    /**
     * When true, the next addComplicationViews pass removes and re-creates every enabled
     * complication view, not just missing ones; that pass then sets it back to false.
     */
    public boolean showHeader = false;
    public SettingsAdapter adapter;
    /**
     * Set by a 1001 chooser result so the onResume that follows skips layoutComplications;
     * onResume clears it at its end.
     */
    public AtomicBoolean updatePending = new AtomicBoolean(false);
    public ArrayList<ComplicationCallback> pendingInfos = new ArrayList<>();
    /**
     * Stays null when the renderer or its complication list is null, and then hasSettings and
     * backgroundEnabled both come out false.
     */
    public ComplicationList watchface;

    /**
     * Only stores the text; the header row shows it on its next bind, and a null title falls back
     * to the default settings string.
     */
    public void setTitle(String title) {
        adapter.title = title;
    }

    public boolean hasPreviewDrawable() {
        return adapter.backgroundPreview != null;
    }

    /**
     * Complication ids are list positions shifted down by one because position 0 holds the preview
     * or header, the inverse of toComplicationId; id 2 maps to row 3.
     */
    public void notifyComplicationChanged(int complicationId) {
        adapter.notifyItemChanged(complicationId + 1);
    }

    /**
     * Adds bottom spacing, equal to the settings_circle_width dimension, under the last row only,
     * so the final item can scroll clear of the screen edge.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;

        public SpacingDecoration() {
            spacing = (int) getResources().getDimension(DimenIds.settings_circle_width);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // NO_POSITION comes back for views being removed or not yet bound, so they get no
            // offset.
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // A single item with complications enabled means the list holds only the preview,
            // which needs no extra space below it.
            if (adapter.getItemCount() == 1 && isComplicationsEnabled()) {
                return;
            }

            // This local shadows the activity's adapter field and asks the RecyclerView for its
            // own adapter instead.
            final RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter != null && position == adapter.getItemCount() - 1) {
                outRect.bottom = spacing;
            }
        }
    }

    /**
     * Complication update receiver
     */
    public final BroadcastReceiver providerReceiver = new ComplicationReceiver(this);

    /**
     * Adjust layout padding for complications
     */
    public static void adjustListPadding(ConfigSettingsActivity activity) {
        // With no child views laid out yet there is nothing to keep in place, so padding is left
        // as is.
        if (activity.recyclerView.getChildCount() < 1) return;

        if (activity.isComplicationsEnabled()) {
            // Top padding is set to the intrinsic height of the expand-more icon; left, right and
            // bottom padding keep their current values.
            int paddingBottom = activity.getDrawable(ColorIds.ic_expand_more_white_22)
                    .getIntrinsicHeight();
            // The focused row's position, or 0 when nothing has focus, is scrolled to before the
            // padding change so the visible row stays put.
            View child = activity.recyclerView.getFocusedChild();
            int position = 0;
            if (child != null)
                position = activity.recyclerView.getLayoutManager().getPosition(child);
            activity.recyclerView.getLayoutManager().scrollToPosition(position);
            activity.recyclerView.setPadding(activity.recyclerView.getPaddingLeft(),
                    paddingBottom,
                    activity.recyclerView.getPaddingRight(),
                    activity.recyclerView.getPaddingBottom());
        }
    }

    /**
     * Adds a new pre-draw listener and refreshes the item list.
     *
     * @param activity the activity to be refreshed
     */
    public static void refreshSettings(ConfigSettingsActivity activity) {
        // Each call registers one more ComplicationPreDrawListener before forcing a full rebind of
        // every row.
        activity.recyclerView.getViewTreeObserver().addOnPreDrawListener(new ComplicationPreDrawListener(activity));
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * The static helpers below only read or write the matching fields of the given activity.
     */
    public static WearableRecyclerView getRecyclerView(ConfigSettingsActivity activity) {
        return activity.recyclerView;
    }

    public static SettingsAdapter getAdapter(ConfigSettingsActivity activity) {
        return activity.adapter;
    }

    public static ComplicationList getWatchface(ConfigSettingsActivity activity) {
        return activity.watchface;
    }

    public static Context getContext(ConfigSettingsActivity activity) {
        return activity.context;
    }

    public static boolean hasSettings(ConfigSettingsActivity activity) {
        return activity.hasSettings;
    }

    public static void setHasSettings(ConfigSettingsActivity activity, boolean hasSettings) {
        activity.hasSettings = hasSettings;
    }

    public static void setBackgroundEnabled(ConfigSettingsActivity activity, boolean backgroundEnabled) {
        activity.backgroundEnabled = backgroundEnabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so a cancelled chooser leaves icons and the preview
        // unchanged.
        if (resultCode == RESULT_OK) {
            // The provider info may be absent; updateComplicationIcon then stores a null icon,
            // which draws the plus icon, and updatePreview clears the background preview.
            ComplicationProviderInfo complicationProviderInfo =
                    data.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO");

            switch (requestCode) {
                // 1001 is the request code launchChooser uses, so this is the result of picking a
                // provider for the slot stored in selectedComplication.
                case 1001:
                    // onActivityResult runs before onResume, so this flag stops that onResume from
                    // relaying the complications right after the icon was drawn.
                    updatePending.set(true);
                    adapter.updateComplicationIcon(adapter.selectedComplication, complicationProviderInfo);
                    // With the default supportsComplicationPicker of false the preview image is
                    // reloaded at once; otherwise a refresh is posted 400 ms later, and only if a
                    // preview holder exists.
                    if (supportsComplicationPicker()) {
                        if (adapter.complicationHolder != null)
                            recyclerView.postDelayed(new RefreshRunnable(this), 400);
                    } else {
                        adapter.refreshComplicationViews();
                    }
                    break;
                // For 1002 the refresh is posted 1000 ms ahead, then the subclass hook and the
                // background preview row are updated, and finishActivity closes any activity
                // started with this code.
                case 1002:
                    recyclerView.postDelayed(
                            new SafeRefreshRunnable(this), 1000);
                    onProviderInfoChanged(complicationProviderInfo);
                    adapter.updatePreview(complicationProviderInfo);
                    finishActivity(requestCode);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_config_settings);
        recyclerView = (WearableRecyclerView) findViewById(IdResources.recycler_view);
        context = getApplicationContext();

        // Without a renderer or complication list, watchface stays null and the screen has no
        // settings.
        if (getRenderer() != null && getRenderer().getComplicationList() != null) {
            watchface = getRenderer().getComplicationList();
        }

        // hasSettings counts the background as one more item; with 0 renderers and a background
        // the count is 1, giving true, and with 0 renderers and no background it is 0, giving
        // false.
        hasSettings = (watchface != null
                && (watchface.hasBackground ? watchface.renderers.size() + 1
                : watchface.renderers.size()) > 0);

        backgroundEnabled = watchface != null && watchface.hasBackground;

        // The adapter constructor calls requestProviderInfo, which reads context, hasSettings,
        // backgroundEnabled and watchface, so all four must be set before this line.
        adapter = new SettingsAdapter();
        // setHasStableIds throws once the adapter has observers, so it must run before setAdapter
        // on the next lines.
        adapter.setHasStableIds(hasStableIds());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingDecoration());
        // Pre-draw listener added once here; refreshSettings adds more later.
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ComplicationPreDrawListener(this));
        adapter.notifyDataSetChanged();

        // Report user interaction
        WatchFaceUtils.logWatchFaceEvent(this,
                ComponentType.Settings, "watchface_settings", "Open Watchface Settings");
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(providerReceiver);

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Detaching the adapter triggers onDetachedFromRecyclerView, which releases the provider
        // info retriever.
        recyclerView.setAdapter(null);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver listens for this action only while the activity is resumed.
        IntentFilter filter = new IntentFilter("com.solrerio.common.ACTION_COMPLICATION_RECEIVER");
        registerReceiver(providerReceiver, filter);

        // Every resume rebinds all rows and reloads the preview image, picking up changes made
        // while another screen was in front.
        adapter.notifyDataSetChanged();
        adapter.refreshComplicationViews();
        // Complication views are relaid only when the picker is supported, the preview holder
        // exists and no chooser result has just been handled.
        if (supportsComplicationPicker() && adapter.complicationHolder != null && !updatePending.get())
            adapter.complicationHolder.layoutComplications();
        updatePending.set(false);
    }

    public int getSettingsCount() {
        return adapter.getItemCount();
    }

    /**
     * The preview row and complication slots appear only when there is something to configure and
     * the subclass allows configuration, which it does by default.
     */
    public boolean isComplicationsEnabled() {
        return hasSettings && isConfigurable();
    }

    /**
     * Default false; overriding it to true changes both the 1001 result path and the relayout in
     * onResume.
     */
    public boolean supportsComplicationPicker() {
        return false;
    }

    /**
     * Convert list position to component index.
     *
     * @param position list position
     * @return the component index
     */
    public int toComplicationId(int position) {
        // Row 1 maps to complication 0, and the header row 0 maps to -1, which is also the value
        // RecyclerView uses for NO_ID.
        return position - 1;
    }

    public boolean isConfigurable() {
        return true;
    }

    public abstract WatchFaceRenderer getRenderer();

    public abstract Class<? extends WatchFaceService2> getConfigClass();

    public abstract void onComplicationSelected(int index);

    public abstract Drawable getComplicationDrawable(int position);

    public abstract String getComplicationLabel(int position);

    /**
     * Sets the row count: getItemCount returns this value plus one outside reset mode.
     */
    public abstract int getComplicationCount();

    /**
     * Read once in onCreate, before the adapter is attached.
     */
    public boolean hasStableIds() {
        return false;
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public void refreshPreview() {
        adapter.refreshComplicationViews();
    }

    /**
     * No-op hook, called with the provider info of every successful 1002 result.
     */
    public void onProviderInfoChanged(ComplicationProviderInfo complicationProviderInfo) {
        return;
    }

    public Drawable getResetDrawable() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    /**
     * Returning null hides the row's switch; a non-null value shows it checked or unchecked.
     */
    public Boolean getComplicationToggle(int position) {
        return null;
    }

    /**
     * The flag makes the next bind of row 0 rebuild the complication views and request provider
     * info again.
     */
    public void markHeaderChanged() {
        adapter.headerChanged = true;
        adapter.notifyItemChanged(0);
    }

    /**
     * Callback type for a complication number together with its new provider info.
     */
    public interface ComplicationCallback {
        void onComplicationChanged(int num, ComplicationProviderInfo info);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Only rotary-encoder scroll events are consumed; all other motion events go to default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_SCROLL &&
                RotaryEncoder.isFromRotaryEncoder(event)) {
            // The axis value is negated and scaled by the system scroll factor, then rounded to
            // pixels; an axis value of -0.5 with a factor of 48 gives 0.5 × 48 = 24, so the list
            // scrolls by 24 px.
            float rotaryDelta = -RotaryEncoder.getRotaryAxisValue(event);
            float scrollDelta = rotaryDelta * RotaryEncoder.getScaledScrollFactor(getApplicationContext());
            recyclerView.scrollBy(0, Math.round(scrollDelta));
            return true;
        }
        return false;
    }

    /**
     * Serves three row types: 0 for the complication preview, 1 for the text header, and 2 for
     * setting rows, with position 0 always being the preview or the header.
     */
    public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ConfigSettingsActivity activity = ConfigSettingsActivity.this;
        public String title;
        /**
         * Drawable loaded from the background provider's icon; while null the background row shows
         * the plus icon.
         */
        public Drawable backgroundPreview;
        /**
         * Guards requestProviderInfo so a new request starts only when this is false.
         */
        public boolean loading = false;
        public boolean headerChanged = false;
        /**
         * Holder of the preview row, kept once created so the activity can refresh or relay it;
         * null until a type 0 row is created.
         */
        public ComplicationViewHolder complicationHolder;
        public ProviderInfoRetriever infoRetriever;
        /**
         * Provider icons keyed by complication id; a null value means no provider is set and the
         * slot draws the plus icon with a dashed ring.
         */
        public HashMap<Integer, Icon> complicationIcons = new HashMap<>();
        /**
         * Complication chosen in launchChooser and read back when the 1001 result arrives; -1
         * until a slot is tapped.
         */
        public int selectedComplication = -1;

        public SettingsAdapter() {
            // The retriever runs lookups on a cached thread pool; it is initialised here and
            // released when the adapter is detached.
            this.infoRetriever =
                    new ProviderInfoRetriever(context, Executors.newCachedThreadPool());
            infoRetriever.init();

            requestProviderInfo();
        }

        @Override
        public int getItemCount() {
            // Reset mode always shows 2 rows; otherwise 3 complications give 4 rows, the extra one
            // being the preview or header.
            return resetMode ? 2 : (getComplicationCount() + 1);
        }

        @Override
        public long getItemId(int position) {
            return toComplicationId(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 needs complications enabled and position 0, type 1 is position 0 otherwise,
            // and every other position is type 2.
            boolean canViewComplications = hasSettings && isComplicationsEnabled() && (position == 0);
            boolean canViewHeader = !(hasSettings && isComplicationsEnabled()) && (position == 0);

            if (canViewComplications) {
                return 0;
            } else if (canViewHeader) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;

            // The view types come only from getItemViewType, which returns nothing but 0, 1 and 2.
            switch (viewType) {
                case 0:
                    vh = new ComplicationViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            LayoutIds.config_menu_complication_preview, parent, false));
                    complicationHolder = (ComplicationViewHolder) vh;
                    break;
                case 1:
                    vh = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            LayoutIds.settings_header_item, parent, false));
                    break;
                case 2:
                    vh = new ToggleViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            LayoutIds.settings_list_item, parent, false));
                    break;

            }

            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int v_id = holder.getItemViewType();
            switch (v_id) {
                case 0:
                    // Row 0 does work only after markHeaderChanged: it re-adds complication views,
                    // clears loading so requestProviderInfo can start, and that call sets
                    // headerChanged back to false.
                    if (headerChanged) {
                        if (complicationHolder != null) complicationHolder.addComplicationViews();
                        if (headerChanged) {
                            headerChanged = true;
                            loading = false;
                            requestProviderInfo();
                        }
                    }
                    break;
                case 1:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    // The position stored as a tag lets click handling find which row was tapped.
                    headerViewHolder.root.setTag(position);
                    headerViewHolder.headerView.setText(title == null ? getString(StringIds.settings) : title);
                    break;
                case 2:
                    ToggleViewHolder toggleViewHolder = (ToggleViewHolder) holder;
                    toggleViewHolder.root.setTag(position);

                    // The subclass toggle is queried twice, once to decide visibility and once for
                    // the checked state.
                    if (getComplicationToggle(position) != null) {
                        toggleViewHolder.toggleView.setVisibility(View.VISIBLE);
                        toggleViewHolder.toggleView.setChecked(getComplicationToggle(position));
                    } else
                        toggleViewHolder.toggleView.setVisibility(View.GONE);

                    // The background row is found by position getSettingsCount() + 1, the same
                    // index updatePreview notifies.
                    if (position == (getSettingsCount() + 1)) {
                        toggleViewHolder.nameView.setText(getString(StringIds.background_image));
                        toggleViewHolder.iconView.setImageDrawable(hasPreviewDrawable() ? backgroundPreview : getDrawable(ColorIds.ic_plus));
                    } else {
                        if (resetMode) {
                            toggleViewHolder.nameView.setText(getString(StringIds.reset_default));
                            toggleViewHolder.iconView.setImageDrawable(getResetDrawable());
                        } else {
                            toggleViewHolder.nameView.setText(getComplicationLabel(position));
                            toggleViewHolder.iconView.setImageDrawable(getComplicationDrawable(position));
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            // Releases the retriever once the adapter leaves the list, which onDestroy causes by
            // clearing the adapter.
            infoRetriever.release();
        }

        public void requestProviderInfo() {
            // Runs only when there is something to query and no request is in flight; it sets
            // loading and clears headerChanged.
            if ((hasSettings || backgroundEnabled) && !loading) {
                loading = true;
                headerChanged = false;

                // With a background the id array gets one more slot, which is then filled with the
                // background id; complication ids {1, 2} and background id 9 give {1, 2, 9}.
                int[] ids = watchface.hasBackground ?
                        Arrays.copyOf(watchface.getIds(), watchface.getIds().length + 1)
                        : watchface.getIds();

                if (watchface.hasBackground)
                    ids[ids.length - 1] = watchface.getBackgroundId();
                // Results go to ProviderInfoListener for the watch face service given by
                // getConfigClass.
                infoRetriever.retrieveProviderInfo(
                        new ProviderInfoListener(SettingsAdapter.this),
                        new ComponentName(context, getConfigClass()),
                        ids);
            }
        }

        /**
         * Reloads only the captured preview image; complication views are left as they are.
         */
        public void refreshComplicationViews() {
            if (complicationHolder != null) complicationHolder.refreshBackground();
        }

        /**
         * Null info clears the preview, while info without an icon is logged and leaves the
         * previous preview in place.
         */
        public void updatePreview(ComplicationProviderInfo info) {
            if (info != null) {
                if (info.providerIcon == null) {
                    Log.e(TAG, Strings.newStringBuilder("No providerIcon for: ").append(info.toString()).toString());
                } else {
                    Icon icon = info.providerIcon;
                    backgroundPreview = icon.loadDrawable(context);
                }
            } else {
                backgroundPreview = null;
            }

            // Notifies the background row, at the same index onBindViewHolder checks for it.
            int index = getSettingsCount() + 1;
            notifyItemChanged(index);
        }

        /**
         * The icon is stored first, null when absent, so a later redraw after layout can read it
         * back from the map.
         */
        public void updateComplicationIcon(int index, ComplicationProviderInfo info) {
            if (info != null && info.providerIcon != null) {
                complicationIcons.put(index, info.providerIcon);
            } else {
                complicationIcons.put(index, null);
            }

            ComplicationRenderer renderer = watchface.getComplication(index);
            if (renderer.isEnabled() && isComplicationsEnabled() && (index >= 0)) {
                // Complication views carry their complication index as view id, set in
                // addComplicationViews, so this lookup finds the slot's view.
                ImageView iv = complicationHolder != null && complicationHolder.getRootLayout() != null
                        ? (ImageView) complicationHolder.getRootLayout().findViewById(index)
                        : null;

                if (iv == null) {
                    Strings.computeConcatInt("Complication Image view doesn't exist: ", index);
                } else {
                    // Draw only once the view is laid out; otherwise mark the preview for rebinding.
                    if ((iv.getWidth() > 0) && (iv.getHeight() > 0)) {
                        Icon icon = complicationIcons.get(index);
                        Drawable iconDrawable;
                        Bitmap b;

                        // A stored icon that fails to load becomes a 1×1 transparent bitmap, and
                        // no icon at all falls back to the plus drawable.
                        if (icon != null) {
                            iconDrawable = icon.loadDrawable(context);
                            if (iconDrawable == null) {
                                b = Bitmap.createBitmap(new int[]{Color.argb(0, 0, 0, 0)}, 1, 1, Bitmap.Config.ARGB_8888);
                            } else {
                                b = RectFactory.drawableToBitmap(iconDrawable);
                            }
                        } else {
                            iconDrawable = android.support.v4.content.ContextCompat.getDrawable(context, ColorIds.ic_plus);
                            b = RectFactory.drawableToBitmap(iconDrawable);
                        }

                        // All eight corner radii are set to half the width, so a square view of
                        // width 60 gets radius 30 and becomes a circle; this shape is the ripple
                        // mask.
                        float[] roundedCorners = new float[8];
                        Arrays.fill(roundedCorners, iv.getWidth() / 2f);

                        RoundRectShape rr = new RoundRectShape(roundedCorners, null, null);
                        ShapeDrawable rrs = new ShapeDrawable(rr);

                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(Color.TRANSPARENT);
                        gd.setCornerRadius(iv.getWidth() / 2f);

                        // Every listed state maps to white, so the ripple colour is the same
                        // whatever the state.
                        int[][] states = new int[][]{
                                new int[]{android.R.attr.state_enabled},
                                new int[]{-android.R.attr.state_enabled},
                                new int[]{-android.R.attr.state_checked},
                                new int[]{android.R.attr.state_pressed}
                        };

                        int[] colors = new int[]{
                                Color.WHITE,
                                Color.WHITE,
                                Color.WHITE,
                                Color.WHITE
                        };

                        ColorStateList csl = new ColorStateList(states, colors);
                        // The icon is scaled to 66% of the shorter side; a 60×48 view uses 48, and
                        // 48 × 0.66 = 31.68 truncates to 31 px.
                        int height = iv.getHeight() > iv.getWidth() ? iv.getWidth() : iv.getHeight();
                        int drawableSize = (int) (height * .66f);

                        // A set provider gets a solid 2 px white ring, and an empty slot gets a 3
                        // px dashed ring with 5 px dashes and 5 px gaps.
                        if (complicationIcons.get(index) != null) {
                            gd.setStroke(2, Color.WHITE);
                        } else {
                            gd.setStroke(3, Color.WHITE, 5f, 5f);
                        }

                        iv.setImageBitmap(Bitmap.createScaledBitmap(b, drawableSize, drawableSize, true));
                        // The ripple uses the white colour list, the ring drawable as content and
                        // the rounded shape as mask.
                        iv.setBackground(new RippleDrawable(csl, gd, rrs));
                    } else {
                        // An unmeasured view defers drawing by marking the header changed, so row
                        // 0 is rebound and the icons are fetched again.
                        markHeaderChanged();
                    }
                }
            }
        }

        class ComplicationViewHolder extends RecyclerView.ViewHolder {
            /**
             * These scaled values set both the preview's pixel size and the factors that map each
             * complication's rawBounds into preview coordinates.
             */
            public final float fontScaleWidth = RenderDefaults.fontScaleX * .8f;
            public final float fontScaleHeight = RenderDefaults.fontScaleY * .8f;
            public RelativeLayout rootLayout;
            public ImageView previewView;

            public ComplicationViewHolder(View view) {
                super(view);
                rootLayout = (RelativeLayout) view.findViewById(IdResources.complication_root_view);
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams((int) fontScaleWidth, (int) fontScaleHeight);
                previewView = new ImageView(context);
                previewView.setLayoutParams(layoutParams);
                // The preview image is added before the complication views, so in the
                // RelativeLayout those views draw on top of it.
                loadBackgroundPreview();
                rootLayout.addView(previewView);
                addComplicationViews();

                // The more-options arrow is hidden when the preview is the list's only row.
                view.findViewById(IdResources.more_options_image_view).setVisibility(
                        adapter.getItemCount() == 1
                                && isComplicationsEnabled() ? View.INVISIBLE : View.VISIBLE);
            }

            /**
             * Shows the watch face at half opacity (alpha 127 of 255), cropped to a circle.
             */
            public final void loadBackgroundPreview() {
                previewView.setImageAlpha(127);
                Resources res = getResources();
                WatchFaceRenderer renderer = getRenderer();
                // The frame is captured with the renderer marked invisible, and visibility is
                // restored right after the capture.
                renderer.setVisible(false);
                final Bitmap bitmap = renderer.captureFrame(CaptureRegion.Region.FULL);
                renderer.setVisible(true);
                android.support.v4.graphics.drawable.RoundedBitmapDrawable dr = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(res, bitmap);
                dr.setCircular(true);
                previewView.setImageDrawable(dr);
            }

            /**
             * Makes one ImageView per enabled complication, creating it only if missing unless
             * showHeader forces a rebuild, and removes the views of disabled complications. Each
             * view's id is its complication index, which updateComplicationIcon and
             * layoutComplications rely on.
             */
            public void addComplicationViews() {
                for (Map.Entry<Integer, ComplicationRenderer> entry : watchface.renderers.entrySet()) {
                    ComplicationRenderer cRenderer = entry.getValue();
                    int index = entry.getKey();

                    if (cRenderer.enabled) {
                        if (rootLayout.findViewById(index) == null || showHeader) {
                            if (rootLayout.findViewById(index) != null)
                                rootLayout.removeView(rootLayout.findViewById(index));

                            // Position and size are rawBounds multiplied by the scale factors: x =
                            // left × fontScaleWidth and w = width × fontScaleWidth, with the same
                            // rule vertically.
                            float w = cRenderer.rawBounds.width() * fontScaleWidth,
                                    h = cRenderer.rawBounds.height() * fontScaleHeight,
                                    x = cRenderer.rawBounds.left * fontScaleWidth,
                                    y = cRenderer.rawBounds.top * fontScaleHeight;

                            RelativeLayout.LayoutParams layoutParams =
                                    new RelativeLayout.LayoutParams((int) w, (int) h);
                            layoutParams.leftMargin = (int) x;
                            layoutParams.topMargin = (int) y;
                            ImageView view = new ImageView(context);
                            view.setId(index);
                            view.setLayoutParams(layoutParams);
                            view.setScaleType(ImageView.ScaleType.CENTER);
                            rootLayout.addView(view);

                            // The click listener gets the complication index to act on.
                            view.setOnClickListener(new ComplicationClickListener(this, index));
                        }
                    } else {
                        if (rootLayout.findViewById(index) != null)
                            rootLayout.removeView(rootLayout.findViewById(index));
                    }
                }

                showHeader = false;
            }

            /**
             * Only moves and resizes views that already exist; a missing complication view is
             * skipped, not created.
             */
            public void layoutComplications() {
                Set<Map.Entry<Integer, ComplicationRenderer>> complications = watchface.renderers.entrySet();

                for (Map.Entry<Integer, ComplicationRenderer> entry : complications) {
                    int index = entry.getKey();
                    ImageView view = getRootLayout().findViewById(index) != null
                            ? (ImageView) getRootLayout().findViewById(index)
                            : null;

                    if (view != null) {
                        float w = watchface.getComplication(index).rawBounds.width() * fontScaleWidth,
                                h = watchface.getComplication(index).rawBounds.height() * fontScaleHeight,
                                x = watchface.getComplication(index).rawBounds.left * fontScaleWidth,
                                y = watchface.getComplication(index).rawBounds.top * fontScaleHeight;

                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams((int) w, (int) h);
                        layoutParams.leftMargin = (int) x;
                        layoutParams.topMargin = (int) y;
                        getRootLayout().updateViewLayout(view, layoutParams);
                    }
                }
            }

            public void refreshBackground() {
                this.loadBackgroundPreview();
            }

            public RelativeLayout getRootLayout() {
                return rootLayout;
            }

            /**
             * The index is stored even when negative, but the chooser starts only for an index of
             * 0 or more, and code 1001 routes its result to onActivityResult.
             */
            public void launchChooser(int index) {
                SettingsAdapter adapter = SettingsAdapter.this;
                adapter.selectedComplication = index;
                if (index >= 0) {
                    Intent chooserIntent =
                            ComplicationHelperActivity.createProviderChooserHelperIntent(
                                    context,
                                    new ComponentName(context, getConfigClass()),
                                    index,
                                    watchface.supportedTypes.get(index));
                    // CLEAR_TOP makes the launch reuse an existing helper activity instance
                    // instead of stacking a new one.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(chooserIntent, 1001);
                }
            }
        }

        /**
         * Setting row view: clicks on the whole row go to ChooserClickListener, which receives
         * this holder and the adapter.
         */
        class ToggleViewHolder extends RecyclerView.ViewHolder {
            final SettingsAdapter adapter = SettingsAdapter.this;
            public View root;
            public ImageView iconView;
            public TextView nameView;
            public Switch toggleView;

            public ToggleViewHolder(View view) {
                super(view);
                this.root = view;
                this.iconView = (ImageView) view.findViewById(IdResources.icon);
                this.nameView = (TextView) view.findViewById(IdResources.name);
                this.toggleView = (Switch) view.findViewById(IdResources.toggle);
                root.setOnClickListener(new ChooserClickListener(this, SettingsAdapter.this));
            }
        }

        /**
         * Header row view; its text is set on bind from the title or the default settings string.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            public View root;
            public TextView headerView;

            public HeaderViewHolder(View view) {
                super(view);
                this.root = view;
                this.headerView = (TextView) view.findViewById(IdResources.header);
            }
        }
    }
}
