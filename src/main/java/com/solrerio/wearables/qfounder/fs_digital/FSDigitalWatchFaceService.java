/*
 * Runs the digital watch face. Its engine lays out three small slots that share
 * sideComplicationIds and one wide bottom slot limited to wideComplicationIds, and it marks id 4
 * as the background. onAppContextPrepared builds the ComplicationList that onAppContextAttached
 * later reads slots 0 to 3 from. attached also puts an IconWidget on the DigitalWatchFace
 * singleton and uses it as slot 3's long-text renderer. The engine draws at 1 fps and, in legacy
 * mode, drops taps on the lower half of the screen.
 */
package com.solrerio.wearables.qfounder.fs_digital;

import app.di.root.WatchFaceUtils;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.ui.common.ScreenMetrics;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import face.digital.DigitalWatchFace;
import app.watchface.widget.IconWidget;
import app.watchface.widget.ProgressGauge;

public class FSDigitalWatchFaceService extends WatchFaceService2 {
    @Override
    public FSDigitalEngine onCreateEngine() {
        return new FSDigitalEngine();
    }

    /**
     * Types allowed in the wide bottom slot 3 only.
     */
    public final int[] wideComplicationIds = new int[] {
            4,
    };

    /**
     * Types shared by slots 0, 1 and 2.
     */
    public final int[] sideComplicationIds = new int[] {
            5,
            3,
            7,
            6,
    };

    private class FSDigitalEngine extends Engine {
        @Override
        public void onAppContextAttached(Context context) {
            // Slots 0 to 2 get the same font file, scale, digital gauge shape and trailing value.
            WatchFaceUtils.initWatchFace(
                    context,
                    complicationRepository.getComplication(0),
                    "fs_font_files/din_bold.ttf",
                    0.8f,
                    ProgressGauge.ProgressShape.DIGITAL,
                    0.9f);

            WatchFaceUtils.initWatchFace(
                    context,
                    complicationRepository.getComplication(1),
                    "fs_font_files/din_bold.ttf",
                    0.8f,
                    ProgressGauge.ProgressShape.DIGITAL,
                    0.9f);

            WatchFaceUtils.initWatchFace(
                    context,
                    complicationRepository.getComplication(2),
                    "fs_font_files/din_bold.ttf",
                    0.8f,
                    ProgressGauge.ProgressShape.DIGITAL,
                    0.9f);

            // The widget is stored on the renderer singleton and also handed to slot 3. The
            // renderer and the slot therefore share one object, and its tint setting affects both.
            DigitalWatchFace.getInstance().colorController = new IconWidget(context, IconWidget.FontFace.dinBold);
            DigitalWatchFace.getInstance().colorController.tintEnabled = true;
            complicationRepository.getComplication(3).setLongTextRenderer(DigitalWatchFace.getInstance().colorController);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // The three small rects share the second value and size and differ only in the first.
            // The bottom rect's first size value, 0.6125, is wider to fit the wide slot.
            RectF topLeft = RectFactory.createRect(0.28125f, 0.23125f, 0.178125f, 0.178125f);
            RectF topRight = RectFactory.createRect(0.5f, 0.23125f, 0.178125f, 0.178125f);
            RectF bottomLeft = RectFactory.createRect(0.71875f, 0.23125f, 0.178125f, 0.178125f);
            RectF bottom = RectFactory.createRect(0.5f, 0.76875f, 0.6125f, 0.178125f);

            ComplicationList complicationList  = new ComplicationList(context, this);
            complicationList.addComplication(0,sideComplicationIds,topLeft);
            complicationList.addComplication(1,sideComplicationIds,topRight);
            complicationList.addComplication(2,sideComplicationIds,bottomLeft);
            complicationList.addComplication(3, wideComplicationIds,bottom);
            // Id 4 is not one of the four slots added above.
            complicationList.setBackground(4);
            // Slots 0, 2 and 3 get system default providers. Slot 1 gets the step component
            // instead.
            complicationList.engine.setDefaultSystemComplicationProvider(0, 2, 3);
            complicationList.engine.setDefaultSystemComplicationProvider(2, 5, 3);
            complicationList.engine.setDefaultSystemComplicationProvider(3, 9, 4);
            complicationList.setDefaultProvider(1,RectFactory.getStepComponent(context),5);

            complicationList.build();
            complicationRepository = complicationList;
        }

        @Override
        public int getRetailComplicationId() {
            // Slot 1, the one given the step component default.
            return 1;
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            // Assigned after super.onCreate so the base engine is ready before it gets the
            // renderer.
            glRenderer = DigitalWatchFace.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(FSDigitalWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build());
            // One frame per second.
            setFrameRate(1);
            // Set last, after the style and frame rate are in place.
            DigitalWatchFace.getInstance().ready.set(true);
        }

        @Override
        public void onTapCommand(int command, int x, int y, long time) {
            // in legacy mode, taps on the lower half of the screen are ignored
            if (DigitalWatchFace.getInstance().legacyMode && y >= ScreenMetrics.screenHeight * 0.5)
                return;
            // Example: with screenHeight 400 the cutoff is 200.0. A tap at y 200 is dropped in
            // legacy mode, while y 199 reaches the base handler.
            super.onTapCommand(command, x, y, time);
        }
    }
    /**
     * Static accessors returning the service's own arrays, not copies.
     */
    public static int[] getWideComplicationIds(FSDigitalWatchFaceService svc)  {
        return svc.wideComplicationIds;
    }

    public static int[] getSideComplicationIds(FSDigitalWatchFaceService svc) {
        return svc.sideComplicationIds;
    }
}
