/*
 * Label layout that draws its title, text or icon through layout, then adds a divider line when a
 * title shares the label with an icon or a text. The divider anchor is set in updateBounds from
 * relativeX and relativeY. Unlike LabelRenderer, injection runs here before the fonts are set.
 */
package app.watchface.widget;

import android.content.Context;
import android.opengl.Matrix;

import app.complication.model.LabelLayout;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.TintProgram;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.watchface.util.Strings;

import javax.inject.Inject;

public class TextLabelRenderer extends LabelLayout {

  @Inject public TintProgram labelPainter;
  public Model dividerImage;

  public float anchorX = 0f;
  public float anchorY = 0f;
  public float relativeX = 0.5f;
  public float relativeY = 0.52f;

  public TextLabelRenderer (Context context) {
    ((AppComponent2) WatchFaceUtils.statusHelper).textLabelRendererMembersInjector.injectMembers(this);
    titleLayer.setFont(context, "fs_font_files/ScoutCond-Regular.otf");
    textLayer.setFont(context, "fs_font_files/ScoutCond-Regular.otf");
    dividerImage = ModelFactory.replaceTexture("fs_common/complication_line_divider.png");
  }

  @Override public void draw (boolean ambientState, float[] colorFg, float[] colorA, float[] colorB) {
    // layout draws the label content before the divider, so the divider is painted on top.
    layout(ambientState, false, colorFg, colorA, colorB, true);

    // && binds tighter than ||, so a divider needs a title plus either a bitmap icon or a text.
    if (hasBitmapIcon && hasTitle() || (hasTitle() && hasText())) {
      // draw divider
      Matrix.setIdentityM(helper.model, 0);
      Matrix.translateM(helper.model, 0, anchorX, anchorY, 0);
      // Same divider size as in LabelRenderer: 0.167 × fontScaleX × lineSpacing wide and
      // lineSpacing tall.
      Matrix.scaleM(helper.model, 0, RenderDefaults.fontScaleX * 0.167F * RenderDefaults.lineSpacing, (float) 1 * RenderDefaults.lineSpacing, 1);
      Matrix.multiplyMM(helper.result, 0, helper.base, 0, helper.model, 0);
      labelPainter.draw(dividerImage, helper.result, colorFg);
    }
  }

  @Override
  public void updateBounds () {
    super.updateBounds();
    // With the defaults of 0.5 and 0.52, the divider sits at the horizontal center, just below
    // mid-height.
    anchorX = Strings.widthToUnits(bounds, relativeX, bounds.left);
    anchorY = Strings.scaledHeight(bounds, relativeY, bounds.top);
  }
}
