/*
 * Holds RGBA colors as four floats from 0 to 1, passed as tint arrays to draw calls.
 */
package app.text.render;

public final class Colors {

  /**
   * The constant arrays are shared and can be changed, so writing to an element alters that color
   * for every user.
   */
  public static final float[] WHITE = { 1f, 1f, 1f, 1f };
  
  public static final float[] WHITE_HALF = { 1f, 1f, 1f, .5f };

  public static final float[] BLACK = { 0f, 0f, 0f, 1f };
  
  public static final float[] BLACK_HALF = { 0f, 0f, 0f, .5f };

  static {
    float[] red = { 1f, 0f, 0f, 1f };
  }

  public static final float[] CLEAR = { 0f, 0f, 0f, 0f };

  public static float[] blackWithAlpha(float a) {
    // Builds a new array on each call, so callers may change it.
    float[] color = { 0f, 0f, 0f, a };
    return color;
  }
  
  public static float[] whiteWithAlpha(float a) {
    float[] color = { 1f, 1f, 1f, a };
    return color;
  }

}
