/*
 * Defines a watch face service whose engine places six complication slots, a background slot and
 * one extra tap slot, then styles them and leaves drawing to the shared DigitalFaceRenderer
 * instance. The callbacks depend on order: onAppContextPrepared builds the ComplicationList and
 * stores it in complicationRepository, and onAppContextAttached reads slots 5 to 10 back from that
 * repository to style them. It therefore needs the first method to have run already. Default
 * providers are registered through the list's engine and again directly on the engine in
 * getRetailComplicationId.
 */
package com.solrerio.wearables.fs.faces.digital2;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import faces.digital.config.DigitalFaceRenderer;
import app.text.render.TextSprite;
import app.watchface.RoundedRectMesh;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.ComplicationType;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.complication.model.IconRenderer;
import app.complication.model.LabelLayout;
import app.complication.model.ProgressRing;
import app.complication.model.TextPlacement;

import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;

public class FSDigital2WatchFaceService extends WatchFaceService2 {

    // Complication data types supported by the face slots
    public final int[] complicationIds;

    public FSDigital2WatchFaceService() {
        // The same array is passed as the accepted types for all six visible slots, so changing it
        // changes every one of them; slot 12 gets its own single-entry array instead.
        complicationIds = new int[]{5, 3, 7, 6};
    }

    @Override
    public FSDigital2WatchFaceEngine onCreateEngine() {
        return new FSDigital2WatchFaceEngine();
    }

    private class FSDigital2WatchFaceEngine extends WatchFaceService2.Engine {

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // One shared size serves all six slot rectangles; rw, rw2 and rw3 go in createRect's
            // first argument and rct1 or rct2 in its second.
            final float boxSize = 0.2048458149779736F;
            final float rw = 0.28744492f;
            final float rw2 = 0.5f;
            final float rw3 = 0.7125550661125275F;
            final float rct1 = 0.25881057268722464F;
            // Deriving the second row from the first keeps the two mirrored about the middle: 1 -
            // 0.25881 gives 0.74119. rw and rw3 mirror the same way, since 0.28744 + 0.71256 is
            // about 1.
            final float rct2 = 1F - rct1;
            final RectF pr1 = RectFactory.createRect(rw, rct1, boxSize, boxSize);
            final RectF pr2 = RectFactory.createRect(rw, rct2, boxSize, boxSize);
            final RectF pr4 = RectFactory.createRect(rw2, rct1, boxSize, boxSize);
            final RectF pr5 = RectFactory.createRect(rw2, rct2, boxSize, boxSize);
            final RectF pr6 = RectFactory.createRect(rw3, rct1, boxSize, boxSize);
            final RectF pr7 = RectFactory.createRect(rw3, rct2, boxSize, boxSize);
            final RectF tap2 = RectFactory.createRect(rw2, 0.5F, 0.1762114537444934F, 0.1762114537444934F);
            // Slots 5, 6 and 7 take the rct1 row at rw, rw2 and rw3 (pr1, pr4, pr6), and slots 8,
            // 9 and 10 take the rct2 row (pr2, pr5, pr7).
            ComplicationList list = new ComplicationList(context, this);
            list.addComplication(5, complicationIds, pr1);
            list.addComplication(6, complicationIds, pr4);
            list.addComplication(7, complicationIds, pr6);
            list.addComplication(8, complicationIds, pr2);
            list.addComplication(9, complicationIds, pr5);
            list.addComplication(10, complicationIds, pr7);
            // Slot 12 accepts only type 5 and starts with an empty rectangle; its real area, tap2,
            // is applied after build(). Id 11 is registered as the background, not as a slot with
            // bounds.
            list.addComplication(12, new int[]{5}, RectFactory.createRect(0, 0, 0, 0));
            list.setBackground(11);

            // Setup default providers for new complications.
            list.engine.setDefaultSystemComplicationProvider(5, 9, 3);
            list.engine.setDefaultSystemComplicationProvider(6, 2, 3);
            list.engine.setDefaultSystemComplicationProvider(7, 7, 3);

            // Slot 9, at rw2 in the rct2 row, defaults to this package's
            // HeartRateComplicationService rather than to a system provider.
            ComponentName cn = new ComponentName(FSDigital2WatchFaceService.this, HeartRateComplicationService.class);
            list.setDefaultProvider(9, cn, 3);

