/*
 * Watch face service whose engine draws with the shared FredFaceRenderer. onCreate assigns the
 * renderer, sets the face style's status bar gravity and a 15 fps frame rate, then marks the
 * renderer ready.
 */
package com.solrerio.wearables.qfounder.fs_fred;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import app.fred.face.FredEmptyBase;
import app.fred.face.FredFaceRenderer;
import app.watchface.WatchFaceService2;

public class FSFredWatchFaceService extends WatchFaceService2 {
   @Override
   public FSFredWatchFaceService.FSFredEngine onCreateEngine() {
      // The engine constructor ignores its argument, so null is passed.
      return new FSFredWatchFaceService.FSFredEngine((FredEmptyBase)null);
   }

   private class FSFredEngine extends WatchFaceService2.Engine {
      public FSFredEngine(FredEmptyBase placeholder) {
         super();
      }

      @Override
      public void onCreate(SurfaceHolder holder) {
         super.onCreate(holder);
         this.glRenderer = FredFaceRenderer.getInstance();
         WatchFaceStyle.Builder styleBuilder = new WatchFaceStyle.Builder(FSFredWatchFaceService.this);
         this.setWatchFaceStyle(styleBuilder.setStatusBarGravity(48).build());
         this.setFrameRate(15);
         FredFaceRenderer.getInstance().ready.set(true);
      }
   }
}
