/*
 * Runs the engine for a face drawn by the HourDialRenderer singleton, with one complication (id 3)
 * placed below centre. onAppContextPrepared creates and builds the complication list.
 * onAppContextAttached fetches complication 3 from that list and restyles it with shadows, a
 * circular progress gauge, full-size radius and image, and active and ambient flags.
 * getRetailComplicationId reports the same id 3, and onCreate hands drawing to the renderer at one
 * frame per second.
 */
package com.solrerio.wearables.fs.faces.darrylwestly;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationList;
import app.complication.ComplicationType;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.complication.model.IconRenderer;
import app.complication.model.LabelLayout;
import app.complication.model.ProgressRing;
import app.complication.model.ShadowRenderer;
import app.wear.faces.watchface.fs.hourdial.HourDialRenderer;
import app.watchface.WatchFaceService2;
import app.text.render.TextSprite;
import app.watchface.widget.ProgressGauge;

public class FSDarrylWestlyWatchFaceService extends WatchFaceService2 {

    /**
     * Component ids registered together with complication 3.
     */
    public final int[] componentIds = new int[] {5, 3, 6, 7};

    @Override
    public LogoEngine onCreateEngine() {
        return new LogoEngine();
    }

    private class LogoEngine extends Engine {

        public LogoEngine() {
            super();
        }

        @Override
        public void onAppContextAttached(Context context) {
            // Needs complicationRepository to already hold complication 3, as registered in
            // onAppContextPrepared.
            ComplicationRenderer left = complicationRepository.getComplication(3);
            LabelLayout text = left.shortTextRenderer;
            text.titleLayer.setShadow(2f, 2f, 2f);
            text.textLayer.setShadow(2f, 2f, 2f);
            text.shadowLayer.setShadowOffset(2f, 2f, 2f);
            left.iconRenderer.backgroundState.setShadowOffset(2f, 2f, 2f);

            // Replaces the ranged renderer with a circular gauge that gets the complication's own
            // bounds. The progress settings further down act on this new gauge.
            left.rangedRenderer = new ProgressGauge(ProgressGauge.ProgressShape.CIRCLE);
            left.rangedRenderer.setBounds(left.bounds);

            // translucent black shadow color, marked dirty only when it changes
            LabelLayout labels = left.shortTextRenderer;
            TextSprite title = labels.titleLayer;
            // Alpha 0x99 is 153 out of 255, so the shadow is about 60 percent opaque black.
            if (title.shadowColor != 0x99000000) {
                title.shadowColor = 0x99000000;
                title.dirty = true;
            }
            TextSprite body = labels.textLayer;
            if (body.shadowColor != 0x99000000) {
                body.shadowColor = 0x99000000;
                body.dirty = true;
            }
            ShadowRenderer shadow = labels.shadowLayer;
            if (shadow.shadowColor != 0x99000000) {
                shadow.shadowColor = 0x99000000;
                shadow.dirty = true;
            }

            ProgressRing progress = left.rangedRenderer;
            progress.setRadiusScale(1f);
            // Favours the icon in the gauge's label layout, then calls refreshAll so the radius
            // and favour settings are applied together.
            progress.labelLayout.favor = ComplicationType.FAVOR_ICON;
            progress.refreshAll();

            IconRenderer image = left.smallImageRenderer;
            image.scale = 1f;
            // Recomputes the image layout after its scale is set to 1.
            image.updateLayout();
            left.iconRenderer.setActive(true);
            left.setAmbient(true);
        }

        @Override
        public int getRetailComplicationId() {
            return 3;
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            HourDialRenderer instance = HourDialRenderer.getInstance();
            this.glRenderer = instance;
            this.setWatchFaceStyle(new WatchFaceStyle.Builder(FSDarrylWestlyWatchFaceService.this).setStatusBarGravity(Gravity.TOP).setAcceptsTapEvents(true).build());
            // Runs at one frame per second. The ready flag is set only after the renderer and the
            // style are assigned.
            this.setFrameRate(1);
            HourDialRenderer.getInstance().ready.set(true);
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // bounds
            RectF bounds = RectFactory.createRect(0.5f, 0.688326f, 0.33039647f, 0.33039647f);

            // complication repository, renderer
            ComplicationList repository = new ComplicationList(context, this);
            repository.addComplication(3, componentIds, bounds);

            repository.build();
            complicationRepository = repository;
        }

        @Override
        public boolean hasComplications() {
            return true;
        }
    }


}
