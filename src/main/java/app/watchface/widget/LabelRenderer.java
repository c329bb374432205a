/*
 * Progress ring that can draw its ring, its label, or both, selected by the two phase flags. When
 * a title shares the label with an icon or a text, it adds a thin divider line. The divider is
 * placed at an anchor that updateBounds derives from relativeX and relativeY. It uses the
 * condensed font for both the title and the text.
 */
package app.watchface.widget;

import android.content.Context;
import android.opengl.Matrix;

import app.complication.model.ProgressRing;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.TintProgram;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.watchface.util.Strings;

import javax.inject.Inject;

public class LabelRenderer extends ProgressRing {

  @Inject public TintProgram labelPainter;
  public Model dividerImage;

  public float anchorX = 0f;
  public float anchorY = 0f;
  public float relativeX = 0.5f;
  public float relativeY = 0.52f;

  public LabelRenderer (Context context) {
    // The fonts are set on labelLayout before injection runs.
    labelLayout.titleLayer.setFont(context, "fs_font_files/ScoutCond-Regular.otf");
    labelLayout.textLayer.setFont(context, "fs_font_files/ScoutCond-Regular.otf");
    ((AppComponent2) WatchFaceUtils.statusHelper).labelRendererMembersInjector.injectMembers(this);
    dividerImage = ModelFactory.replaceTexture("fs_common/complication_line_divider.png");
    // All three label width ratios are 0.55 of the bounds.
    labelLayout.textWidthRatio = 0.55f;
    labelLayout.textStackedWidthRatio = 0.55f;
    labelLayout.titleWidthRatio = 0.55f;
    this.strokeWidth = 0.02479338842975f;
    this.glowSize = 0.46694214876033f;
    this.trackWidth = 0.00826446280991f;
  }

  @Override public void drawAll (boolean ambientState, float[] colorFg, float[] colorA, float[] colorB) {
    if (renderPhaseA) {
      draw(ambientState);
    }
    if (renderPhaseB) {
      drawLabel(ambientState, colorFg, colorA, colorB);
    }

    // && binds tighter than ||, so the divider appears only with a title plus either an icon or a
    // text. A lone title gets no divider.
    if (labelLayout.hasBitmapIcon && labelLayout.hasTitle() || (labelLayout.hasTitle() && labelLayout.hasText())) {
      // draw divider
      Matrix.setIdentityM(sTemp.model, 0);
      Matrix.translateM(sTemp.model, 0, anchorX, anchorY, 0);
      // Width is 0.167 × fontScaleX × lineSpacing and height is lineSpacing, both in model units.
      Matrix.scaleM(sTemp.model, 0, RenderDefaults.fontScaleX * 0.167F * RenderDefaults.lineSpacing, (float) 1 * RenderDefaults.lineSpacing, 1);
      Matrix.multiplyMM(sTemp.result, 0, sTemp.base, 0, sTemp.model, 0);
      labelPainter.draw(dividerImage, sTemp.result, colorFg);
    }
  }

  @Override
  public void updateBounds () {
    super.updateBounds();
    // With the defaults, the divider sits at the horizontal center and 0.52 of the way down the
    // bounds.
    anchorX = Strings.widthToUnits(bounds, relativeX, bounds.left);
    anchorY = Strings.scaledHeight(bounds, relativeY, bounds.top);
  }
}
