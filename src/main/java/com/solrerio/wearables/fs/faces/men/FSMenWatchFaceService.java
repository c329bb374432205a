/*
 * Runs a watch face whose engine sets up three complication slots and controls how each one is
 * drawn. onAppContextPrepared builds a ComplicationList with each slot's position, accepted types
 * and default provider, then stores it in complicationRepository. onAppContextAttached reads slots
 * 0, 1 and 1002 from that repository and gives them all the same fonts, text layout, image
 * renderer and ring settings. onCreate attaches the shared FSWatchFaceRenderer singleton and flags
 * it ready.
 */
package com.solrerio.wearables.fs.faces.men;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import app.watchface.fs.face.FSWatchFaceRenderer;
import app.watchface.widget.BlendedImageRenderer;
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
import app.device.DeviceHelper;

import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;

import kotlin.jvm.internal.Intrinsics;

public final class FSMenWatchFaceService extends WatchFaceService2 {
   /**
    * Type codes that the left and right slots accept; slot 1002 is registered with only code 5
    * instead.
    */
   public static final int[] supportedComplicationTypes = { 5, 3, 7, 6};

   @Override
   public FSMenEngine onCreateEngine() {
      return new FSMenEngine();
   }

   public final class FSMenEngine extends WatchFaceService2.Engine {
      /**
       * Changes the given renderer in place. It sets up the short-text label layout, swaps in a
       * mirrored BlendedImageRenderer as the small-image renderer, and tunes the ranged-value
       * ring. onAppContextAttached calls it once for each slot.
       */
      public final void configureComplication(Context context, ComplicationRenderer renderer) {
         LabelLayout ringLabel = renderer.shortTextRenderer;
         ringLabel.titleLayer.setFont(context, "fs_font_files/scout.otf");
         ringLabel.textLayer.setFont(context, "fs_font_files/scout.otf");
         ringLabel.titleHeightRatio = 0.2F;
         ringLabel.textHeightRatio = 0.18F;
         ringLabel.textGravityBottom = TextSprite.TextAnchor.CenterXTop;
         ringLabel.textGravityTop = TextSprite.TextAnchor.CenterXBottom;
         ringLabel.textWidthRatio = 0.75F;
         ringLabel.textStackedHeightRatio = 0.23F;
         ringLabel.layoutMode = TextPlacement.TOP_BOTTOM;
         ringLabel.titleIconWidthRatio = 0.7F;
         ringLabel.textIconWidthRatio = 0.7F;
         ringLabel.titleCenterY = 0.475F;
         ringLabel.favor = ComplicationType.FAVOR_ICON;
         ringLabel.upperCase = true;
         // Runs after every ratio and anchor above is set, so the recomputed bounds use the new
         // values.
         ringLabel.updateBounds();

         // The new renderer does not start with the complication's bounds, so the block below
         // copies them in before the layout is computed.
         BlendedImageRenderer blendedRenderer = new BlendedImageRenderer();
         blendedRenderer.mirrored = true;
         blendedRenderer.smallScale = 0.9F;
         renderer.smallImageRenderer = blendedRenderer;

         IconRenderer smallImage = renderer.smallImageRenderer;
         RectF bounds = renderer.bounds;
         // Copies and re-lays out only when the bounds differ. The unconditional updateLayout
         // right after means layout runs once or twice here.
         if(!smallImage.bounds.equals(bounds)) {
            smallImage.bounds.set(bounds);
            smallImage.updateLayout();
         }
         renderer.smallImageRenderer.updateLayout();

         ProgressRing ring = renderer.rangedRenderer;
         ring.labelLayout.titleLayer.setFont(context, "fs_font_files/scout.otf");
         ring.labelLayout.textLayer.setFont(context, "fs_font_files/scout.otf");
         ring.setRadiusScale(0.85F);
         ring.strokeWidth = 0.01F;
         // From here on, ringLabel points at the ring's own label layout, so these settings do not
         // touch the short-text layout set up above.
         ringLabel = ring.labelLayout;
         ringLabel.titleHeightRatio = 0.5F;
         ringLabel.textStackedHeightRatio = 0.8F;
         ringLabel.textGravityBottom = TextSprite.TextAnchor.CenterXBottom;
         ringLabel.textCenterX = 0.5F;
         ringLabel.textWidthRatio = 0.35F;
         ringLabel.setShadowEnabled(true);
         ring.trackWidth = 0.01F;

         // Kotlin's check throws if ring is null; the message is only diagnostic text.
         Intrinsics.checkExpressionValueIsNotNull(ring, "renderer.rangedValueRend…ogressBarTolerance(0.01f)");
         ComplicationType favorType = ComplicationType.FAVOR_ICON;
         // Both the short-text layout and the ring label now favor the icon.
         ring.labelLayout.favor = favorType;
      }

