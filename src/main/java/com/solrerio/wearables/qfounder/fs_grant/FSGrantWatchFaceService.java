/*
 * Runs the FS_Grant watch face: its engine places three complication slots around the dial, draws
 * through the shared grant WatchFaceRenderer and marks that renderer ready once the surface is
 * created. onAppContextPrepared builds the slots and stores them in complicationRepository.
 * onAppContextAttached then reads slots 0, 2 and 1 from that repository, so it relies on the
 * prepare callback having run first.
 */
package com.solrerio.wearables.qfounder.fs_grant;

import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.watchface.widget.ProgressGauge;
import app.grant.face.WatchFaceRenderer;
import app.text.render.Colors;

import app.di.root.WatchFaceUtils;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

public class FSGrantWatchFaceService extends WatchFaceService2 {
    /**
     * The same array of allowed types is given to all three slots; the values go to
     * ComplicationList unchanged.
     */
    private final int[] complicationIds = { 5, 3, 6, 7};

    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine();
    }

    private class WatchFaceEngine extends Engine {
        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // DATE_RECT and OPTION_RECT share the second value 0.5 and the size 0.2375 and differ
            // only in their first value; RIGHT_RECT instead uses 0.5 first and a slightly smaller
            // size, 0.23055555.
            final RectF DATE_RECT = RectFactory.createRect(0.7097222f, 0.5f, 0.2375f, 0.2375f);
            final RectF OPTION_RECT = RectFactory.createRect(0.29444444f, 0.5f, 0.2375f, 0.2375f);
            final RectF RIGHT_RECT = RectFactory.createRect(0.5f, 0.70555556f, 0.23055555f, 0.23055555f);

            ComplicationList builder = new ComplicationList(context, this);

            // Slot ids 2, 1 and 0 map to OPTION_RECT, RIGHT_RECT and DATE_RECT;
            // onAppContextAttached fetches slots by these same ids.
            builder.addComplication(2, complicationIds, OPTION_RECT);
            builder.addComplication(1, complicationIds, RIGHT_RECT);
            builder.addComplication(0, complicationIds, DATE_RECT);

            // Default system providers for complications 2 and 1
            builder.engine.setDefaultSystemComplicationProvider(2, 1, 5);
            // Slot 0 gets its default from the step component that RectFactory supplies, not from
            // a system provider.
            builder.setDefaultProvider(0, RectFactory.getStepComponent(context), 5);
            builder.engine.setDefaultSystemComplicationProvider(1, 2, 3);
            builder.build();

            // Kept on the engine so onAppContextAttached can fetch slots by id; the radius scale
            // and white color apply to the whole built set.
            complicationRepository = builder;
            complicationRepository.setRadiusScale(0.5f);
            complicationRepository.setColors(Colors.WHITE);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // The engine draws with the shared renderer singleton, the same object whose ready
            // flag is set at the end of this method.
            glRenderer = WatchFaceRenderer.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(FSGrantWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build());

            // One frame per second, against 24 for the Ralsara face.
            setFrameRate(1);

            WatchFaceRenderer.getInstance().ready.set(true);
        }

        @Override
        public void onAppContextAttached(Context context) {
            final String FONT_PATH = "fs_font_files/scout.otf";

            // All three slots get the same font path, the values 0.9 and 1.0, and a circular
            // progress shape.
            WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(0), FONT_PATH, 0.9f, ProgressGauge.ProgressShape.CIRCLE, 1.0f);
            WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(2), FONT_PATH, 0.9f, ProgressGauge.ProgressShape.CIRCLE, 1.0f);
            WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(1), FONT_PATH, 0.9f, ProgressGauge.ProgressShape.CIRCLE, 1.0f);
        }
    }
}
