/*
 * Stand-in for the Wear support library's WatchFaceService (not served by any registry): a
 * WallpaperService whose Engine keeps what the face asks of the watch's system (style, active
 * complications, default providers, decomposition) and takes the system's calls (visibility,
 * ambient mode, time ticks, taps, properties, complication data) through plain dispatch methods
 * that the host calls, in place of the system's binder commands.
 */
package android.support.wearable.watchface;

import android.content.ComponentName;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationRegistry;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.view.SurfaceHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class WatchFaceService extends WallpaperService {
    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;

    /**
     * Unlike the library's engine, this one has no getUnreadCount, getInterruptionFilter or
     * getPeekCardPosition, and no system ever calls onTimeTick or the other callbacks; only the
     * host's dispatch methods do.
     */
    public abstract class Engine extends WallpaperService.Engine {
        private boolean inAmbientMode;
        private boolean visible;
        private ComponentName watchFaceComponent;
        private WatchFaceStyle watchFaceStyle;
        private int[] activeComplications = new int[0];
        private final Map<Integer, ComplicationRegistry.Choice> defaultProviders = new LinkedHashMap<>();
        private WatchFaceDecomposition decomposition;
        private final Map<Integer, ComplicationData> complicationData = new LinkedHashMap<>();

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            ComplicationRegistry.addEngine(this, getWatchFaceComponent());
        }

        @Override
        public void onDestroy() {
            ComplicationRegistry.removeEngine(this);
            super.onDestroy();
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onTimeTick() {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
        }

        public final boolean isInAmbientMode() {
            return inAmbientMode;
        }

        /** The visibility last delivered by the host (the framework's own flag needs a window). */
        @Override
        public boolean isVisible() {
            return visible;
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            this.watchFaceStyle = watchFaceStyle;
        }

        public void setActiveComplications(int... watchFaceComplicationIds) {
            activeComplications = watchFaceComplicationIds.clone();
        }

        public void setDefaultSystemComplicationProvider(int watchFaceComplicationId, int systemProvider, int type) {
            ComplicationRegistry.Choice choice = ComplicationRegistry.Choice.ofSystemProvider(systemProvider, type, false);
            defaultProviders.put(watchFaceComplicationId, choice);
            ComplicationRegistry.setDefault(getWatchFaceComponent(), watchFaceComplicationId, choice);
        }

        /** A null provider stands for "empty". */
        public void setDefaultComplicationProvider(int watchFaceComplicationId, ComponentName provider, int type) {
            ComplicationRegistry.Choice choice = ComplicationRegistry.Choice.ofProvider(provider, type, false);
            defaultProviders.put(watchFaceComplicationId, choice);
            ComplicationRegistry.setDefault(getWatchFaceComponent(), watchFaceComplicationId, choice);
        }

        public void updateDecomposition(WatchFaceDecomposition decomposition) {
            this.decomposition = decomposition;
        }

        // ---- The host's side: what the watch's system delivers to the face ----

        public void dispatchVisibilityChanged(boolean visible) {
            if (this.visible != visible) {
                this.visible = visible;
                onVisibilityChanged(visible);
            }
        }

        public void dispatchAmbientModeChanged(boolean inAmbientMode) {
            if (this.inAmbientMode != inAmbientMode) {
                this.inAmbientMode = inAmbientMode;
                onAmbientModeChanged(inAmbientMode);
            }
        }

        public void dispatchTimeTick() {
            onTimeTick();
        }

        public void dispatchPropertiesChanged(Bundle properties) {
            onPropertiesChanged(properties);
        }

        /** The system sends taps only to a face whose style accepts them. */
        public void dispatchTapCommand(int tapType, int x, int y, long eventTime) {
            if (watchFaceStyle != null && watchFaceStyle.getAcceptsTapEvents()) {
                onTapCommand(tapType, x, y, eventTime);
            }
        }

        public void dispatchComplicationData(int watchFaceComplicationId, ComplicationData data) {
            complicationData.put(watchFaceComplicationId, data);
            onComplicationDataUpdate(watchFaceComplicationId, data);
        }

        // ---- What the face set, read back ----

        public ComponentName getWatchFaceComponent() {
            if (watchFaceComponent == null) {
                watchFaceComponent = new ComponentName(WatchFaceService.this, WatchFaceService.this.getClass());
            }
            return watchFaceComponent;
        }

        public WatchFaceStyle getWatchFaceStyle() {
            return watchFaceStyle;
        }

        public int[] getActiveComplications() {
            return activeComplications.clone();
        }

        public Map<Integer, ComplicationRegistry.Choice> getDefaultProviders() {
            return Collections.unmodifiableMap(defaultProviders);
        }

        /** The data last delivered to each slot. */
        public Map<Integer, ComplicationData> getComplicationData() {
            return Collections.unmodifiableMap(complicationData);
        }

        public WatchFaceDecomposition getDecomposition() {
            return decomposition;
        }
    }
}
