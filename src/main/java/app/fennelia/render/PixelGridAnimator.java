package app.fennelia.render;

import android.opengl.Matrix;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.TintProgram;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;

/**
 * Grid of square cells drawn on the big-tic dial, one cell per second of the minute. The mode
 * chooses which cells are lit; lit cells fade in and out over the frames while animating.
 */
public class PixelGridAnimator {

  public enum Mode {
    // Every second up to the current one is lit.
    FILL,
    // Only the current second is lit, earlier ones fade out behind it.
    SWEEP,
    // Every second up to the current one is lit and the current one pulses with the milliseconds.
    PULSE
  }

  /**
   * Cached once, because values() returns a new array on every call.
   */
  public static final Mode[] MODES = Mode.values();

  /**
   * 10 x 6 = 60 cells, one per second 0..59. The cell index is row * COLUMNS + column, with row 0
   * at the top.
   */
  public static final int COLUMNS = 10;
  public static final int ROWS = 6;
  public static final float CELL_SIZE = 9f;
  public static final float CELL_GAP = 3f;
  // Grid centre, in the 360 units of the dial, below the hand pivot.
  public static final float CENTER_Y = -75f;
  public static final long FADE_MILLIS = 250L;

  public TintProgram renderer;

  public Mode mode = Mode.FILL;
  public long elapsedMillis = 0L;

  public final float[] intensities = new float[COLUMNS * ROWS];

  private final SpriteMatrix spriteMatrix = new SpriteMatrix(360f);
  private final Model cellModel = ModelFactory.createQuad();
  private final float[] cellMatrix = new float[16];
  private final float[] mvpMatrix = new float[16];
  private final float[] cellColor = new float[4];

  public PixelGridAnimator() {
    // The injection reads the component in WatchFaceUtils.statusHelper, so it must already be an
    // AppComponent2 when a grid is built; otherwise the cast throws.
    new RendererMembersInjector(((AppComponent2) WatchFaceUtils.statusHelper).tintProgramProvider).injectMembers(this);
  }

  /**
   * Picks the mode by its ordinal; an ordinal out of range falls back to the first mode.
   */
  public void setMode(int ordinal) {
    mode = ordinal >= 0 && ordinal < MODES.length ? MODES[ordinal] : MODES[0];
    reset();
  }

  /**
   * Switches every cell off, so the grid builds up again from the next frame.
   */
  public void reset() {
    for (int i = 0; i < intensities.length; i++) {
      intensities[i] = 0f;
    }
  }

  /**
   * Brings each cell towards its target for this second and draws the lit cells in the given
   * colour. Without animation the cells take their targets at once.
   */
  public void draw(int second, int millisecond, long frameDeltaMillis, float[] color, boolean animate) {
    if (animate) {
      elapsedMillis += frameDeltaMillis;
    }
    // Fraction of the remaining gap closed this frame, so the fade eases out instead of running
    // linearly. A 50 ms frame gives 0.2, closing 20% per frame; frames of 250 ms or more snap to
    // the target.
    float step = animate ? Math.min(1f, frameDeltaMillis / (float) FADE_MILLIS) : 1f;
    float[] viewProjectionMatrix = FenneLiaRenderer.getInstance().viewProjectionMatrix;

    float pitch = CELL_SIZE + CELL_GAP;
    // The pitch is 12, so left = -54 and top = -75 + 30 = -45. The bottom row's centre then lies
    // at -105.
    float left = -pitch * (COLUMNS - 1) / 2f;
    float top = CENTER_Y + pitch * (ROWS - 1) / 2f;

    for (int i = 0; i < intensities.length; i++) {
      float target = targetFor(i, second, millisecond);
      intensities[i] += (target - intensities[i]) * step;
      // Faint cells are still updated but not drawn.
      if (intensities[i] <= 0.001f) {
        continue;
      }
      spriteMatrix.fillTranslatedMatrix(cellMatrix, CELL_SIZE, CELL_SIZE,
        left + pitch * (i % COLUMNS), top - pitch * (i / COLUMNS));
      Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, cellMatrix, 0);
      cellColor[0] = color[0];
      cellColor[1] = color[1];
      cellColor[2] = color[2];
      // Intensity scales only alpha; rgb keeps the given colour.
      cellColor[3] = color[3] * intensities[i];
      renderer.draw(cellModel, mvpMatrix, cellColor);
    }
  }

  private float targetFor(int cell, int second, int millisecond) {
    switch (mode) {
      case SWEEP:
        return cell == second ? 1f : 0f;
      case PULSE:
        if (cell == second) {
          // Full at millisecond 0, dark at 500, full again at 1000.
          return 0.5f + 0.5f * (float) Math.cos(millisecond / 1000f * 2f * Math.PI);
        }
        return cell < second ? 1f : 0f;
      case FILL:
      default:
        return cell <= second ? 1f : 0f;
    }
  }
}
