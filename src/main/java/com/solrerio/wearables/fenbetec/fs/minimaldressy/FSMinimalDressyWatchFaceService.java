/*
 * Runs the Minimal Dressy watch face with three complication slots plus a background slot, all
 * drawn by the MinimalDressyFace singleton. onAppContextPrepared builds the complication list and
 * sets tap bounds; onAppContextAttached then reads complications 0, 1, 3 and 11 from that list, so
 * it needs the list to exist first. configureComplication gives each of the three slots a
 * short-text renderer, a scaled small-image renderer and a ranged dial renderer built from image
 * paths and typefaces. On every data update, slot 3 switches between a wide and a normal layout,
 * and onCreate hands drawing to the face singleton and marks it ready.
 */
package com.solrerio.wearables.fenbetec.fs.minimaldressy;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import app.watch.dial.colors.FaceStub;
import app.watch.dial.colors.MinimalDressyFace;
import app.watchface.widget.DialRenderer;
import app.watchface.widget.ProgressRingWidget;
import app.text.render.ModelFactory;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.ComplicationType;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.complication.model.IconRenderer;
import app.complication.model.LabelLayout;

public class FSMinimalDressyWatchFaceService extends WatchFaceService2 {
    /**
     * Slot id lists passed to addComplication; the bottom list is the side list with 4 placed in
     * front.
     */
    public final int[] sideSlotIds = { 5, 3, 6, 7 };
    public final int[] bottomSlotIds = { 4, 5, 3, 6, 7 };

    /**
     * Left and right bounds differ only in their first value; wideBounds is used for slot 3 in
     * place of bottomBounds when its type is 4.
     */
    public final RectF leftBounds = RectFactory.createRect(0.32777777F, 0.4027778F, 0.20555556F, 0.20555556F);
    public final RectF bottomBounds = RectFactory.createRect(0.5F, 0.69722223F, 0.20555556F, 0.20555556F);
    public final RectF rightBounds = RectFactory.createRect(0.6722222F, 0.4027778F, 0.20555556F, 0.20555556F);
    public final RectF wideBounds = RectFactory.createRect(0.5F, 0.6611111F, 0.54444444F, 0.15277778F);
    /**
     * Tap bounds are set after build in onAppContextPrepared; left and right differ from their
     * drawing bounds only in the second value, while the bottom tap area is larger in its last two
     * values.
     */
    public final RectF leftTapBounds = RectFactory.createRect(0.32777777F, 0.40138888F, 0.20555556F, 0.20555556F);
    public final RectF rightTapBounds = RectFactory.createRect(0.6722222F, 0.40138888F, 0.20555556F, 0.20555556F);
    public final RectF bottomTapBounds = RectFactory.createRect(0.5F, 0.69722223F, 0.3611111F, 0.19166666F);

    /**
     * complicationShadow becomes the dial's overlay image, complicationEmpty goes to the
     * DialRenderer constructor with the value 13, and progressRingPath feeds the short-text
     * ProgressRingWidget.
     */
    public final void configureComplication(Context context, ComplicationRenderer complicationRenderer, String lightTypeface, String boldTypeface, float scaleFactor, String meterPath, String complicationShadow, String complicationEmpty, String progressRingPath) {
        LabelLayout textLayout = new ProgressRingWidget(progressRingPath);
        textLayout.upperCase = true;
        textLayout.titleLayer.setFont(context, lightTypeface);
        textLayout.textLayer.setFont(context, boldTypeface);
        // Layout bounds are refreshed after both fonts are set, then the renderer gets the
        // complication's own bounds once it is attached.
        textLayout.updateBounds();
        complicationRenderer.shortTextRenderer = textLayout;
        complicationRenderer.shortTextRenderer.setBounds(complicationRenderer.bounds);


        IconRenderer iconRenderer = complicationRenderer.smallImageRenderer;
        // All three icon scales get the same factor, 0.82 in every call below, before the layout
        // is recomputed.
        iconRenderer.scale = iconRenderer.smallScale = iconRenderer.defaultScale = scaleFactor;
        iconRenderer.updateLayout();

        DialRenderer dialRenderer = new DialRenderer(meterPath, 13, complicationEmpty);
        dialRenderer.labelLayout.titleLayer.setFont(context, lightTypeface);
        dialRenderer.labelLayout.textLayer.setFont(context, boldTypeface);
        dialRenderer.setRadiusScale(1.0F);
        dialRenderer.labelLayout.favor = ComplicationType.FAVOR_ICON;
        dialRenderer.overlayImage = ModelFactory.replaceTexture(complicationShadow);
        // The overlay image is loaded first, then hasOverlay is set so the dial draws it.
        dialRenderer.hasOverlay = true;
        // The ranged renderer takes the complication's bounds only after it is attached, as with
        // the short-text renderer above.
        complicationRenderer.rangedRenderer = dialRenderer;
        complicationRenderer.rangedRenderer.setBounds(complicationRenderer.bounds);
    }


