/*
 * Draws an analog watch face with OpenGL ES 2.0. The face has a logo, a frame, an animated pixel
 * grid, an optional ranged-progress overlay, and hour and minute hands with shadows and luminous
 * layers. onCreate injects the shader programs, loads the textures and builds their placement
 * matrices, then reads the saved style and applies it. drawFrame then uses those programs and
 * matrices on every frame. Several inherited matrix arrays serve as shared scratch space, so each
 * draw step rebuilds the matrices it needs before using them.
 */
package app.fennelia.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.watchface.StyleElement;
import app.watchface.ColorCatalog;
import app.watchface.WatchFaceRenderer;
import app.watchface.common.style.DialColorable;
import app.text.render.RenderTarget;
import app.text.render.SpriteMatrix;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.render.shader.BlendProgram;
import app.text.render.RenderDefaults;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Colors;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.watchface2.BaseWatchFace;
import app.fitness.DeviceInfo;

import com.solrerio.wearables.fenbetec.fs.fennelia.FSFenneLiaConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class FenneLiaRenderer extends BaseWatchFace implements DialColorable {
  public static final String TAG16 = "f";

  /**
   * The shade colors (alpha 0.35) and full colors (alpha 0.75) are used only when a background
   * image is drawn. The light variant is chosen when the background complication's decoding flag
   * is true, and the dark variant otherwise.
   */
  public static final float[] LIGHT_SHADE_COLOR = { 1.0f, 1.0f, 1.0f, 0.35f };
  public static final float[] DARK_SHADE_COLOR  = { 0.0f, 0.0f, 0.0f, 0.35f };
  public static final float[] LIGHT_FULL_COLOR  = { 1.0f, 1.0f, 1.0f, 0.75f };
  public static final float[] DARK_FULL_COLOR   = { 0.0f, 0.0f, 0.0f, 0.75f };
  public final SpriteMatrix spriteMatrix = new SpriteMatrix(360f);

  public final AtomicBoolean needsRedraw = new AtomicBoolean(true);

  public TintProgram colorPainter;
  public BlendProgram tintPainter;
  public RadialProgressProgram shaderProgram;
  public AlphaProgram texturePainter;

  public PixelGridAnimator pixelGrid;

  public RenderTarget renderTarget;
  public Model textureModel;

  public StyleElement currentDial = ExtendedColorPalette.whiteColor;
  /**
   * setDialColor overwrites only the RGB channels, so this 0.5 alpha stays constant. It tints the
   * progress overlay when there is no background image.
   */
  public float[] dialTint = Colors.whiteWithAlpha(0.5f);

  public Model minuteHandImage;
  public Model hourHandImage;

  public Model minuteHandLumImage;
  public Model hourHandLumImage;

  public Model minuteHandShadowImage;
  public Model hourHandShadowImage;

  public final float[] minuteHandMatrix = new float[16];
  public final float[] hourHandMatrix = new float[16];

  public Model frameImage;
  public final float[] frameMatrix = new float[16];

  public Model logoImage;
  public final float[] logoMatrix = new float[16];

  /**
   * Draws one hand in up to three passes: an offset shadow, then the hand texture, then its
   * luminous layer. In ambient mode only the luminous layer is drawn, in white. The result passes
   * through the inherited scratch matrices, so callers must not rely on their contents afterwards.
   */
  public final void drawHand(Model handImage, Model shadowImage, Model lumImage, float angle, float[] handMatrix, boolean ambient) {
    if (!ambient) {
      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, angle, 0f, 0f, 1f);

      // The shadow offset is applied after the rotation (translate × rotate × handMatrix), so it
      // points the same way on screen at every angle. At 0° and at 90° the shadow sits 0.0222
      // right and 0.0556 down of the hand.
      Matrix.setIdentityM(complicationMatrix, 0);
      Matrix.translateM(complicationMatrix, 0, 0.022222223f, -0.055555556f, 0);

      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, handMatrix, 0);
      Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
      // The shadow applies view and projection as two separate steps; the hand below uses the
      // combined viewProjectionMatrix.
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);

      texturePainter.draw(shadowImage, secondMatrix);
    }

    Matrix.setIdentityM(dateMatrix, 0);
    Matrix.rotateM(dateMatrix, 0, angle, 0f, 0f, 1f);
    Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, handMatrix, 0);
    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

    if (!ambient) {
      texturePainter.draw(handImage, secondMatrix);
    }

    // The luminous layer is drawn in both modes, last, so it sits on top of the hand texture.
    colorPainter.draw(lumImage, secondMatrix, ambient ? Colors.WHITE : currentDial.getPrimaryRgba());
  }

  @Override
  public void drawFrame(boolean ambient) {
    super.drawFrame(ambient);

    if (!isReady()) {
      return;
    }

    // The complication in slot 1 replaces the black clear only outside ambient mode, with the
    // "background_image" dial selected, and when its type is 8.
    boolean drawBackgroundImage =
      !ambient &&
      currentDial.styleId.equals("background_image") &&
      getComplicationList().hasComplication(1) &&
      getComplicationList().getComplication(1).complicationType == 8;

    if (drawBackgroundImage) {
      getComplicationList().getComplication(1).draw(false, false);
    } else {
      GLES20.glClearColor(0f, 0f, 0f, 1f);
      GLES20.glClear(
        GLES20.GL_COLOR_BUFFER_BIT |
        GLES20.GL_DEPTH_BUFFER_BIT |
        GLES20.GL_STENCIL_BUFFER_BIT
      );
    }

    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, logoMatrix, 0);
    colorPainter.draw(logoImage,
      secondMatrix,
      drawBackgroundImage
        ? getComplicationList().getComplication(1).largeImageRenderer.decoding ? LIGHT_FULL_COLOR : DARK_FULL_COLOR
        : ambient
          ? Colors.WHITE
          : currentDial.getPrimaryRgba()
    );

    if (!ambient) {
      Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, frameMatrix, 0);

      if (drawBackgroundImage) {
        tintPainter.drawLayersWithAlphas(frameImage, secondMatrix, 1f, new float[][] { getComplicationList().getComplication(1).largeImageRenderer.decoding ? LIGHT_SHADE_COLOR : DARK_SHADE_COLOR });
      } else {
        texturePainter.draw(frameImage, secondMatrix);
      }

      // When slot 0 holds a type 5 complication, the pixel grid is rendered offscreen first. It is
      // then composited through the progress shader using that complication's progress value.
      boolean renderComplication =
        getComplicationList().hasComplication(0) &&
        getComplicationList().getComplication(0).complicationType == 5;

      if (renderComplication) {
        // A transparent clear color makes the offscreen target start see-through, so only the
        // grid's own pixels reach the composite.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        renderTarget.bindAndClear();
      }

      this.pixelGrid.draw(second, millisecond, frameDeltaMillis, drawBackgroundImage
        ? getComplicationList().getComplication(1).largeImageRenderer.decoding ? LIGHT_FULL_COLOR : DARK_FULL_COLOR
        : currentDial.getPrimaryRgba(), !previewMode);

      if (renderComplication) {
        renderTarget.unbind();
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
        shaderProgram.draw(textureModel, secondMatrix,
          drawBackgroundImage
            ? getComplicationList().getComplication(1).largeImageRenderer.decoding ? LIGHT_FULL_COLOR : DARK_FULL_COLOR
            : currentDial.getPrimaryRgba(),
          drawBackgroundImage
            ? getComplicationList().getComplication(1).largeImageRenderer.decoding ? LIGHT_SHADE_COLOR : DARK_SHADE_COLOR
            : dialTint,
          getComplicationList().getComplication(0).rangedRenderer.progress);
      }
    }
    // The hour hand is drawn before the minute hand, so the minute hand always overlaps it.
    drawHand(hourHandImage, hourHandShadowImage, hourHandLumImage, hourAngle, hourHandMatrix, ambient);
    drawHand(minuteHandImage, minuteHandShadowImage, minuteHandLumImage, minuteAngle, minuteHandMatrix, ambient);
  }

  /**
   * Passing false does nothing. Passing true zeroes the grid's elapsed time before calling
   * reset().
   */
  public void restartAnimation(boolean showBusyIcon) {
    if (showBusyIcon) {
      this.pixelGrid.elapsedMillis = 0L;
      this.pixelGrid.reset();
    }
  }

  @Override
  public void onCreate(Context context) {
    super.onCreate(context);

    Log.i(TAG16, "surfaceCreated()");

    ((AppComponent2) WatchFaceUtils.statusHelper).fenneLiaRendererInjector.injectMembers(this);

    this.renderTarget = new RenderTarget(RenderDefaults.fontScaleX, RenderDefaults.fontScaleY);
    this.textureModel = ModelFactory.createFromTexture(renderTarget.texture);

    this.movementType = WatchFaceRenderer.MovementType.Quartz;

    this.pixelGrid = new PixelGridAnimator();

    this.minuteHandImage = ModelFactory.replaceTexture("fs_big_tic/hand_minute.png");
    this.hourHandImage = ModelFactory.replaceTexture("fs_big_tic/hand_hour.png");

    this.minuteHandShadowImage = ModelFactory.replaceTexture("fs_big_tic/hand_minute_shadow.png");
    this.hourHandShadowImage = ModelFactory.replaceTexture("fs_big_tic/hand_hour_shadow.png");

    this.minuteHandLumImage = ModelFactory.replaceTexture("fs_big_tic/hand_minute_lum.png");
    this.hourHandLumImage = ModelFactory.replaceTexture("fs_big_tic/hand_hour_lum.png");

    this.frameImage = ModelFactory.replaceTexture("fs_big_tic/framework.png");
    this.logoImage = ModelFactory.replaceTexture("fs_big_tic/logo.png");

    // Both hands use the same scroll value of 15. The frame sits at the origin and the logo is
    // offset by 154.5 on the second axis.
    spriteMatrix.fillMatrixScrolled(minuteHandMatrix, minuteHandImage, 15f);
    spriteMatrix.fillMatrixScrolled(hourHandMatrix, hourHandImage, 15f);

    spriteMatrix.fillMatrixOffset(frameMatrix, frameImage, 0, 0);
    spriteMatrix.fillMatrixOffset(logoMatrix, logoImage, 0, 154.5f);

    needsRedraw.set(true);

    // initialize ui from settings

    FSFenneLiaConfigSettings settings = FSFenneLiaConfigSettings.getInstance(context);

    {
      String json = settings.getSavedJson();
      // An empty saved string falls back to default style data instead of being parsed.
      settings.styleData = json.isEmpty() ? new FSFenneLiaConfigSettings.FSFenneLiaStyleData() : DeviceInfo.getInstance().client.fromJson(json, FSFenneLiaConfigSettings.FSFenneLiaStyleData.class);

      new StringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(settings.styleData)).toString();
    }

    ColorCatalog colorCatalog = new ExtendedColorPalette(settings.context);

    // A null dialColor keeps the current dial, which is white by default.
    if (settings.styleData.dialColor != null) {
      if (settings.styleData.dialColor.equals("background_image")) {
        FenneLiaRenderer renderer = getInstance();
        // Builds the "background_image" style with a white primary color; drawFrame matches this
        // styleId to enable the background path.
        StyleElement backgroundDial = new StyleElement("background_image");
        backgroundDial.setColorRgba(0, Colors.WHITE);
        renderer.setDialColor(backgroundDial);
      } else {
        StyleElement dial = colorCatalog.findDialColorable(settings.styleData.dialColor);
        // A color name missing from the catalog leaves the dial unchanged.
        if (dial != null) {
          getInstance().setDialColor(dial);
        }
      }
    }

    getInstance().pixelGrid.setMode(settings.styleData.mode);
  }

  /**
   * The holder class loads on the first getInstance() call, and JVM class initialization creates
   * exactly one instance.
   */
  private static class SingletonHolder {
    public static final FenneLiaRenderer instance = new FenneLiaRenderer();
  }

  public FenneLiaRenderer() { }

  public static FenneLiaRenderer getInstance() {
    return SingletonHolder.instance;
  }

  @Override
  public StyleElement getDialColor() {
    return currentDial;
  }

  @Override
  public void setDialColor(StyleElement style) {
    currentDial = style;

    float[] rgba = style.getPrimaryRgba();

    dialTint[0] = rgba[0];
    dialTint[1] = rgba[1];
    dialTint[2] = rgba[2];
  }
}
