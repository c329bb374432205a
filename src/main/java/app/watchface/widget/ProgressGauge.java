/*
 * Progress gauge that draws a track image tinted with colorBack. When progress is above zero, it
 * also draws a progress image shaded by a gradient texture between colorStart and colorEnd. Both
 * images share one center, computed in updateBounds from anchorX and anchorY. The shape chosen at
 * construction picks which images are loaded. Scales come from the bounds width times widthFactor
 * and heightFactor.
 */
package app.watchface.widget;

import android.opengl.GLES30;
import android.opengl.Matrix;

import app.complication.model.ProgressRing;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.GradientBarProgram;
import app.render.shader.TintProgram;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.watchface.util.Strings;

import javax.inject.Inject;

public class ProgressGauge extends ProgressRing {
  public static final String TAG = ProgressGauge.class.getSimpleName();

  // circle / square
  public Model progressImage;
  @Inject public GradientBarProgram progressPainter;

  @Inject public TintProgram trackPainter;

  public Model trackImage;
  public float anchorX = .5f;
  public float anchorY = .5f;
  public float widthFactor = 1f;
  public float heightFactor = 1f;

  public Texture gradientTexture;

  public float offsetX = 0f;
  public float offsetY = 0f;

  public float progressScale = 0f;
  /**
   * Both scales stay 0 until updateBounds runs, so a draw before it produces zero-size quads.
   */
  public float trackScale = 0f;

  public enum ProgressShape {
    CIRCLE,
    SQUARE,
    DIGITAL
  }

  public ProgressGauge (ProgressShape shape) {
    ((AppComponent2) WatchFaceUtils.statusHelper).progressGaugeMembersInjector.injectMembers(this);
    // DIGITAL shares the circle progress image with CIRCLE but takes the half track. SQUARE takes
    // the square images with the half track. Every other shape, CIRCLE included, gets the full
    // circle track.
    switch (shape) {
      case SQUARE:
        progressImage = ModelFactory.replaceTexture("fs_common/rv_renderer/fs_rv_square_progress_alpha.png");
        trackImage = ModelFactory.replaceTexture("fs_common/rv_renderer/fs_rv_square_tracks_half.png");
        break;
      case DIGITAL:
        progressImage = ModelFactory.replaceTexture("fs_common/rv_renderer/fs_rv_circle_progress_alpha.png");
        trackImage = ModelFactory.replaceTexture("fs_common/rv_renderer/fs_rv_circle_tracks_half.png");
        break;
      default:
        progressImage = ModelFactory.replaceTexture("fs_common/rv_renderer/fs_rv_circle_progress_alpha.png");
        trackImage = ModelFactory.replaceTexture("fs_common/rv_renderer/fs_rv_circle_tracks.png");
        break;
    }

    // GL_CLAMP_TO_EDGE repeats the edge texels for coordinates outside 0..1 instead of wrapping
    // around.
    gradientTexture = TextureManager.getInstance().loadTexture("fs_common/rv_renderer/fs_rv_progress_gradient_cw.png", GLES30.GL_CLAMP_TO_EDGE);

    // Vertical centers for the stacked layout, as fractions of the bounds: icon/shadow 0.35, title
    // 0.5, text 0.6.
    labelLayout.shadowStackedCenterY = 0.35f;
    labelLayout.titleStackedCenterY = 0.5f;
    labelLayout.textStackedCenterY = 0.6f;

    labelLayout.textWidthRatio = 0.45f;
    labelLayout.textStackedWidthRatio = 0.45f;
    labelLayout.titleWidthRatio = 0.45f;
  }

  public ProgressGauge () {
    // Defaults to the circle shape.
    this(ProgressShape.CIRCLE);
  }

  @Override public void draw (boolean ambientState) {

    // track
    Matrix.setIdentityM(sTemp.model, 0);
    Matrix.translateM(sTemp.model, 0, offsetX, offsetY, 0);
    // translateM then scaleM post-multiply, so the track image is sized first and then moved to
    // offsetX, offsetY.
    Matrix.scaleM(sTemp.model, 0, trackScale, trackScale, 1);
    Matrix.multiplyMM(sTemp.result, 0, sTemp.base, 0, sTemp.model, 0);

    trackPainter.draw(trackImage, sTemp.result, colorBack);

    // arc
    if (progress > 0) {
      Matrix.setIdentityM(sTemp.model, 0);
      Matrix.translateM(sTemp.model, 0, offsetX, offsetY, 0);
      Matrix.scaleM(sTemp.model, 0, progressScale, progressScale, 1);
      Matrix.multiplyMM(sTemp.result, 0, sTemp.base, 0, sTemp.model, 0);
      // Progress goes to the gradient program together with the gradient texture and both end
      // colors.
      progressPainter.draw(progressImage, gradientTexture, sTemp.result, progress, colorStart, colorEnd);
    }
  }

  @Override
  public void updateBounds () {
    super.updateBounds();
    offsetX = Strings.widthToUnits(bounds, anchorX, bounds.left);
    offsetY = Strings.scaledHeight(bounds, anchorY, bounds.top);
    // The track takes heightFactor and the arc takes widthFactor, both times the bounds width.
    // With a width of 100 and both factors at 1, each scale is 400.
    trackScale = bounds.width() * heightFactor * 4;
    progressScale = bounds.width() * widthFactor * 4;
  }
}
