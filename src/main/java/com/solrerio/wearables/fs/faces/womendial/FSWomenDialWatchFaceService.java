/*
 * Runs the WomenDial watch face, drawn by the WomenDialRenderer singleton, with complication slots
 * 0, 6 and 9 and a ranged-value slot 1002 that starts disabled. onAppContextPrepared registers
 * each slot with its bounds and default provider, stores the list in complicationRepository and
 * builds it. onAppContextAttached then fetches slots 0, 6 and 9 from that repository and restyles
 * each one through styleComplication, so it needs the repository filled first. The default
 * providers for slots 6 and 9 depend on the region that DeviceHelper reports.
 */
package com.solrerio.wearables.fs.faces.womendial;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.colors.WomenDialRenderer;
import app.watchface.widget.BlendedImageRenderer;
import app.text.render.TextSprite;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.ComplicationType;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.complication.model.IconRenderer;
import app.complication.model.LabelLayout;
import app.complication.model.ProgressRing;
import app.complication.model.TextPlacement;
import app.device.DeviceHelper;

import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;

public final class FSWomenDialWatchFaceService extends WatchFaceService2 {

    /**
     * These are the accepted data types for slots 0, 6 and 9; slot 1002 is registered with ranged
     * values only.
     */
    public static final int[] supportedTypes = new int[] {
        ComplicationData.TYPE_RANGED_VALUE,
        ComplicationData.TYPE_SHORT_TEXT,
        ComplicationData.TYPE_SMALL_IMAGE,
        ComplicationData.TYPE_ICON
    };

    @Override
    public WomenDialWatchFaceEngine onCreateEngine() {
        return new WomenDialWatchFaceEngine();
    }

