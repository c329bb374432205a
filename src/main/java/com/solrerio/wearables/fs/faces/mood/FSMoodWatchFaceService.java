/*
 * Runs a mood-ring watch face whose engine draws through the shared MoodRingFace renderer and
 * shows three complication slots (ids 0, 1 and 3) on the left, right and bottom.
 * onAppContextPrepared builds the ComplicationList and stores it in complicationRepository.
 * onAppContextAttached then reads slots 0, 1 and 3 back from that repository, so it depends on the
 * list already being built and on the same three ids having been added. Each slot's short-text and
 * ranged renderers get one condensed font file, and the ranged ring also gets fixed proportions.
 * onCreate sets the renderer, marks it ready and sends a heart-rate toggle broadcast.
 */
package com.solrerio.wearables.fs.faces.mood;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.fs.moodring.MoodRingFace;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.complication.model.LabelLayout;
import app.complication.model.ProgressRing;

import com.solrerio.wearables.hrm.engine.HeartRateToggleReceiver;

// ------------------------------------------------------------------------------------------------

public class FSMoodWatchFaceService
    extends WatchFaceService2
{
    private class MoodWatchFaceEngine extends Engine
    {
        @Override
        public void onAppContextAttached(Context context)
        {
            // Slot ids here must match the ids added in onAppContextPrepared, because they are
            // looked up in the list built there.
            applyFontFiles(context, complicationRepository.getComplication(0).shortTextRenderer);
            applyFontFiles(context, complicationRepository.getComplication(1).shortTextRenderer);
            applyFontFiles(context, complicationRepository.getComplication(3).shortTextRenderer);

            applyElementStyle(context, complicationRepository.getComplication(0).rangedRenderer);
            applyElementStyle(context, complicationRepository.getComplication(1).rangedRenderer);
            applyElementStyle(context, complicationRepository.getComplication(3).rangedRenderer);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder)
        {
            super.onCreate(surfaceHolder);

            // The engine draws with the process-wide MoodRingFace instance, which is the same
            // object the config activity uses for previews and screenshots.
            glRenderer = MoodRingFace.get();

            setWatchFaceStyle(new WatchFaceStyle.Builder(FSMoodWatchFaceService.this)
                .setStatusBarGravity(Gravity.TOP)
                .setAcceptsTapEvents(true)
                .build());

            // The renderer is flagged ready only after the renderer and style are set, and the
            // face then runs at a frame rate of 1.
            MoodRingFace.get().ready.set(true);
            setFrameRate(1);

            // Each engine creation builds a manual heart-rate toggle intent with the flag false
            // and broadcasts it.
            Intent intent = HeartRateToggleReceiver.buildManualToggleIntent(FSMoodWatchFaceService.this, false);
            sendBroadcast(intent);
        }

        @Override
        public boolean hasComplications()
        {
            return true;
        }

        /**
         * Styles a ranged ring as a set of fractions: radius scale 1.0, text and title widths at
         * 0.55, and a stroke about three times the track width (0.01325 / 0.00427 ≈ 3.1). It also
         * sets the same font on both label layers.
         */
        public final void applyElementStyle(Context context, ProgressRing ring)
        {
            ring.setRadiusScale(1.0f);
            ring.labelLayout.titleLayer.setFont(context, "fs_font_files/ScoutCond-Regular.otf");
            ring.labelLayout.textLayer.setFont(context, "fs_font_files/ScoutCond-Regular.otf");

            LabelLayout labelLayout = ring.labelLayout;
            labelLayout.textWidthRatio = 0.55f;
            labelLayout.textStackedWidthRatio = 0.55f;
            labelLayout.titleWidthRatio = 0.55f;
            ring.strokeWidth = 0.013247862f;
            ring.glowSize = 0.42735043f;
            ring.trackWidth = 0.0042735045f;
        }

        /**
         * Sets only the fonts, leaving sizes and colours to the renderer defaults.
         */
        public final void applyFontFiles(Context context, LabelLayout layout)
        {
            layout.titleLayer.setFont(context, "fs_font_files/ScoutCond-Regular.otf");
            layout.textLayer.setFont(context, "fs_font_files/ScoutCond-Regular.otf");
        }


        @Override
        public void onAppContextPrepared(Context context)
        {
            // The left and right slots share 0.5 as their second value and sit nearly mirrored
            // around 0.5 (0.294 and 0.704). The bottom slot uses 0.5 as its first value and 0.693
            // as its second. All three are 0.2577 wide and high.
            RectF bottomRect = RectFactory.createRect(0.5f, 0.69273126f, 0.25770926f, 0.25770926f);
            RectF leftRect   = RectFactory.createRect(0.29449338f, 0.5f, 0.25770926f, 0.25770926f);
            RectF rightRect  = RectFactory.createRect(0.7037445f, 0.5f, 0.25770926f, 0.25770926f);

            // Every slot accepts the same type array, and build() runs before the list is
            // published so readers never see a half-filled list.
            ComplicationList complicationList = new ComplicationList(context, this);
            complicationList.addComplication(0, getComplicationIds(FSMoodWatchFaceService.this), leftRect);
            complicationList.addComplication(1, getComplicationIds(FSMoodWatchFaceService.this), rightRect);
            complicationList.addComplication(3, getComplicationIds(FSMoodWatchFaceService.this), bottomRect);
            complicationList.build();

            complicationRepository = complicationList;
        }
    }

    /**
     * These are ComplicationData type constants, not slot ids: ranged value, short text, icon and
     * small image, shared by every slot.
     */
    public final int[] complicationIds =
    {
        ComplicationData.TYPE_RANGED_VALUE,
        ComplicationData.TYPE_SHORT_TEXT,
        ComplicationData.TYPE_ICON,
        ComplicationData.TYPE_SMALL_IMAGE
    };

    /**
     * Returns the field itself rather than a copy.
     */
    public static int[] getComplicationIds(FSMoodWatchFaceService service)
    {
        return service.complicationIds;
    }

    @Override
    public MoodWatchFaceEngine onCreateEngine()
    {
        // A fresh engine is created on each call.
        return new MoodWatchFaceEngine();
    }
}

// ------------------------------------------------------------------------------------------------
