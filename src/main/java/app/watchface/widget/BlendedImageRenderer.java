/*
 * Draws an icon in one of three ways picked by its color: no color falls back to the inherited
 * draw in white, opaque black uses a difference blend, and any other color uses a multiply blend.
 * When mirrored is set, setIcon first swaps the icon for a grayscale bitmap copy.
 */
package app.watchface.widget;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import app.complication.RectFactory;
import app.complication.model.IconRenderer;
import app.render.shader.BlendProgram;
import app.text.render.Colors;
import app.text.render.Model;

import java.util.Arrays;

public final class BlendedImageRenderer extends IconRenderer {

  public BlendProgram multiplyPaint = new BlendProgram(BlendProgram.BlendMode.MULTIPLY_BLEND);
  public BlendProgram differencePaint = new BlendProgram(BlendProgram.BlendMode.DIFFERENCE_BLEND);
  public boolean mirrored;

  @Override public void draw (Model imageModel) {
    // translateM then scaleM post-multiply, so the quad is sized to drawWidth by drawHeight before
    // it moves to offsetX, offsetY.
    Matrix.setIdentityM(helper.model, 0);
    Matrix.translateM(helper.model, 0, offsetX, offsetY, 0);
    Matrix.scaleM(helper.model, 0, drawWidth, drawHeight, 1);
    Matrix.multiplyMM(helper.result, 0, helper.base, 0, helper.model, 0);
    if (color == null) {
      // White is stored in the field, so later draws take the multiply branch until setColor
      // changes it.
      color = Colors.WHITE;
      super.draw(imageModel);
    } else {
      // Arrays.equals compares contents, so any array holding exactly 0, 0, 0, 1 matches.
      if (Arrays.equals(color, new float[]{0f, 0f, 0f, 1f})) {
        differencePaint.drawLayersWithAlphas(imageModel, helper.result, 1F, new float[][]{color});
        return;
      }

      multiplyPaint.drawLayersWithAlphas(imageModel, helper.result, 1F, new float[][]{color});
    }
  }

  @Override public void setIcon (Icon icon, int densityHint, Context context) {
    super.setIcon(icon != null
            ? (mirrored ? Icon.createWithBitmap(RectFactory.toGrayscale(RectFactory.drawableToBitmap(icon.loadDrawable(context)))) : icon)
            : null, densityHint, context);
  }

  @Override public void setColor (float[] color) {
    this.color = color;
  }
}
