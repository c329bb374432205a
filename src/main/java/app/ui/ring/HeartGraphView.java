/*
 * Watch-face renderer that keeps heart and move progress rings and can export them as an Icon.
 * onCreate picks exactly one drawer: RingProgressView when the fitness app is at least version
 * 2.3, otherwise HeartDrawer. Every later method branches on useDecomposable and null-checks the
 * chosen drawer. createIcon switches the paints to narrow, non-antialiased strokes, renders into a
 * bitmap kept on the drawer, and then restores the on-screen settings. setHeartProgress forwards
 * progress to whichever drawer is active.
 */
package app.ui.ring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;

import app.injection.AppComponent;
import app.di.root.WatchFaceUtils;
import app.render.shader.AlphaProgram;
import app.text.render.RenderDefaults;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public class HeartGraphView extends WatchFaceRenderer {

  public AlphaProgram texturedProgram;
  public boolean useDecomposable;
  public HeartDrawer heartDrawer;
  public RingProgressView moveDrawer;

  @Override public void onCreate(Context context) {
    // A null context fails here, before super.onCreate runs.
    if(context == null) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      throw null;
    }
    super.onCreate(context);
    ((AppComponent) WatchFaceUtils.appConfig).repository.injectMembers(this);
    new WeakReference<>(context);
    // Fixed for the renderer's lifetime; the other drawer field stays null.
    this.useDecomposable = BitmapUtils.isFitnessAppAtLeast(context, 2.3F);
    if (useDecomposable) {
      this.moveDrawer = new RingProgressView(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 31);
    } else {
      this.heartDrawer = new HeartDrawer();
    }
  }

  /**
   * Only the RingProgressView path reacts. hideTrack takes the visibility flag, and a redraw is
   * flagged only when it changes.
   */
  @Override public void onVisibilityChanged(boolean visible) {
    super.onVisibilityChanged(visible);
    if (this.useDecomposable) {
      RingProgressView rings = this.moveDrawer;
      if (rings != null && rings.hideTrack != visible) {
        rings.hideTrack = visible;
        rings.needsRedraw = true;
      }
    }
  }

  /**
   * Returns null when the active drawer is null. Paint settings are changed only for the duration
   * of the draw.
   */
  public final Icon createIcon() {
    Icon icon = null;
    if (this.useDecomposable) {
      RingProgressView ringProgMove = this.moveDrawer;
      if (ringProgMove != null) {
        // Hiding the track keeps only the arcs in the icon.
        ringProgMove.hideTrack = true;
        // Each paint is null-checked on its own and switched to antialias off with
        // tempStrokeWidth.
        Paint p = ringProgMove.innerArcPaint;
        if (p != null) {
          p.setAntiAlias(false);
          p.setStrokeWidth(ringProgMove.tempStrokeWidth);
        }
        p = ringProgMove.innerTrackPaint;
        if (p != null) {
          p.setAntiAlias(false);
          p.setStrokeWidth(ringProgMove.tempStrokeWidth);
        }
        p = ringProgMove.outerArcPaint;
        if (p != null) {
          p.setAntiAlias(false);
          p.setStrokeWidth(ringProgMove.tempStrokeWidth);
        }
        p = ringProgMove.outerTrackPaint;
        if (p != null) {
          p.setAntiAlias(false);
          p.setStrokeWidth(ringProgMove.tempStrokeWidth);
        }
        p = ringProgMove.overflowPaint;
        if (p != null) {
          p.setAntiAlias(false);
          p.setStrokeWidth(ringProgMove.tempStrokeWidth);
        }
        // Allocated once and reused, so every icon from this path is given the same bitmap object,
        // redrawn on each call.
        if (ringProgMove.bitmapHolder == null) {
          ringProgMove.bitmapHolder = Bitmap.createBitmap(RenderDefaults.fontScaleX, RenderDefaults.fontScaleY, Bitmap.Config.ARGB_8888);
        }
        Bitmap bitmap = ringProgMove.bitmapHolder;
        if (bitmap != null) {
          Canvas canvas = new Canvas(bitmap);
          // Clears to fully transparent so the previous icon's pixels do not show through.
          canvas.drawColor(0, PorterDuff.Mode.CLEAR);
          ringProgMove.drawInnerRing(canvas);
          ringProgMove.drawOuterRing(canvas);
          // The canvas is left on the drawer; hideTrack and the paints then go back to on-screen
          // values.
          ringProgMove.canvas = canvas;
          ringProgMove.hideTrack = false;
          p = ringProgMove.innerArcPaint;
          if (p != null) {
            p.setAntiAlias(true);
            p.setStrokeWidth(ringProgMove.strokeWidth);
          }
          p = ringProgMove.innerTrackPaint;
          if (p != null) {
            p.setAntiAlias(true);
            p.setStrokeWidth(ringProgMove.strokeWidth);
          }
          p = ringProgMove.outerArcPaint;
          if (p != null) {
            p.setAntiAlias(true);
            p.setStrokeWidth(ringProgMove.strokeWidth);
          }
          p = ringProgMove.outerTrackPaint;
          if (p != null) {
            p.setAntiAlias(true);
            p.setStrokeWidth(ringProgMove.strokeWidth);
          }
          p = ringProgMove.overflowPaint;
          if (p != null) {
            p.setAntiAlias(true);
            p.setStrokeWidth(ringProgMove.strokeWidth);
          }
          // The icon is built only after the paints are restored; the pixels were already drawn
          // with the icon settings.
          icon = Icon.createWithBitmap(ringProgMove.bitmapHolder);
          Intrinsics.checkExpressionValueIsNotNull(icon, "Icon.createWithBitmap(decomposableRings)");
        } else {
          Intrinsics.throwNpe();
          throw null;
        }
      }
    } else {
      HeartDrawer heartDrawer = this.heartDrawer;
      if (heartDrawer != null) {
        // Pressed mode draws hollow knobs with ring-colored ticks.
        heartDrawer.isPressed = true;
        heartDrawer.movePaint.setAntiAlias(false);
        heartDrawer.heartPaint.setAntiAlias(false);
        heartDrawer.strokePaint.setAntiAlias(false);
        heartDrawer.tickPaint.setAntiAlias(false);
        Paint movePaint = heartDrawer.movePaint;
        int gapWidth = heartDrawer.gapWidth;
        // Arcs and track are drawn gapWidth (2 px) wide for the icon.
        movePaint.setStrokeWidth((float) gapWidth);
        heartDrawer.heartPaint.setStrokeWidth((float) gapWidth);
        heartDrawer.strokePaint.setStrokeWidth((float) gapWidth);
        if (heartDrawer.heartBitmap == null) {
          heartDrawer.heartBitmap = Bitmap.createBitmap(RenderDefaults.fontScaleX, RenderDefaults.fontScaleY, Bitmap.Config.ARGB_8888);
        }
        Bitmap heartBitmap = heartDrawer.heartBitmap;
        Canvas canvas = new Canvas(heartBitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // Fixed ARGB colors are passed as signed ints instead of the drawer's fields, so icon
        // colors do not follow moveColor or heartColor.
        heartDrawer.drawHeart(canvas, false, -16720982, -16749227);
        heartDrawer.drawMove(canvas, false, -11955457, -14399062);
        // Restores on-screen state: arcs at thinStroke 8, track at thickStroke 4. tickPaint's
        // width was never changed, so only its antialiasing is reset.
        heartDrawer.isPressed = false;
        heartDrawer.movePaint.setAntiAlias(true);
        heartDrawer.heartPaint.setAntiAlias(true);
        heartDrawer.strokePaint.setAntiAlias(true);
        heartDrawer.tickPaint.setAntiAlias(true);
        heartDrawer.movePaint.setStrokeWidth((float) heartDrawer.thinStroke);
        heartDrawer.heartPaint.setStrokeWidth((float) heartDrawer.thinStroke);
        heartDrawer.strokePaint.setStrokeWidth((float) heartDrawer.thickStroke);
        icon = Icon.createWithBitmap(heartDrawer.heartBitmap);
      }
    }

    return icon;
  }

  /**
   * Routes heart progress to innerProgress of the rings or to HeartDrawer.setHeart; neither drawer
   * is touched if it is null.
   */
  public final void setHeartProgress(float progress) {
    if (this.useDecomposable) {
      RingProgressView rings = this.moveDrawer;
      if (rings != null) {
        // On this path negative progress is ignored; 0, as on a new day, is taken, as setHeart
        // takes it.
        if (progress >= 0 && rings.innerProgress != progress) {
          rings.innerProgress = progress;
          rings.needsRedraw = true;
          return;
        } else {
          return;
        }
      }

      return;
    } else {
      // setHeart applies the same rule of ignoring negative and unchanged values.
      HeartDrawer drawer = this.heartDrawer;
      if (drawer != null) {
        drawer.setHeart(progress);
      }
    }
  }
}
