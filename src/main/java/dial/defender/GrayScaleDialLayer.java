/*
 * An icon layer that can turn its icon grayscale when the icon is set, and that draws through the
 * helper's shared matrices. draw builds the model and MVP matrices, then either draws a plain icon
 * in white when no color is set or tints the icon with a normal-blend program. grayScale has to be
 * set before setIcon to affect the stored icon.
 */
package dial.defender;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import app.complication.RectFactory;
import app.complication.model.IconRenderer;
import app.render.shader.BlendProgram;
import app.text.render.Colors;
import app.text.render.Model;

import kotlin.jvm.internal.Intrinsics;

public final class GrayScaleDialLayer extends IconRenderer {
    public boolean grayScale;

    @Override
    public void draw(Model imageModel) {
        if (imageModel == null) {
            Intrinsics.checkParameterIsNotNull(imageModel, "imageModel");
            throw null;
        }
        // Translating and then scaling gives model = T·S, so the unit quad is scaled first. For
        // example, with drawWidth 100 and offsetX 20, x = 1 lands at 120.
        Matrix.setIdentityM(helper.modelMatrix, 0);
        Matrix.translateM(helper.modelMatrix, 0, offsetX, offsetY, 0.0f);
        Matrix.scaleM(helper.modelMatrix, 0, drawWidth, drawHeight, 1.0f);

        Matrix.multiplyMM(helper.mvpMatrix, 0, helper.projectionMatrix, 0, helper.modelMatrix,
                0);


        float[] currentColor = color;
        if (currentColor == null) {
            // no color set yet: fall back to white and draw as a plain icon
            float[] WHITE = Colors.WHITE;
            // Storing white here means that later draws take the blend branch instead.
            color = WHITE;
            super.draw(imageModel);
        } else if (currentColor != null) {
            new BlendProgram(BlendProgram.BlendMode.NORMAL_BLEND).drawLayersWithAlphas(imageModel,
                    helper.mvpMatrix, 1f, new float[][]{color});
        }
    }

    @Override
    public void setIcon(Icon icon, int bitmapSize, Context context) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }

        if (icon != null) {

            if (grayScale) {
                // Loads the icon as a drawable, rasterizes it to a bitmap, converts that bitmap to
                // grayscale and wraps the result as a new bitmap icon.
                icon = Icon.createWithBitmap(RectFactory.toGrayscale(RectFactory.drawableToBitmap(icon.loadDrawable(context))));
                Intrinsics.checkExpressionValueIsNotNull(icon, "Icon.createWithBitmap(grayScaledImage)");
            }
        }

        Icon smallGrayScaleImage = icon;
        // A null icon skips the grayscale step and then fails here.
        if (smallGrayScaleImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("smallGrayScaleImage");
            throw null;
        }
        super.setIcon(smallGrayScaleImage, bitmapSize, context);
    }

    @Override
    public void setColor(float[] color) {
        this.color = color;

    }
}
