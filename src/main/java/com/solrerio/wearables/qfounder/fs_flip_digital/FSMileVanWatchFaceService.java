/*
 * Watch face service whose engine draws through the shared MileVanView renderer and places three
 * complication slots. onAppContextPrepared builds the slot list with bounds and default providers,
 * then makes it the engine's complicationRepository. onAppContextAttached styles slots 0 to 2 read
 * from that repository, and onCreate wires the renderer, the face style and the frame rate before
 * marking the view ready. Leaving ambient mode or starting weather listening sets pendingReset on
 * the view.
 */
package com.solrerio.wearables.qfounder.fs_flip_digital;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import app.di.root.WatchFaceUtils;
import app.text.render.Colors;
import app.milevan.EmptyPlaceholder;
import app.milevan.MileVanView;
import app.watchface.widget.ProgressGauge;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;

public class FSMileVanWatchFaceService extends WatchFaceService2 {
   /**
    * The same four-id array is passed to every slot added in onAppContextPrepared.
    */
   public final int[] complicationIds = new int[]{5, 3, 6, 7};

   /**
    * Static accessor the inner engine uses to reach the outer service's array.
    */
   public static int[] getComplicationIds(FSMileVanWatchFaceService service) {
      return service.complicationIds;
   }

   @Override
   public FSMileVanWatchFaceService.FSMileVanEngine onCreateEngine() {
      // The engine constructor ignores its argument, so null is passed.
      return new FSMileVanWatchFaceService.FSMileVanEngine((EmptyPlaceholder)null);
   }

   private class FSMileVanEngine extends WatchFaceService2.Engine {
      public FSMileVanEngine(EmptyPlaceholder placeholder) {
         super();
      }

      @Override
      public void onAmbientModeChanged(boolean inAmbientMode) {
         super.onAmbientModeChanged(inAmbientMode);
         // Only the switch back to interactive mode flags a reset; entering ambient leaves the
         // flag as it is.
         if(!inAmbientMode) {
            MileVanView.getInstance().pendingReset = true;
         }

      }

      @Override
      public void onAppContextAttached(Context context) {
         // All three slots get identical settings: the bold DIN font asset, a square progress
         // shape and the same two factors.
         WatchFaceUtils.initWatchFace(context, this.complicationRepository.getComplication(0), "fs_font_files/din_bold.ttf", 0.8F, ProgressGauge.ProgressShape.SQUARE, 0.95F);
         WatchFaceUtils.initWatchFace(context, this.complicationRepository.getComplication(1), "fs_font_files/din_bold.ttf", 0.8F, ProgressGauge.ProgressShape.SQUARE, 0.95F);
         WatchFaceUtils.initWatchFace(context, this.complicationRepository.getComplication(2), "fs_font_files/din_bold.ttf", 0.8F, ProgressGauge.ProgressShape.SQUARE, 0.95F);
      }

      @Override
      public void onAppContextPrepared(Context context) {
         // The three bounds differ only in their first argument (about 0.297, 0.5 and 0.7) and
         // share the other three values.
         RectF leftBounds = RectFactory.createRect(0.29722223F, 0.78055555F, 0.16666667F, 0.16666667F);
         RectF middleBounds = RectFactory.createRect(0.5F, 0.78055555F, 0.16666667F, 0.16666667F);
         RectF rightBounds = RectFactory.createRect(0.7F, 0.78055555F, 0.16666667F, 0.16666667F);
         ComplicationList complications = new ComplicationList(context, this);
         complications.addComplication(0, FSMileVanWatchFaceService.getComplicationIds(FSMileVanWatchFaceService.this), leftBounds);
         complications.addComplication(1, FSMileVanWatchFaceService.getComplicationIds(FSMileVanWatchFaceService.this), middleBounds);
         complications.addComplication(2, FSMileVanWatchFaceService.getComplicationIds(FSMileVanWatchFaceService.this), rightBounds);
         // Slots 0 and 1 take system default providers through the engine, while slot 2 takes the
         // step component from RectFactory.
         complications.engine.setDefaultSystemComplicationProvider(0, 1, 5);
         complications.engine.setDefaultSystemComplicationProvider(1, 2, 3);
         complications.setDefaultProvider(2, RectFactory.getStepComponent(context), 5);
         // The list is built before it replaces complicationRepository, so the color calls below
         // act on the finished slots.
         complications.build();
         this.complicationRepository = complications;
         // Text and icons are white; the remaining colors and secondary icons use WHITE_HALF.
         this.complicationRepository.setTextColor(Colors.WHITE);
         this.complicationRepository.setIconColor(Colors.WHITE);
         this.complicationRepository.setIconColor(Colors.WHITE);
         this.complicationRepository.setColors(Colors.WHITE_HALF);
         this.complicationRepository.setSecondaryIconColor(Colors.WHITE_HALF);
      }

      @Override
      public boolean hasComplications() {
         return true;
      }

      @Override
      public void onCreate(SurfaceHolder holder) {
         super.onCreate(holder);
         // The renderer is assigned only after super.onCreate has set up the base engine.
         this.glRenderer = MileVanView.getInstance();
         this.setWatchFaceStyle((new WatchFaceStyle.Builder(FSMileVanWatchFaceService.this)).setViewProtectionMode(2).setStatusBarGravity(49).setAcceptsTapEvents(true).build());
         // Redraws at 20 frames per second.
         this.setFrameRate(20);
         // Set last, once renderer, style and frame rate are in place.
         MileVanView.getInstance().ready.set(true);
      }

      @Override
      public void updateWeatherListening(boolean listening) {
         super.updateWeatherListening(listening);
         // Only the start of listening flags a reset; stopping does not touch the view.
         if(listening) {
            MileVanView.getInstance().pendingReset = true;
         }

      }
   }
}
