/*
 * Draws a dial as up to three images: an inner image at the texture anchor, an optional overlay
 * drawn in white, and a base image turned by the progress. setProgressAnimated turns progress into
 * angleStep. updateBounds turns bounds and anchors into the offsets and scales that both draw
 * paths read. The constructor copies several of its size defaults into labelLayout.
 */
package app.watchface.widget;

import app.complication.model.ProgressRing;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.TintProgram;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.watchface.util.Strings;

import javax.inject.Inject;

public class DialRenderer extends ProgressRing {

  public Model baseImage;
  public Model innerImage;
  public Model overlayImage;

  /**
   * Filled by DialRendererInjector with the same provider the ring's track renderer uses.
   */
  @Inject public TintProgram painter;

  public float anchorX = .5f;
  public float anchorY = .5f;
  public float sizeX = .13f;
  public float sizeY = .44f;
  public float offsetX = 0f;
  public float offsetY = 0f;

  public float centerX2 = 0f;
  public float centerY2 = 0f;
  public float overlayOffsetX = 0f;
  public float overlayOffsetY = 0f;

  public float textureAnchorX = .5f;
  public float textureAnchorY = .5f;
  public float scaleFactor = 1.08f;
  /**
   * Progress in hundredths. Each step turns the base and overlay by 3.6 degrees, so 100 steps make
   * a full turn.
   */
  public int angleStep = 0;
  /**
   * Divides the vertical pivot shift in both draw paths.
   */
  public float steps = 0f;
  public float[] overlayColor = new float[] {0f, 0f, 0f, 0.9f};

  public float strokeWidth2 = 0.73f;
  public float shadowAlpha = 0.21f;
  public float shadowBlur = 0.21f;
  public float glowWidth = 0.73f;
  public float glowAlpha = 0.15f;
  public float glowOffset = 0.5f;

  public DialRenderer (String baseTexture, int steps, String innerTexture) {
    ((AppComponent2) WatchFaceUtils.statusHelper).dialRendererMembersInjector.injectMembers(this);
    // Injection runs first, so painter is set before any texture is loaded.
    baseImage = ModelFactory.replaceTexture(baseTexture);
    innerImage = ModelFactory.replaceTexture(innerTexture);
    this.steps = steps;

    labelLayout.upperCase = true;
    // These are copied by value, so changing strokeWidth2 and the other defaults after
    // construction does not reach labelLayout.
    labelLayout.titleCenterY = strokeWidth2;
    labelLayout.shadowTitleWidthRatio = shadowBlur;
    labelLayout.shadowTitleHeightRatio = shadowAlpha;
    labelLayout.textCenterY = glowWidth;
    labelLayout.textHeightRatio = glowAlpha;
    labelLayout.textWidthRatio = glowOffset;
  }

  public MatrixStack matrixStack = new MatrixStack();

  public boolean hasOverlay = false;

  @Override public void drawAll (boolean ambientState, float[] colorFg, float[] colorA, float[] colorB) {
    // Stored so that draw uses the last colorB both here and on later calls to draw alone.
    overlayColor = colorB;
    // Only the first present item is drawn: a bitmap icon, else the title, else the text. The icon
    // and the text use colorB, and the title uses colorFg.
    if (labelLayout.hasBitmapIcon) {
      labelLayout.drawShadowIcon(ambientState, colorB);
    } else if (labelLayout.hasTitle()) {
      labelLayout.drawTitle(ambientState, colorFg);
    } else if (labelLayout.hasText()) {
      labelLayout.drawText(ambientState, colorB);
    }

    // Apart from storing overlayColor and drawing the label, this repeats draw(ambientState) line
    // for line, so edits to one must be mirrored in the other.
    matrixStack.reset();
    matrixStack.translate2d(textX, textY);
    matrixStack.scale(textScale, textScale, 1);
    // combined is read only after getMatrix() has run.
    matrixStack.getMatrix();
    painter.draw(innerImage, matrixStack.combined, overlayColor);

    if (hasOverlay) {
      matrixStack.reset();
      // With centerY2 = 40 and steps = 4, the shift is 20 - 10 = 10 units.
      matrixStack.translate2d(0, centerY2 / 2 - centerY2 / steps);
      // Negative angle. A progress of 0.25 gives angleStep 25 and a rotation of -90 degrees.
      matrixStack.rotate(-angleStep * 3.6f);
      matrixStack.translate2d(overlayOffsetX, overlayOffsetY);
      matrixStack.scale(centerX2, centerY2, 1);
      matrixStack.getMatrix();
      painter.drawWhite(overlayImage, matrixStack.combined);
    }

    matrixStack.reset();
    matrixStack.translate2d(0, centerY2 / 2 - centerY2 / steps);
    matrixStack.rotate(-angleStep * 3.6f);
    matrixStack.translate2d(offsetX, offsetY);
    matrixStack.scale(centerX2, centerY2, 1);
    matrixStack.getMatrix();
    painter.draw(baseImage, matrixStack.combined, overlayColor);
  }

  @Override public void draw (boolean ambientState) {
    matrixStack.reset();
    matrixStack.translate2d(textX, textY);
    matrixStack.scale(textScale, textScale, 1);
    matrixStack.getMatrix();
    painter.draw(innerImage, matrixStack.combined, overlayColor);

    // The overlay is drawn before the base image, so the base image is painted over it.
    if (hasOverlay) {
      matrixStack.reset();
      matrixStack.translate2d(0, centerY2 / 2 - centerY2 / steps);
      matrixStack.rotate(-angleStep * 3.6f);
      matrixStack.translate2d(overlayOffsetX, overlayOffsetY);
      matrixStack.scale(centerX2, centerY2, 1);
      matrixStack.getMatrix();
      painter.drawWhite(overlayImage, matrixStack.combined);
    }

    matrixStack.reset();
    matrixStack.translate2d(0, centerY2 / 2 - centerY2 / steps);
    matrixStack.rotate(-angleStep * 3.6f);
    matrixStack.translate2d(offsetX, offsetY);
    matrixStack.scale(centerX2, centerY2, 1);
    matrixStack.getMatrix();
    painter.draw(baseImage, matrixStack.combined, overlayColor);
  }

  @Override public void setProgressAnimated (float value, float min, float max) {
    super.setProgressAnimated(value, min, max);
    // Truncates toward zero, so a progress of 0.257 gives 25.
    angleStep = (int) (progress * 100f);
  }

  @Override public void updateBounds () {
    // super runs first, and every value below comes from bounds.
    super.updateBounds();
    offsetX = Strings.widthToUnits(bounds, anchorX, bounds.left);
    offsetY = Strings.scaledHeight(bounds, anchorY, bounds.top);
    // The overlay sits 0.02 of the bounds further right and down than the base image.
    overlayOffsetX = Strings.widthToUnits(bounds, (float) (anchorX + 0.02), bounds.left);
    overlayOffsetY = Strings.scaledHeight(bounds, (float) (anchorY + 0.02), bounds.top);
    // With a bounds width of 100, the result is 100 × 0.13 × 4 = 52. A height of 100 gives 176.
    centerX2 = bounds.width() * sizeX * 4;
    centerY2 = bounds.height() * sizeY * 4;
    textX = Strings.widthToUnits(bounds, textureAnchorX, bounds.left);
    textY = Strings.scaledHeight(bounds, textureAnchorY, bounds.top);
    // With a width of 100, the result is 100 × 1.08 × 4 = 432.
    textScale = bounds.width() * scaleFactor * 4;
  }
}
