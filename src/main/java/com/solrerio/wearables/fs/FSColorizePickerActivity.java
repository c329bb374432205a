/*
 * Color picker that writes a chosen color into the running watch face and then persists it.
 * applyColor chooses a setter from the inherited itemType. It casts the renderer found for the
 * inherited watchface id to the type that owns that setter, applies the float array, and then
 * saves that face's config settings. onCreate and onNewIntent seed the preview with the item's
 * current color values, and createPreviewBitmap renders the face for display.
 */
package com.solrerio.wearables.fs;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.watchface.WatchFaceRenderer;
import app.wear.config.ColorPreviewActivity;
import app.watchface.colorblend.ColorBlendWatchFace;
import app.watchface.fsblue.FsBlueWatchFace;
import app.seasonal.face.SeasonalWatchFace;
import app.watch.dial.colors.MinimalDressyFace;
import app.clock.hands.AccentRgbaHolder;
import app.clock.hands.AngleHolder;
import app.clock.hands.ColorizedRgbaHolder;
import app.clock.hands.DialRgbaHolder;
import app.clock.hands.MatrixCarrier;
import app.clock.hands.MatrixHolder;
import app.clock.hands.OffsetHolder;
import app.clock.hands.TransformHolder;
import app.watchface.util.Strings;

public class FSColorizePickerActivity extends ColorPreviewActivity {

  @Override
  public void applyColor(float[] color) {
    // Each key needs the renderer to be of its cast type, and several keys share one type. For
    // example, "hour_colorable", "minute_colorable" and "second_colorable" all go to
    // ColorBlendWatchFace. A renderer of another type throws ClassCastException here, and because
    // the save follows the switch, nothing is saved in that case.
    switch (itemType) {
      case "background_colorable":
        ((FsBlueWatchFace) WatchFaceUtils.getWatchFace(watchface)).setBackgroundColorized(color);
        break;
      case "gmt_colorable":
        ((FsBlueWatchFace) WatchFaceUtils.getWatchFace(watchface)).setGmtColorized(color);
        break;
      case "dial_colorable":
        ((MatrixHolder) WatchFaceUtils.getWatchFace(watchface)).setMatrix(color);
        break;
      case "digits_colorable":
        ((OffsetHolder) WatchFaceUtils.getWatchFace(watchface)).setOffset(color);
        break;
      case "accent_colorable":
        ((TransformHolder) WatchFaceUtils.getWatchFace(watchface)).setTransform(color);
        break;
      case "pop_colorable":
        ((DialRgbaHolder) WatchFaceUtils.getWatchFace(watchface)).setDialRgba(color);
        break;
      case "info_colorable":
        ((AngleHolder) WatchFaceUtils.getWatchFace(watchface)).setAngles(color);
        break;
      case "text_colorable":
        ((AccentRgbaHolder) WatchFaceUtils.getWatchFace(watchface)).setAccentRgba(color);
        break;
      case "hour_colorable":
        ((ColorBlendWatchFace) WatchFaceUtils.getWatchFace(watchface)).setHourColor(color);
        break;
      case "index_colorable":
        ((MatrixCarrier) WatchFaceUtils.getWatchFace(watchface)).setMatrixValues(color);
        break;
      case "minute_colorable":
        ((ColorBlendWatchFace) WatchFaceUtils.getWatchFace(watchface)).setMinColor(color);
        break;
      case "ring_colorable":
        ((ColorizedRgbaHolder) WatchFaceUtils.getWatchFace(watchface)).setMatrix(color);
        break;
      case "second_colorable":
        ((ColorBlendWatchFace) WatchFaceUtils.getWatchFace(watchface)).setSecColor(color);
        break;
      case "track_colorable":
        ((MinimalDressyFace) WatchFaceUtils.getWatchFace(watchface)).setIndexColorizedRGBA(color);
        break;
      case "top_colorable":
        ((SeasonalWatchFace) WatchFaceUtils.getWatchFace(watchface)).setTopColor(color);
        break;
      case "bottom_colorable":
        ((SeasonalWatchFace) WatchFaceUtils.getWatchFace(watchface)).setBottomColor(color);
        break;
      default:
        // Any itemType not listed above is rejected with the type in the message; for example
        // "foo" gives "Unsupported style type: foo". The save below is skipped.
        throw new RuntimeException(Strings.concatObject("Unsupported style type: ", itemType));
    }
    // Reached only after a setter returned normally, so the stored settings include the color just
    // applied.
    WatchFaceUtils.getConfigSettings(this, watchface).save();
  }

  @Override
  public Bitmap createPreviewBitmap() {
    WatchFaceRenderer watchFace = WatchFaceUtils.getWatchFace(watchface);

    // Captures with true. The config activities' save paths call captureScreenshot with false.
    return watchFace.captureScreenshot(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Runs after super.onCreate and reads watchface and itemType as they stand after the base
    // call, so the preview opens on that item's current color values.
    float[] initial = WatchFaceUtils.getColorValues(watchface, itemType);
    setPreviewColor(initial);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // A reused activity that receives a new intent re-seeds the preview the same way, so it does
    // not keep showing the previous item's color.
    float[] initial = WatchFaceUtils.getColorValues(watchface, itemType);
    setPreviewColor(initial);
  }
}