      @Override
      public void onAppContextAttached(Context context) {
         // A null context is rejected with an exception before any slot is touched.
         if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
         }

         // These ids must match the ones registered in onAppContextPrepared; all three slots get
         // the same configuration.
         ComplicationRenderer complication = complicationRepository.getComplication(0);
         Intrinsics.checkExpressionValueIsNotNull(complication, "complicationList.getComp…onUtil.COMPLICATION_LEFT)");
         configureComplication(context, complication);
         complication = complicationRepository.getComplication(1);
         Intrinsics.checkExpressionValueIsNotNull(complication, "complicationList.getComp…nUtil.COMPLICATION_RIGHT)");
         configureComplication(context, complication);
         complication = complicationRepository.getComplication(1002);
         Intrinsics.checkExpressionValueIsNotNull(complication, "complicationList.getComp…OMPLICATION_MOVE_MINUTES)");
         configureComplication(context, complication);
      }

      @Override
      public void onAppContextPrepared(Context context) {
         if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
         }

         // The left and right slots share the same size and the same second coordinate and differ
         // only in the first. The move-minutes rectangle has zero size and is kept so it can be
         // applied again after build.
         RectF leftBounds = RectFactory.createRect(0.2665198F, 0.5F, 0.22026432F, 0.22026432F);
         RectF rightBounds = RectFactory.createRect(0.7202643F, 0.5F, 0.22026432F, 0.22026432F);
         RectF moveMinutesBounds = RectFactory.createRect(0.49339208F, 0.73568285F, 0.0F, 0.0F);

         // The list is stored into complicationRepository before the region branch, which reads it
         // back through that field.
         ComplicationList complicationList = new ComplicationList(context, this);
         complicationList.addComplication(0, FSMenWatchFaceService.supportedComplicationTypes, leftBounds);
         complicationList.addComplication(1, FSMenWatchFaceService.supportedComplicationTypes, rightBounds);
         complicationList.addComplication(1002, new int[]{5}, moveMinutesBounds);
         complicationList.setBackground(11);
         // Slot 0 defaults to this package's heart-rate provider with type 3.
         complicationList.setDefaultProvider(0, new ComponentName(FSMenWatchFaceService.this, HeartRateComplicationService.class), 3);
         complicationRepository = complicationList;

         ComplicationList list;
         // Only slot 1's default depends on region. China-region devices get system provider 9
         // with type 3, set through the list's engine; other devices get the phone component with
         // type 7. Both branches use the same list.
         if (DeviceHelper.getInstance().isChinaRegion(context)) {
            list = complicationRepository;
            list.engine.setDefaultSystemComplicationProvider(1, 9, 3);
         } else {
            list = complicationRepository;
            list.setDefaultProvider(1, RectFactory.getPhoneComponent(), 7);
         }

         // The step provider for slot 1002 is registered after the branch, so every default is in
         // place before build() runs.
         list.setDefaultProvider(1002, RectFactory.getStepComponent(FSMenWatchFaceService.this), 5);
         list.build();

         // Slot 1002 is left disabled while the two side slots are enabled.
         complicationRepository.getComplication(0).enabled = true;
         complicationRepository.getComplication(1).enabled = true;
         complicationRepository.getComplication(1002).enabled = false;

         // Resets the move-minutes slot to its zero-size rectangle. rawBounds copies the values,
         // while the tap model, when present, is given the same RectF object.
         ComplicationRenderer moveMinutes = this.complicationRepository.getComplication(1002);
         moveMinutes.rawBounds.set(moveMinutesBounds);
         RoundedRectMesh tapModel = moveMinutes.tapModel;
         if(tapModel != null) {
            tapModel.bounds = moveMinutesBounds;
         }
      }

      @Override
      public boolean hasComplications() {
         return true;
      }

      @Override
      public void onCreate(SurfaceHolder surfaceHolder) {
         if (surfaceHolder == null) {
            Intrinsics.checkParameterIsNotNull(surfaceHolder, "surfaceHolder");
            throw null;
         }

         super.onCreate(surfaceHolder);

         this.glRenderer = FSWatchFaceRenderer.Companion.getInstance();
         // Tap events are accepted so that touches reach the engine.
         this.setWatchFaceStyle(new WatchFaceStyle.Builder(FSMenWatchFaceService.this).setStatusBarGravity(48).setAcceptsTapEvents(true).build());
         this.setFrameRate(1);
         FSWatchFaceRenderer.Companion.getInstance().ready.set(true);
      }

      @Override
      public void updateWeatherListening(boolean listening) {
         super.updateWeatherListening(listening);
         // Forces a redraw after the weather listening state changes.
         this.invalidate();
      }

   }
}
