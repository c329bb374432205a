/*
 * Runs a Movember watch face drawn by the MovemberWatchFace singleton, with two short-text
 * complication slots mirrored at the lower left and right. Each slot gets a default system
 * provider and is styled in translucent black. Taps on slot 0 or 1 go to the complication tap
 * handler. Any other tap inside a region measured from the screen centre either steps the mustache
 * animation forward or restarts it, depending on the face's current phase. The tap code reads and
 * writes the singleton's fields (phase, needsReset, animating, animation frame) directly, so that
 * state is shared with the renderer.
 */
package com.solrerio.wearables.fs.faces.movember;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import fenbetec.movember.MovemberWatchFace;
import app.watchface.widget.ProgressGauge;
import app.text.render.Colors;
import app.text.render.RenderDefaults;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;

import app.di.root.WatchFaceUtils;

public class FSMovemberWatchFaceService
    extends WatchFaceService2
{
    /**
     * ComplicationData type constants accepted by each slot, not slot ids.
     */
    public final int[] complicationIds =
    {
        ComplicationData.TYPE_RANGED_VALUE,
        ComplicationData.TYPE_SHORT_TEXT,
        ComplicationData.TYPE_ICON,
        ComplicationData.TYPE_SMALL_IMAGE
    };

    public static int[] getComplicationIds(FSMovemberWatchFaceService service)
    {
        return service.complicationIds;
    }

    private class MovemberWatchFaceEngine extends Engine
    {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder)
        {
            super.onCreate(surfaceHolder);

            // The engine draws through the shared MovemberWatchFace instance that the config
            // activity also returns.
            glRenderer = MovemberWatchFace.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(FSMovemberWatchFaceService.this)
                .setAcceptsTapEvents(true)
                .build());

            // The face runs at a frame rate of 15, and the renderer is flagged ready only after
            // its style is set.
            setFrameRate(15);
            MovemberWatchFace.getInstance().ready.set(true);
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime)
        {
            // A tap on slot 0 or 1 is handed to the tap handler and returns, so it never reaches
            // the mustache logic.
            switch (tapHandler.findComplicationAt(x, y))
            {
                case 0:
                case 1:
                    tapHandler.onTouchEvent(tapType, x, y, eventTime);
                    return;
            }

            MovemberWatchFace face = MovemberWatchFace.getInstance();

            switch (tapType)
            {
                case WatchFaceService.TAP_TYPE_TAP:
                {
                    // Distance of the tap from the screen centre (227 px), in scaled units
                    RectF bounds = face.bounds;
                    // Folding to absolute distances makes the tap region mirror into all four
                    // quadrants. For example, with scale 2, x = 300 gives (300 − 227) / 2 = 36.5,
                    // and x = 154 gives (227 − 154) / 2 = 36.5 too.
                    float scale = RenderDefaults.textScale;
                    float dx = (x >= 227 ? x - 227 : 227 - x) / scale;
                    float dy = (y >= 227 ? y - 227 : 227 - y) / scale;
                    // Because dx and dy are never negative, only the parts of bounds at or above
                    // zero can match.
                    boolean inTapRegion = dx >= bounds.left && dx <= bounds.right && dy <= bounds.bottom && dy >= bounds.top;

                    // Taps outside the region, or taps made while a restart is pending
                    // (needsReset), change nothing.
                    if (!inTapRegion || face.needsReset)
                    {
                        break;
                    }

                    // A tap needs an animation with at least one frame, otherwise nothing happens.
                    if (face.mustacheAnimation == null || face.mustacheAnimation.frameCount <= 0)
                    {
                        break;
                    }

                    // animating is cleared before either branch runs, even if the phase matches
                    // neither case.
                    face.animating = false;

                    // Odd phase ordinals (1, 3, 5) step the animation and even ones (0, 2, 4)
                    // restart it; any other ordinal only clears animating.
                    switch (face.phase.ordinal())
                    {
                        case 1:
                        case 3:
                        case 5:
                        {
                            // Stepping stops playback and moves one frame per tap up to
                            // animLength. For example, with animLength 10 a tap at frame 9 goes to
                            // 10, and the next tap jumps to frameCount2. A frame index above
                            // animLength leaves the frame unchanged.
                            face.needsReset = false;
                            face.mustacheAnimation.playing = false;

                            final int fi = face.mustacheAnimation.frameIndex;

                            if (fi < face.animLength)
                            {
                                face.mustacheAnimation.setFrame(fi + 1);
                            }
                            else if (fi == face.animLength)
                            {
                                face.mustacheAnimation.setFrame(face.frameCount2);

                                // When the end frame is reached in a _2 phase, the face falls back
                                // to its _1 phase and clears that phase's triggered flag.
                                if (face.phase == MovemberWatchFace.MovemberPhase.PHRASE_3_2)
                                {
                                    face.phase = MovemberWatchFace.MovemberPhase.PHRASE_3_1;
                                    face.phase3Triggered = false;
                                }
                                else if (face.phase == MovemberWatchFace.MovemberPhase.PHRASE_0_2)
                                {
                                    face.phase = MovemberWatchFace.MovemberPhase.PHRASE_0_1;
                                    face.phase0Triggered = false;
                                }
                            }
                        }
                        break;

                        case 0:
                        case 2:
                        case 4:
                        {
                            // Restarting sets needsReset, so further taps in the region are
                            // ignored while it stays true.
                            face.needsReset = true;
                            face.mustacheAnimation.playing = true;
                            face.mustacheAnimation.setFrame(0);
                        }
                        break;
                    }
                }
                break;

                // Touch, touch-cancel and unknown tap types are ignored.
                default:
                case WatchFaceService.TAP_TYPE_TOUCH:
                case WatchFaceService.TAP_TYPE_TOUCH_CANCEL:
                    break;
            }
        }

        @Override
        public void onAppContextAttached(Context context)
        {
            // Both slots are set up with the same font, the factors 0.85 and 0.93, and a circular
            // progress shape.
            WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(0), "fs_font_files/scout.otf",   0.85f, ProgressGauge.ProgressShape.CIRCLE, 0.93f);
            WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(1), "fs_font_files/scout.otf",   0.85f, ProgressGauge.ProgressShape.CIRCLE, 0.93f);

            complicationRepository.getComplication(0).shortTextRenderer.upperCase = true;
            complicationRepository.getComplication(1).shortTextRenderer.upperCase = true;

            complicationRepository.getComplication(0).rangedRenderer.labelLayout.upperCase = true;
            complicationRepository.getComplication(1).rangedRenderer.labelLayout.upperCase = true;

            // Start and end colours are the same 70 % black, so the ranged arc draws in one flat
            // colour over a background of that same colour.
            complicationRepository.getComplication(0).rangedRenderer.colorEnd = complicationRepository.getComplication(0).rangedRenderer.colorStart = Colors.blackWithAlpha(0.70f);
            complicationRepository.getComplication(1).rangedRenderer.colorEnd = complicationRepository.getComplication(1).rangedRenderer.colorStart = Colors.blackWithAlpha(0.70f);

            complicationRepository.getComplication(0).rangedRenderer.colorBack = Colors.blackWithAlpha(0.70f);
            complicationRepository.getComplication(1).rangedRenderer.colorBack = Colors.blackWithAlpha(0.70f);

            // These repository-wide colours are applied after the per-slot ranged settings above.
            complicationRepository.setTextColor(Colors.blackWithAlpha(0.50f));
            complicationRepository.setSecondaryColor(Colors.BLACK);
            complicationRepository.setIconColor(Colors.blackWithAlpha(0.50f));
        }

        @Override
        public void onAppContextPrepared(Context context)
        {
            // The two rects are exact mirrors about 0.5 (0.2445 and 0.7555), both at 0.771 and
            // 0.2203 in size.
            final RectF eventNumberRect = RectFactory.createRect(
                0.75550663f, 0.7709251f, 0.22026432f, 0.22026432f);
            final RectF eventNameRect = RectFactory.createRect(
                0.2444934f, 0.7709251f, 0.22026432f, 0.22026432f);

            ComplicationList complicationList = new ComplicationList(context, this);
            // Slot 0 is the left rect and slot 1 the right.
            complicationList.addComplication(0, getComplicationIds(FSMovemberWatchFaceService.this), eventNameRect);
            complicationList.addComplication(1, getComplicationIds(FSMovemberWatchFaceService.this), eventNumberRect);

            // Default system providers 2 and 4 are assigned as short text to slots 0 and 1, and
            // this must happen before build().
            complicationList.engine.setDefaultSystemComplicationProvider(
                0, 2, ComplicationData.TYPE_SHORT_TEXT);
            complicationList.engine.setDefaultSystemComplicationProvider(
                1, 4, ComplicationData.TYPE_SHORT_TEXT);

            complicationList.build();

            // The list is published only after it has been built.
            complicationRepository = complicationList;
        }
    
        @Override
        public boolean hasComplications()
        {
            return true;
        }


    }

    @Override
    public MovemberWatchFaceEngine onCreateEngine()
    {
        // A fresh engine is created on each call.
        return new MovemberWatchFaceEngine();
    }
}
