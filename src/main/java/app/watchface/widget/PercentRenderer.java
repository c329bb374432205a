/*
 * Draws nothing itself. It forwards mapped progress to the TurnTableRenderer singleton as its goal
 * angle.
 */
package app.watchface.widget;

import app.complication.model.ProgressRing;
import app.di.root.WatchFaceUtils;
import app.watchface.fs.TurnTableRenderer;

public class PercentRenderer extends ProgressRing {
  public static final String TAG = PercentRenderer.class.getSimpleName();

  @Override public void drawAll (boolean ambientState, float[] colorFg, float[] colorA, float[] colorB) {
  }

  @Override public void setProgressAnimated (float value, float min, float max) {
    // Maps value from the range min..max onto 0..100. super.setProgressAnimated is not called, so
    // ProgressRing's own progress is not updated here.
    float angleF = WatchFaceUtils.mapRange(value, min, max, 0, 100);
    TurnTableRenderer.instance().goalAngle = angleF;
  }

}