    private class ComplicationEngine extends Engine {

        @Override
        public void onAppContextAttached(Context context) {
            // Slots 0, 3 and 1 get identical fonts, scale and images; the same tick image is
            // passed as both the empty-track image and the progress ring path.
            configureComplication(context, complicationRepository.getComplication(0), "fs_font_files/HelveticaNeue-Light.ttf", "fs_font_files/HelveticaNeue-Bold.ttf", 0.82F,
                                  "fs_minimal_dressy/complications/complication_meter.png",
                                  "fs_minimal_dressy/complications/complication_meter_shadow.png",
                                  "fs_minimal_dressy/complications/complication_track_tick.png",
                                  "fs_minimal_dressy/complications/complication_track_tick.png");

            configureComplication(context, complicationRepository.getComplication(3), "fs_font_files/HelveticaNeue-Light.ttf", "fs_font_files/HelveticaNeue-Bold.ttf", 0.82F,
                                  "fs_minimal_dressy/complications/complication_meter.png",
                                  "fs_minimal_dressy/complications/complication_meter_shadow.png",
                                  "fs_minimal_dressy/complications/complication_track_tick.png",
                                  "fs_minimal_dressy/complications/complication_track_tick.png");

            configureComplication(context, complicationRepository.getComplication(1), "fs_font_files/HelveticaNeue-Light.ttf", "fs_font_files/HelveticaNeue-Bold.ttf", 0.82F,
                                  "fs_minimal_dressy/complications/complication_meter.png",
                                  "fs_minimal_dressy/complications/complication_meter_shadow.png",
                                  "fs_minimal_dressy/complications/complication_track_tick.png",
                                  "fs_minimal_dressy/complications/complication_track_tick.png");

            complicationRepository.getComplication(11).setLargeImageRenderer(complicationRepository.getComplication(11).largeImageRenderer);
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // The three slots and background slot 11 are added, then build runs before the list
            // replaces complicationRepository, so the getComplication calls below and in
            // onAppContextAttached see built entries.
            ComplicationList complicationList = new ComplicationList(context, this);
            complicationList.addComplication(0, sideSlotIds, leftBounds);
            complicationList.addComplication(3, bottomSlotIds, bottomBounds);
            complicationList.addComplication(1, sideSlotIds, rightBounds);
            complicationList.setBackground(11);
            complicationList.build();
            complicationRepository = complicationList;
            // Tap bounds are set after build, which replaces the bounds passed to addComplication
            // for taps on these slots.
            complicationRepository.getComplication(0).setBounds(leftTapBounds);
            complicationRepository.getComplication(1).setBounds(rightTapBounds);
            complicationRepository.getComplication(3).setBounds(bottomTapBounds);
        }


        public ComplicationEngine(FaceStub stub) {
            super();
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onComplicationDataUpdate(int id, ComplicationData data) {
            // This runs for every id, so slot 3's layout is re-checked even when another slot's
            // data changed.
            super.onComplicationDataUpdate(id, data);
            // type 4 gets the wider bottom slot
            if(complicationRepository.getComplication(3).complicationType == 4) {
                complicationRepository.getComplication(3).updateBounds(wideBounds);
            } else {
                complicationRepository.getComplication(3).updateBounds(bottomBounds);
            }
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // The renderer must be set before the face is flagged ready at the end of onCreate.
            glRenderer = MinimalDressyFace.getInstance();
            // Tap events are turned on for the complications; view protection mode 3 combines the
            // status-bar and hotword-indicator protection flags.
            setWatchFaceStyle((new WatchFaceStyle.Builder(FSMinimalDressyWatchFaceService.this).setAcceptsTapEvents(true)).setViewProtectionMode(3).build());
            setFrameRate(15);
            MinimalDressyFace.getInstance().ready.set(true);
        }
    }

    @Override
    public ComplicationEngine onCreateEngine() {
        return new ComplicationEngine(null);
    }
}