            // build() has to come before getComplication(12) below. Storing the list in
            // complicationRepository is what lets onAppContextAttached reach the slots later.
            list.build();
            complicationRepository = list;
            ComplicationRenderer renderer = complicationRepository.getComplication(12);
            // RectF.set copies tap2's values into the renderer's existing bounds, while the tap
            // model below is handed the tap2 object itself. tapModel can be null, and then only
            // the drawn bounds move.
            renderer.bounds.set(tap2);
            RoundedRectMesh touchArea = renderer.tapModel;
            if (touchArea != null) {
                touchArea.bounds = tap2;
            }
        }

        @Override
        public void onAppContextAttached(Context context) {
            // Gives each of the six visible slots the same styling; slot 12 is left unstyled.
            styleWatchFace(context, complicationRepository.getComplication(5));
            styleWatchFace(context, complicationRepository.getComplication(6));
            styleWatchFace(context, complicationRepository.getComplication(7));
            styleWatchFace(context, complicationRepository.getComplication(8));
            styleWatchFace(context, complicationRepository.getComplication(9));
            styleWatchFace(context, complicationRepository.getComplication(10));
        }

        /**
         * Applies one shared look to a slot's short-text, small-image and ranged renderers. It
         * sets the layout fields and then calls updateBounds or updateLayout for the first two
         * once all their fields are set.
         */
        public final void styleWatchFace(Context context, ComplicationRenderer renderer) {
            final LabelLayout shortText = renderer.shortTextRenderer;
            shortText.titleLayer.setFont(context, "fs_font_files/scout.otf");
            shortText.textLayer.setFont(context, "fs_font_files/scout.otf");
            // Title and text both use a 0.7 width ratio. The title is centred at 0.475 of the
            // height, and the text, anchored at its bottom centre, sits at 0.775, stacked by
            // TOP_BOTTOM placement.
            shortText.titleHeightRatio = 0.27f;
            shortText.textGravityTop = TextSprite.TextAnchor.CenterXBottom;
            shortText.textCenterY = 0.775f;
            shortText.layoutMode = TextPlacement.TOP_BOTTOM;
            shortText.titleWidthRatio = 0.7f;
            shortText.textWidthRatio = 0.7f;
            shortText.titleCenterY = 0.475f;
            shortText.updateBounds();

            final IconRenderer smallImage = renderer.smallImageRenderer;
            smallImage.smallScale = 0.8f;
            smallImage.updateLayout();

            // The ranged label repeats the short-text font and vertical settings but not the width
            // ratios, and favours the icon; stroke and track share one width.
            final ProgressRing ranged = renderer.rangedRenderer;
            ranged.labelLayout.titleLayer.setFont(context, "fs_font_files/scout.otf");
            ranged.labelLayout.textLayer.setFont(context, "fs_font_files/scout.otf");
            ranged.labelLayout.titleHeightRatio = 0.27f;
            ranged.labelLayout.textGravityTop = TextSprite.TextAnchor.CenterXBottom;
            ranged.labelLayout.textCenterY = 0.775f;
            ranged.labelLayout.layoutMode = TextPlacement.TOP_BOTTOM;
            ranged.setRadiusScale(0.85f);
            ranged.strokeWidth = 0.011494253f;
            ranged.glowSize = 0.45402297f;
            ranged.trackWidth = 0.011494253f;
            ranged.labelLayout.favor = ComplicationType.FAVOR_ICON;
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            glRenderer = DigitalFaceRenderer.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(FSDigital2WatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build());
            setFrameRate(1);
            // The ready flag is raised only after the renderer has been assigned and the style
            // applied.
            DigitalFaceRenderer.getInstance().ready.set(true);
        }

        @Override
        public int getRetailComplicationId() {
            // Arguments: complication id, system provider, data type
            setDefaultSystemComplicationProvider(5, 9, 3);
            // These match the defaults set in onAppContextPrepared, except that slot 7 gets system
            // provider 11 here and 7 there.
            setDefaultSystemComplicationProvider(6, 2, 3);
            setDefaultSystemComplicationProvider(7, 11, 3);
            ComponentName cn = new ComponentName(FSDigital2WatchFaceService.this.getApplicationContext(),
                    HeartRateComplicationService.class);
            setDefaultComplicationProvider(9, cn, 3);
            return -1;
        }
    }
}
