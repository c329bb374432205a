/*
 * Provides the watch-face engine for the bold face, which draws through the shared DialRenderer
 * singleton and has five complications with ids 0 to 4. onAppContextPrepared builds the
 * ComplicationList, with frames, accepted slot ids and default providers, and stores it in
 * complicationRepository. onAppContextAttached reads complications 0 to 3 back from that
 * repository and attaches widgets and fonts to them. For three of them it also stores the same
 * progress indicators on DialRenderer. New data for complication 4, weather listening turning on,
 * and leaving ambient mode each set pendingIntro on the renderer before it draws again.
 */
package com.solrerio.wearables.fs.bold;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.complication.model.LabelLayout;
import app.complication.model.ProgressRing;
import app.complication.model.TextPlacement;
import app.text.render.TextSprite;
import app.watchface.WatchFaceService2;
import app.watchface.bold.DialRenderer;
import app.watchface.widget.IconWidget;
import app.watchface.widget.RvProgressIndicator;

public class FSBoldWatchFaceService extends WatchFaceService2 {
    /**
     * These arrays go to addComplication: dialSlotIds for complication 3, backgroundSlotIds for 4,
     * and pageSlotIds for each of 0, 1 and 2.
     */
    public static final int[] dialSlotIds = {4};
    public static final int[] backgroundSlotIds = {5};
    public static final int[] pageSlotIds = {5, 3, 7, 6};

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    private class Engine extends WatchFaceService2.Engine {

        @Override
        public void onAppContextAttached(Context context) {
            // Reads complicationRepository, which onAppContextPrepared assigns, and gives
            // complication 3 an IconWidget as its long-text renderer.
            ComplicationRenderer renderer = complicationRepository.getComplication(3);
            renderer.setLongTextRenderer(new IconWidget(context, IconWidget.FontFace.helveticNeueLight));

            // Each RvProgressIndicator is stored on the DialRenderer singleton and also set as a
            // complication's ranged renderer, so the dial and the complication share one object:
            // rootNode for 0, secondNode for 1, minuteNode for 2.
            DialRenderer.getInstance().rootNode = new RvProgressIndicator(context);
            renderer = complicationRepository.getComplication(0);
            renderer.setRangedRenderer(DialRenderer.getInstance().rootNode);
            LabelLayout labelLayer = renderer.shortTextRenderer;
            labelLayer.titleLayer.setFont(context, "fs_font_files/HelveticaNeue-Bold.ttf");
            labelLayer.textLayer.setFont(context, "fs_font_files/HelveticaNeue-CondensedBold.ttf");
            // After the fonts change, both layers are flagged dirty and the bounds are recomputed.
            // The ranged renderer's label then gets its own fonts in applyComplicationFonts.
            labelLayer.textLayer.dirty = labelLayer.titleLayer.dirty = true;
            labelLayer.updateBounds();
            applyComplicationFonts(context, renderer, "fs_font_files/HelveticaNeue-Bold.ttf", "fs_font_files/HelveticaNeue-CondensedBold.ttf");

            // Same setup as complication 0, for complication 1 with secondNode.
            DialRenderer.getInstance().secondNode = new RvProgressIndicator(context);
            renderer = complicationRepository.getComplication(1);
            renderer.setRangedRenderer(DialRenderer.getInstance().secondNode);
            labelLayer = renderer.shortTextRenderer;
            labelLayer.titleLayer.setFont(context, "fs_font_files/HelveticaNeue-Bold.ttf");
            labelLayer.textLayer.setFont(context, "fs_font_files/HelveticaNeue-CondensedBold.ttf");
            labelLayer.textLayer.dirty = labelLayer.titleLayer.dirty = true;
            labelLayer.updateBounds();
            applyComplicationFonts(context, renderer, "fs_font_files/HelveticaNeue-Bold.ttf", "fs_font_files/HelveticaNeue-CondensedBold.ttf");

            // Same setup again, for complication 2 with minuteNode.
            DialRenderer.getInstance().minuteNode = new RvProgressIndicator(context);
            renderer = complicationRepository.getComplication(2);
            renderer.setRangedRenderer(DialRenderer.getInstance().minuteNode);
            labelLayer = renderer.shortTextRenderer;
            labelLayer.titleLayer.setFont(context, "fs_font_files/HelveticaNeue-Bold.ttf");
            labelLayer.textLayer.setFont(context, "fs_font_files/HelveticaNeue-CondensedBold.ttf");
            labelLayer.textLayer.dirty = labelLayer.titleLayer.dirty = true;
            labelLayer.updateBounds();
            applyComplicationFonts(context, renderer, "fs_font_files/HelveticaNeue-Bold.ttf", "fs_font_files/HelveticaNeue-CondensedBold.ttf");
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // All four values of each frame are fractions below or equal to 1. f1, f2 and f3 share
            // 0.1722 as their last two values and differ in their first two: f1 and f3 share
            // 0.7944, and f2 uses 0.8389.
            RectF hourFrame = RectFactory.createRect(0.5f, 0.21388888888f, 0.48055555556f, 0.13333333333f);
            RectF f1 = RectFactory.createRect(0.32777777778f, 0.79444444444f, 0.17222222222f, 0.17222222222f);
            RectF f2 = RectFactory.createRect(0.5f, 0.8388888889f, 0.17222222222f, 0.17222222222f);
            RectF f3 = RectFactory.createRect(0.66944444444f, 0.79444444444f, 0.17222222222f, 0.17222222222f);
            RectF backFrame = RectFactory.createRect(0.5f, 0.5f, 0.5833333333f, 0.4f);

            // The ids registered here are the ones onAppContextAttached reads back: 3 on
            // hourFrame, 0 to 2 on f1 to f3, and 4 on backFrame.
            ComplicationList liste = new ComplicationList(context, this);
            liste.addComplication(3, dialSlotIds, hourFrame);
            liste.addComplication(0, pageSlotIds, f1);
            liste.addComplication(1, pageSlotIds, f2);
            liste.addComplication(2, pageSlotIds, f3);
            liste.addComplication(4, backgroundSlotIds, backFrame);
            // Complications 0 and 4 default to the step component from RectFactory. Complications
            // 1, 2 and 3 get system providers through the list's engine.
            liste.setDefaultProvider(0, RectFactory.getStepComponent(context), 5);

            liste.engine.setDefaultSystemComplicationProvider(1, 2, 3);
            liste.engine.setDefaultSystemComplicationProvider(2, 5, 3);
            liste.engine.setDefaultSystemComplicationProvider(3, 9, 4);
            liste.setDefaultProvider(4, RectFactory.getStepComponent(context), 5);

            // The list is assigned to complicationRepository only after build returns.
            liste.build();
            complicationRepository = liste;
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // The DialRenderer set as glRenderer is the same singleton that the config activity
            // reads. Its ready flag is set last, after the style and frame rate are applied.
            glRenderer = DialRenderer.getInstance();
            WatchFaceStyle style = new WatchFaceStyle.Builder(FSBoldWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build();
            setWatchFaceStyle(style);
            setFrameRate(1);
            DialRenderer.getInstance().ready.set(true);
        }

        @Override
        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
            // The update's wall-clock time is passed along with the data. Only complication 4
            // requests the intro, and every update invalidates so the face is redrawn.
            long tick = System.currentTimeMillis();
            complicationRepository.updateComplication(watchFaceComplicationId, data, tick);
            if (watchFaceComplicationId == 4) {
                DialRenderer.getInstance().pendingIntro = true;
            }
            invalidate();
        }

        /**
         * Must run after setRangedRenderer, because it reads renderer.rangedRenderer. It gives
         * complications 0, 1 and 2 identical fonts, ratios and placement, and sets the ring's
         * radius scale to 0.85.
         */
        public final void applyComplicationFonts(Context context, ComplicationRenderer renderer, String font, String condensedFont) {
            ProgressRing pr = renderer.rangedRenderer;
            pr.labelLayout.titleLayer.setFont(context, font);
            pr.labelLayout.textLayer.setFont(context, condensedFont);
            pr.labelLayout.titleHeightRatio = 0.275f;
            pr.labelLayout.upperCase = true;
            pr.labelLayout.titleWidthRatio = 0.375f;
            pr.labelLayout.textStackedHeightRatio = 0.4f;
            pr.labelLayout.textGravityTop = TextSprite.TextAnchor.CenterXBottom;
            pr.labelLayout.textStackedWidthRatio = 0.9f;
            pr.labelLayout.textStackedCenterY = 0.3750f;
            pr.labelLayout.titleStackedCenterY = 0.65f;
            pr.labelLayout.layoutMode = TextPlacement.TOP_BOTTOM;
            pr.setRadiusScale(0.85f);
        }

        @Override
        public void updateWeatherListening(boolean listening) {
            super.updateWeatherListening(listening);
            if (listening) {
                DialRenderer.getInstance().pendingIntro = true;
            }
        }

        @Override
        public int getRetailComplicationId() {
            setDefaultSystemComplicationProvider(1, 2, 3);
            setDefaultSystemComplicationProvider(2, 5, 3);
            setDefaultSystemComplicationProvider(3, 9, 4);
            setDefaultSystemComplicationProvider(0, 10, 3);
            setDefaultSystemComplicationProvider(4, 1, 5);
            return -1;
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (!inAmbientMode)
                DialRenderer.getInstance().pendingIntro = true;
        }

        @Override
        public boolean hasComplications() {
            return true;
        }
    }
}
