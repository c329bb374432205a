/*
 * Draws the rainbow watch face with OpenGL ES. onCreate injects the shader programs, loads the
 * background and hand textures, and fills each hand's base matrix once. In ambient mode drawFrame
 * draws the ambient background with ambient hour and minute hands. Otherwise it draws the colour
 * background, then the shadows of the second, minute and hour hands, then the hour, minute and
 * second hands on top. Every draw builds its matrix the same way: rotation by the hand's angle,
 * then the base matrix, then view and projection.
 */
package app.watchface.fs;

import android.content.Context;
import android.opengl.Matrix;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.AlphaProgram;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.SpriteMatrix;
import app.watchface.WatchFaceRenderer;
import app.watchface2.BaseWatchFace;

public class RainbowFace extends BaseWatchFace {
  /**
   * Base transforms filled in onCreate and combined each frame with the hand's rotation; the
   * ambient pair serves the ambient hand textures.
   */
  public final float[] shandMatrix = new float[16],
          mhandMatrix = new float[16],
          hhandMatrix = new float[16],
          shandShadowMatrix = new float[16],
          mhandShadowMatrix = new float[16],
          hhandShadowMatrix = new float[16],
          ambientMhandMatrix = new float[16],
          ambientHhandMatrix = new float[16];

  /**
   * Set by RainbowFaceMembersInjector in onCreate; drawFrame uses it for every draw call.
   */
  public AlphaProgram renderer;

  public Model colorBackground,
          shandTexture,
          mhandTexture,
          hhandTexture,
          shandShadowTexture,
          mhandShadowTexture,
          hhandShadowTexture,
          ambientBackground,
          ambientMhand,
          ambientHhand;

  // Single Holder Pattern
  public static RainbowFace getInstance() {
    return RainbowFace.SingletonHolder.instance;
  }

  public RainbowFace(RainbowToken tok) {}
  public RainbowFace() {}

  public static class SingletonHolder {
    /**
     * The JVM builds this instance once, on the first getInstance call.
     */
    public static final RainbowFace instance = new RainbowFace(null);
  }

  @Override
  public void onCreate(Context ctx) {
    super.onCreate(ctx);

    System.out.println("Rainbow Surface created");
    {
      AppComponent2 comp = (AppComponent2)WatchFaceUtils.statusHelper;
      // Must come before drawFrame, since renderer is only set here.
      comp.rainbowFaceInjector.injectMembers(this);
    }

    movementType = WatchFaceRenderer.MovementType.Quartz;

    colorBackground = ModelFactory.replaceTexture("fs_rainbow/colorbackground.png");

    mhandTexture = ModelFactory.replaceTexture("fs_rainbow/mhand.png");
    hhandTexture = ModelFactory.replaceTexture("fs_rainbow/hhand.png");
    shandTexture = ModelFactory.replaceTexture("fs_rainbow/shand.png");
    shandShadowTexture = ModelFactory.replaceTexture("fs_rainbow/shandshadow.png");
    mhandShadowTexture = ModelFactory.replaceTexture("fs_rainbow/mhandshadow.png");
    hhandShadowTexture = ModelFactory.replaceTexture("fs_rainbow/hhandshadow.png");
    ambientBackground = ModelFactory.replaceTexture("fs_rainbow/ambientbackground.png");
    ambientHhand = ModelFactory.replaceTexture("fs_rainbow/ambienthhand.png");
    ambientMhand = ModelFactory.replaceTexture("fs_rainbow/ambientmhand.png");

    // Each hand and shadow gets its own value here; shadows use larger values than their hands
    // (for example 50 against 43 for the second hand).
    SpriteMatrix smat = new SpriteMatrix();
    smat.fillMatrixScrolled(shandMatrix, shandTexture, 43.0f);
    smat.fillMatrixScrolled(mhandMatrix, mhandTexture, 8.0f);
    smat.fillMatrixScrolled(hhandMatrix, hhandTexture, 9.0f);
    smat.fillMatrixScrolled(shandShadowMatrix, shandShadowTexture, 50.0f);
    smat.fillMatrixScrolled(mhandShadowMatrix, mhandShadowTexture, 15.0f);
    smat.fillMatrixScrolled(hhandShadowMatrix, hhandShadowTexture, 16.0f);
    smat.fillMatrixScrolled(ambientMhandMatrix, ambientMhand, 7.5f);
    smat.fillMatrixScrolled(ambientHhandMatrix, ambientHhand, 8.5f);
  }

  @Override
  public void drawFrame(boolean amb) {
    super.drawFrame(amb);

    // Ambient mode draws no second hand and no shadows, only the background and the hour and
    // minute hands.
    if (amb) {
      // minuteMatrix and secondMatrix are reused as scratch for view times model, then projection
      // times that.
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(ambientBackground, secondMatrix);

      /* Hour hand */
      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, hourAngle, 0, 0, 1);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, ambientHhandMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(ambientHhand, secondMatrix);

      // The minute hand is drawn after the hour hand, so it lies on top.
      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, minuteAngle, 0, 0, 1);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, ambientMhandMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(ambientMhand, secondMatrix);
    } else {
      // Interactive mode: the background first, then all three shadows, then the hands over them.
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(colorBackground, secondMatrix);

      // Drawing the shadows of the hands.
      /* Second hand Shadow */
      Matrix.setIdentityM(dateMatrix, 0);
      // dateMatrix holds the rotation and complicationMatrix the shadow offset; hourMatrix
      // collects their product with the base matrix.
      Matrix.rotateM(dateMatrix, 0, secondAngle, 0, 0, 1);
      Matrix.setIdentityM(complicationMatrix, 0);
      // The offset is three RenderDefaults.lineSpacing units down and is multiplied in after the
      // rotation, so it stays vertical whatever the hand's angle.
      Matrix.translateM(complicationMatrix, 0, 0.0f, -3.0f * RenderDefaults.lineSpacing, 0.0f);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, shandShadowMatrix, 0);
      Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(shandShadowTexture, secondMatrix);

      /* Minute hand Shadow */
      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, minuteAngle, 0, 0, 1);
      Matrix.setIdentityM(complicationMatrix, 0);
      Matrix.translateM(complicationMatrix, 0, 0.0f, -3.0f * RenderDefaults.lineSpacing, 0.0f);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, mhandShadowMatrix, 0);
      Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(mhandShadowTexture, secondMatrix);

      /* Hour hand Shadow */
      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, hourAngle, 0, 0, 1);
      Matrix.setIdentityM(complicationMatrix, 0);
      Matrix.translateM(complicationMatrix, 0, 0.0f, -3.0f * RenderDefaults.lineSpacing, 0.0f);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hhandShadowMatrix, 0);
      Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(hhandShadowTexture, secondMatrix);

      /* Hour hand */
      Matrix.setIdentityM(dateMatrix, 0);
      // The hands are drawn only after every shadow, so no shadow covers a hand.
      Matrix.rotateM(dateMatrix, 0, hourAngle, 0, 0, 1);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hhandMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(hhandTexture, secondMatrix);

      /* Minute hand */
      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, minuteAngle, 0, 0, 1);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, mhandMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(mhandTexture, secondMatrix);


      /* Second hand */
      Matrix.setIdentityM(dateMatrix, 0);
      // Drawn last, so the second hand sits above the hour and minute hands.
      Matrix.rotateM(dateMatrix, 0, secondAngle, 0, 0, 1);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, shandMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(shandTexture, secondMatrix);
    }
  }
}