    public final class WomenDialWatchFaceEngine extends WatchFaceService2.Engine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            glRenderer = WomenDialRenderer.Companion.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(FSWomenDialWatchFaceService.this)
                .setStatusBarGravity(Gravity.TOP)
                .setAcceptsTapEvents(true)
                .build());

            setFrameRate(1);

            // Allow rendering to initialize
            WomenDialRenderer.Companion.getInstance().ready.set(true);
        }

        @Override
        public void updateWeatherListening(boolean active) {
            super.updateWeatherListening(active);
            // invalidate() forces a redraw whenever weather listening toggles, in either
            // direction; outside the China region slot 9 defaults to a weather provider.
            invalidate();
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAppContextAttached(Context context) {
            // getComplication returns the renderer registered under the same id in
            // onAppContextPrepared. Slot 1002 is not passed to styleComplication and keeps its
            // default styling.
            final ComplicationRenderer leftRenderer = complicationRepository.getComplication(0);
            styleComplication(context, leftRenderer);

            final ComplicationRenderer topCenterRenderer = complicationRepository.getComplication(6);
            styleComplication(context, topCenterRenderer);

            final ComplicationRenderer bottomCenterRenderer = complicationRepository.getComplication(9);
            styleComplication(context, bottomCenterRenderer);
        }

        /**
         * Changes the given renderer in place: its short-text layout, a replacement small-image
         * renderer, and its ranged-value ring. All ratio, gravity and mode fields are set before
         * updateBounds, so the bounds are computed from the final values.
         */
        public final void styleComplication(Context context, ComplicationRenderer renderer) {
            // Short text layout
            final LabelLayout labelLayout = renderer.shortTextRenderer;
            labelLayout.titleLayer.setFont(context, "fs_font_files/scout.otf");
            labelLayout.textLayer.setFont(context, "fs_font_files/scout.otf");

            labelLayout.titleHeightRatio = 0.20f;
            labelLayout.textHeightRatio = 0.18f;
            labelLayout.textGravityBottom = TextSprite.TextAnchor.CenterXTop;
            labelLayout.textGravityTop = TextSprite.TextAnchor.CenterXBottom;
            labelLayout.textWidthRatio = 0.75f;
            labelLayout.textStackedHeightRatio = 0.23f;
            labelLayout.layoutMode = TextPlacement.TOP_BOTTOM;
            labelLayout.titleIconWidthRatio = 0.7f;
            labelLayout.textIconWidthRatio = 0.7f;
            labelLayout.titleCenterY = 0.475f;
            labelLayout.favor = ComplicationType.FAVOR_ICON;
            labelLayout.upperCase = true;
            labelLayout.updateBounds();

            // Small image layer, fitted to the complication bounds
            final BlendedImageRenderer blendedRenderer = new BlendedImageRenderer();
            blendedRenderer.mirrored = true;
            blendedRenderer.scale = 0.9f;
            // The previous small-image renderer is discarded, and the new one gets its bounds
            // copied from the slot just below.
            renderer.smallImageRenderer = blendedRenderer;
            final IconRenderer imageRenderer = renderer.smallImageRenderer;
            final RectF bounds = renderer.bounds;
            // Bounds are copied and the layout recomputed only when they differ, for example when
            // a freshly created renderer does not yet match the slot rectangle.
            if (!imageRenderer.bounds.equals(bounds)) {
                imageRenderer.bounds.set(bounds);
                imageRenderer.updateLayout();
            }
            // The layout is recomputed once more, whether or not the bounds changed.
            renderer.smallImageRenderer.updateLayout();

            // Ranged value layout
            final ProgressRing rangedRenderer = renderer.rangedRenderer;
            rangedRenderer.labelLayout.titleLayer.setFont(context, "fs_font_files/scout.otf");
            rangedRenderer.labelLayout.textLayer.setFont(context, "fs_font_files/scout.otf");

            // The ring is drawn at 0.85 of the radius, and its stroke and track widths are both
            // set to 0.01.
            rangedRenderer.setRadiusScale(0.85f);
            rangedRenderer.strokeWidth = 0.01f;

            LabelLayout labelLayout2 = rangedRenderer.labelLayout;
            labelLayout2.titleHeightRatio = 0.50f;
            labelLayout2.textStackedHeightRatio = 0.80f;
            labelLayout2.textGravityBottom = TextSprite.TextAnchor.CenterXBottom;
            labelLayout2.textCenterX = 0.5f;
            labelLayout2.textWidthRatio = 0.35f;
            labelLayout2.setShadowEnabled(true);

            rangedRenderer.trackWidth = 0.01f;

            rangedRenderer.labelLayout.favor = ComplicationType.FAVOR_ICON;
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // The list is bound to this engine and collects slot ids, accepted types, bounds and
            // default providers until build() is called.
            final ComplicationList builder = new ComplicationList(context, this);

            // Position
            RectF leftBounds = RectFactory.createRect(0.25110132f, 0.5f, 0.26431718f, 0.26431718f);
            // Left and top swap their first two values. The bottom slot's 0.7488987 equals 1 minus
            // 0.25110132, so top and bottom mirror each other around 0.5. All three slots share
            // the size values 0.26431718.
            RectF topBounds = RectFactory.createRect(0.5f, 0.25110132f, 0.26431718f, 0.26431718f);
            RectF bottomBounds = RectFactory.createRect(0.5f, 0.7488987f, 0.26431718f, 0.26431718f);
            // The center slot has zero width and height and starts disabled.
            RectF centerBounds = RectFactory.createRect(0.5f, 0.5f, 0f, 0f);

            // Register the complication slots
            builder.addComplication(0, FSWomenDialWatchFaceService.supportedTypes, leftBounds);
            builder.addComplication(6, FSWomenDialWatchFaceService.supportedTypes, topBounds);
            builder.addComplication(9, FSWomenDialWatchFaceService.supportedTypes, bottomBounds);

            builder.addComplication(1002, new int[]{ComplicationData.TYPE_RANGED_VALUE}, centerBounds);
            builder.setBackground(11);
            // Slot 0 defaults to the heart rate provider as short text in every region.
            builder.setDefaultProvider(0, new ComponentName(FSWomenDialWatchFaceService.this, HeartRateComplicationService.class), ComplicationData.TYPE_SHORT_TEXT);

            // Set the initial state and settings of the registered complications
            complicationRepository = builder;
            // In the China region, slots 6 and 9 get system providers 2 and 9 as short text.
            // Elsewhere, slot 6 gets the phone component as a small image and slot 9 the weather
            // component as short text.
            if (DeviceHelper.getInstance().isChinaRegion(context)) {
                complicationRepository.engine.setDefaultSystemComplicationProvider(6, 2, ComplicationData.TYPE_SHORT_TEXT);
            } else {
                builder.setDefaultProvider(6, RectFactory.getPhoneComponent(), ComplicationData.TYPE_SMALL_IMAGE);
            }

            if (DeviceHelper.getInstance().isChinaRegion(context)) {
                complicationRepository.engine.setDefaultSystemComplicationProvider(9, 9, ComplicationData.TYPE_SHORT_TEXT);
            } else {
                builder.setDefaultProvider(9, RectFactory.weatherComponent(context), ComplicationData.TYPE_SHORT_TEXT);
            }
            builder.setDefaultProvider(1002, RectFactory.getStepComponent(FSWomenDialWatchFaceService.this), ComplicationData.TYPE_RANGED_VALUE);
            // build() runs only after every default provider is set; the enabled flags below are
            // applied to the slots it built.
            complicationRepository.build();

            // Only the center complication starts disabled
            complicationRepository.getComplication(0).enabled = true;
            complicationRepository.getComplication(6).enabled = true;
            complicationRepository.getComplication(9).enabled = true;
            complicationRepository.getComplication(1002).enabled = false;
        }
    }
}
