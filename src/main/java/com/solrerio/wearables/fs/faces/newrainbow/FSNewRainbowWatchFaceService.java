/*
 * Supplies a watch face service whose engine sets up three complication slots, styles their
 * renderers and hands drawing to the shared NewRainbowWatchFace renderer. onAppContextPrepared
 * builds a ComplicationList holding slots 3, 1 and 0 and stores it in complicationRepository.
 * onAppContextAttached then styles those same ids through addComplication, which looks each one up
 * in that repository, so the repository must be stored before styling runs. onCreate installs the
 * renderer and the style, marks the renderer ready and then sets the frame rate.
 */
package com.solrerio.wearables.fs.faces.newrainbow;

import android.content.Context;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationList;
import app.complication.ComplicationType;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.complication.model.IconBadgeState;
import app.complication.model.LabelLayout;
import app.complication.model.ProgressRing;
import app.complication.model.TextPlacement;
import app.text.render.Colors;
import app.text.render.TextSprite;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.watchface.newrainbow.NewRainbowWatchFace;

public final class FSNewRainbowWatchFaceService extends WatchFaceService2 {

    public static final FSNewRainbowWatchFaceService instance;
    /**
     * getComplicationIds returns this array itself, not a copy, so a change made by any caller is
     * seen by every later call.
     */
    public static final int[] complicationIds;

    static {
        instance = null;
        complicationIds = new int[]{3, 6, 7, 5};
    }

    public static final int[] getComplicationIds() {
        return complicationIds;
    }

    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine();
    }

    public final class WatchFaceEngine extends WatchFaceService2.Engine {

        @Override
        public void onAppContextPrepared(Context context) {
            ComplicationList complicationList = new ComplicationList(context, this);
            // The same id array is passed as the second argument for each slot. Slot 3's first two
            // coordinates are slot 1's swapped. Slot 0 shares slot 1's second coordinate but has a
            // first coordinate of 0.2819. All three slots use 0.2621 for the last two values.
            complicationList.addComplication(3,
                    FSNewRainbowWatchFaceService.getComplicationIds(),
                    RectFactory.createRect(0.50220263F, 0.72246695F, 0.26211452F, 0.26211452F));
            complicationList.addComplication(1,
                    FSNewRainbowWatchFaceService.getComplicationIds(),
                    RectFactory.createRect(0.72246695F, 0.50220263F, 0.26211452F, 0.26211452F));
            complicationList.addComplication(0,
                    FSNewRainbowWatchFaceService.getComplicationIds(),
                    RectFactory.createRect(0.2819383F, 0.50220263F, 0.26211452F, 0.26211452F));
            // The list is built before it is stored in complicationRepository, where
            // addComplication later looks slots up by id.
            complicationList.build();
            ComplicationList result = complicationList;
            this.complicationRepository = result;
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAppContextAttached(Context context) {
            WatchFaceEngine engine = this;
            // Only ids 0, 1 and 3 are styled, matching the three slots added in
            // onAppContextPrepared.
            engine.addComplication(0, context);
            engine = this;
            engine.addComplication(1, context);
            engine = this;
            engine.addComplication(3, context);
        }

        /**
         * Restyles a slot that is already registered rather than registering one. It sets the
         * short-text label, the ranged ring with its own label, and the icon. Each part ends with
         * its own refresh call (updateBounds, refreshAll, updateBounds), so any later field change
         * needs the matching call to take effect.
         */
        public final void addComplication(int complicationId, Context context) {
            ComplicationRenderer complication;
            LabelLayout labelLayout;
            ProgressRing ring;
            IconBadgeState iconState;
            complication = this.complicationRepository.getComplication(complicationId);
            labelLayout = complication.shortTextRenderer;
            labelLayout.titleLayer.setFont(context, "fs_font_files/scout.otf");
            labelLayout.textStackedHeightRatio = 0.40F;
            labelLayout.titleHeightRatio = 0.18F;
            labelLayout.textWidthRatio = 0.20F;
            labelLayout.textStackedWidthRatio = 0.55F;
            labelLayout.layoutMode = TextPlacement.TITLE_TEXT;
            labelLayout.favor = ComplicationType.FAVOR_ICON;
            labelLayout.textFlipped = true;
            // Runs after every ratio and flag is set, so the bounds are computed from the final
            // values.
            labelLayout.updateBounds();
            complication = this.complicationRepository.getComplication(complicationId);
            ring = complication.rangedRenderer;
            ring.setRadiusScale(0.85F);
            ring.strokeWidth = 0.01F;
            ring.centerX = 0.49F;
            ring.centerY = 0.49F;
            ring.colorStart = Colors.WHITE;
            // colorEnd takes colorStart's value, so the ring is drawn in one solid white over a
            // white track at 0.25 alpha.
            ring.colorEnd = ring.colorStart;
            ring.colorTrack = Colors.whiteWithAlpha(0.25F);
            // labelLayout is reassigned to the ring's label layout, and the settings below go to
            // that object.
            labelLayout = ring.labelLayout;
            labelLayout.titleHeightRatio = 0.20F;
            labelLayout.textStackedHeightRatio = 0.20F;
            labelLayout.textGravityBottom = TextSprite.TextAnchor.CenterXTop;
            labelLayout.textWidthRatio = 0.20F;
            labelLayout.textStackedWidthRatio = 0.55F;
            labelLayout.textStackedCenterY = 0.35F;
            labelLayout.shadowStackedCenterY = 0.30F;
            labelLayout.titleWidthRatio = 1.0F;
            labelLayout.textFlipped = true;
            // Called once both the ring fields and its label settings are in place.
            ring.refreshAll();
            complication = this.complicationRepository.getComplication(complicationId);
            iconState = complication.iconRenderer;
            iconState.scaleX = 1.0F;
            // The icon keeps full width but is scaled to about 0.81 vertically before its bounds
            // are updated.
            iconState.scaleY = 0.8064516F;
            iconState.updateBounds();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            // The superclass setup runs first, before the renderer and style are assigned.
            super.onCreate(surfaceHolder);
            NewRainbowWatchFace watchFace = NewRainbowWatchFace.Companion.getInstance();
            FSNewRainbowWatchFaceService.WatchFaceEngine engine = this;
            // Every engine takes the same singleton from Companion.getInstance(), and the cast
            // requires that object to be a WatchFaceRenderer.
            engine.glRenderer = (WatchFaceRenderer) watchFace;
            FSNewRainbowWatchFaceService service = FSNewRainbowWatchFaceService.this;
            WatchFaceStyle builtStyle = (new WatchFaceStyle.Builder(service))
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build();
            engine = this;
            WatchFaceStyle watchFaceStyle = builtStyle;
            engine.setWatchFaceStyle(watchFaceStyle);
            // The renderer is flagged ready only after it has been assigned and the style has been
            // applied.
            engine.glRenderer.ready.set(true);
            engine = this;
            byte frameRate = 1;
            engine.setFrameRate(frameRate);
        }
    }
}
