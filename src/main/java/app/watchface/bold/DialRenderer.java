/*
 * Draws one frame of an OpenGL watch face in a fixed order: a dial mesh, complications 0 to 3, a
 * large hour digit, then minute and second progress rings. The hour digit is tinted flat, or
 * filled by a gradient shader in proportion to complication 4's progress when that slot holds type
 * 5. Three colors (dial, info, accent) come from saved settings in onCreate and from the accessor
 * interface methods, which set colorsDirty so the next drawFrame copies the info-derived color
 * into the complications and indicator nodes. onCreate arms a one-shot intro in which a tween
 * raises the digit fill from 0 to the current progress before DialAnimationCallback stops it.
 */
package app.watchface.bold;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;

import app.complication.ComplicationList;
import app.complication.model.ComplicationRenderer;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.widget.RvProgressIndicator;
import app.watchface2.BaseWatchFace;
import app.text.render.Colors;
import app.text.render.EntryList;
import app.text.render.Mesh;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.Scalar;
import app.text.render.ScalarAccessor;
import app.text.render.SpriteMatrix;
import app.text.render.Texture;
import app.text.render.TextSprite;
import app.text.render.TextureManager;
import app.render.shader.CircularProgressProgram;
import app.render.shader.GradientFillProgram;
import app.render.shader.TintProgram;
import app.watch.face.accessors.Item3Accessor;
import app.watch.face.accessors.ItemAccessor;
import app.clock.hands.AngleHolder;
import app.clock.hands.MatrixHolder;
import app.clock.hands.PaintHolder;
import app.clock.hands.TransformHolder;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;

import com.solrerio.wearables.fenbetec.fs.bold.FSBoldConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class DialRenderer extends BaseWatchFace implements ItemAccessor, PaintHolder, Item3Accessor, MatrixHolder, AngleHolder, TransformHolder {

  public static final String TAG = "d";
  /**
   * The default style objects are shared with DialColors, so setColorRgba on them changes
   * DialColors.BLACK, WHITE or RED as well.
   */
  public StyleElement dialColor = DialColors.BLACK;
  public StyleElement infoColor = DialColors.WHITE;
  public StyleElement accentColor = DialColors.RED;
  public float fontScale = 0.4f;
  public float[] infoRgb = Colors.whiteWithAlpha(0.5f);
  public float[] dialRgb = Colors.whiteWithAlpha(0.9f);
  public float[] borderRgb = Colors.whiteWithAlpha(0.2f);
  public float[] accentRgb = new float[]{0.8509804f, 0.15294118f, 0.1764706f, 0.9f};
  /**
   * Field initializers run in declaration order, so these three reads need the style fields above
   * to be set already.
   */
  public float[] dialColorValues = dialColor.getPrimaryRgba();
  public float[] infoColorValues = infoColor.getPrimaryRgba();
  public float[] accentColorValues = accentColor.getPrimaryRgba();
  //renderers:
  public CircularProgressProgram progressRenderer;
  public GradientFillProgram shaderProgram;
  public TintProgram shapeRenderer;
  //meshes & sprites:
  public Model complicationBorderMesh;
  public Model dialMesh;
  public Model minuteProgressMesh;
  public Model secondProgressMesh;
  public SpriteMatrix spriteMatrix;
  public TextSprite digitText;
  public Texture hourGradientTexture;
  public RvProgressIndicator rootNode;
  public RvProgressIndicator secondNode;
  public RvProgressIndicator minuteNode;
  //transformation matrices:
  public final float[] digitMatrix = new float[16];
  public final float[] minuteProgressMatrix = new float[16];
  public final float[] secondProgressMatrix = new float[16];
  /**
   * Starts true so the first ready frame pushes colors to the complications; compareAndSet in
   * drawFrame clears it at most once per change.
   */
  public final AtomicBoolean colorsDirty = new AtomicBoolean(true);
  public final TweenManager tweenManager = new TweenManager();
  /**
   * True only while the intro tween runs; DialAnimationCallback resets it to false.
   */
  public boolean animating = false;
  /**
   * One-shot request set at the end of onCreate and consumed by the next ready drawFrame.
   */
  public boolean pendingIntro = false;
  //animations!
  public Scalar progressAnimValue = new Scalar(0f);

  public DialRenderer() {
  }

  /**
   * Holder class is initialized by the JVM only on the first getInstance call, which creates the
   * single shared renderer lazily and thread-safely.
   */
  private static class InstanceHolder {
    public static final DialRenderer instance = new DialRenderer();
  }

  public static DialRenderer getInstance() {
    return InstanceHolder.instance;
  }

  @Override
  public void setMatrix(float[] matrix) {
    // Sets the dial color; the array is stored by reference and also written into the current dial
    // style.
    dialColorValues = matrix;
    dialColor.setColorRgba(0, dialColorValues);
  }

  @Override
  public StyleElement getItem() {
    return dialColor;
  }

  @Override
  public float[] getMatrix() {
    return dialColorValues;
  }

  @Override
  public void drawFrame(boolean isAmbient) {
    super.drawFrame(isAmbient);
    float[] dialRgb;
    // super.drawFrame runs even when not ready; only the drawing below is skipped.
    if (!isReady()) {
      return;
    }
    // apply the updated colors to the complications and the indicators
    if (colorsDirty.compareAndSet(true, false)) {
      // The complications and the three indicator nodes all get the same dialRgb array reference,
      // so later in-place edits by setAngles reach them too.
      getComplicationList().setColors(this.dialRgb);
      ComplicationList complicationList = getComplicationList();
      dialRgb = this.dialRgb;
      for (ComplicationRenderer complicationRenderer : complicationList.renderers.values()) {
        complicationRenderer.textColor = dialRgb;
        complicationRenderer.secondaryColor = dialRgb;
      }
      rootNode.color = this.dialRgb;
      minuteNode.color = this.dialRgb;
      secondNode.color = this.dialRgb;
    }
    updateTimeFormat();
    // Advances any running tween by the elapsed frame time before the digit reads
    // progressAnimValue.
    tweenManager.update(frameDeltaMillis);
    if (pendingIntro) {
      pendingIntro = false;
      // The intro plays only if slot 4 exists and has complication type 5; otherwise the flag is
      // still cleared and nothing animates.
      boolean progressActive = getComplicationList().hasComplication(4) && getComplicationList()
          .getComplication(4).complicationType == 5;
      if (progressActive) {
        animating = true;
        // Starting from 0 with a raised frame rate makes the fill visibly grow, and
        // DialAnimationCallback lowers the rate again at the end.
        progressAnimValue.value = 0f;
        setFrameRate(20);
        // Waits 500 and then eases over 800 toward the progress read now, both in the time units
        // passed to tweenManager.update.
        Timeline.createSequence().pushPause(500f)
            .push(Tween.to(progressAnimValue, 0, 800f)
                .target(getComplicationList().getComplication(4).rangedRenderer.progress)
                .ease(Expo.OUT).setCallbackTriggers(8))
            .setCallback(new DialAnimationCallback(this)).start(tweenManager);
      }
    }
    // Outside the intro, the animated value tracks the live progress so a later tween starts from
    // the real value.
    if (!animating) {
      progressAnimValue.value = getComplicationList().getComplication(4).rangedRenderer.progress;
    }
    // secondMatrix is reused as a scratch MVP buffer, rebuilt from viewProjectionMatrix before
    // each draw.
    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
    if (!isAmbient) {
      shapeRenderer.draw(dialMesh, secondMatrix, dialColor.getPrimaryRgba());
    } else {
      // In ambient mode the dial is drawn black instead of in the dial style color.
      shapeRenderer.draw(dialMesh, secondMatrix, Colors.BLACK);
    }
    // Complications are drawn only when the face is visible and not ambient.
    if (visible && !isAmbient) {
      if (getComplicationList().hasComplication(0)) {
        getComplicationList().getComplication(0).draw(false, false);
      }
      if (getComplicationList().hasComplication(1)) {
        getComplicationList().getComplication(1).draw(false, false);
      }
      if (getComplicationList().hasComplication(2)) {
        getComplicationList().getComplication(2).draw(false, false);
      }
      if (getComplicationList().hasComplication(3)) {
        // hourMatrix is overwritten as scratch space to place the top border: shifted up by
        // 1.1444445 and scaled to 1.9222223 by 0.53333336.
        Matrix.setIdentityM(hourMatrix, 0);
        Matrix.translateM(hourMatrix, 0, 0f, 1.1444445f, 0f);
        Matrix.scaleM(hourMatrix, 0, 1.9222223f, 0.53333336f, 1f);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
        // The border is drawn before complication 3 so it sits underneath that complication's
        // content.
        shapeRenderer.draw(complicationBorderMesh, secondMatrix, this.dialRgb);
        getComplicationList().getComplication(3).draw(false, false);
      }
      // ambientSeconds is used as a complication index here, so a negative value skips the tap
      // feedback.
      if (ambientMode && ambientSeconds >= 0) {
        getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
      }
    }
    // Recomputed every frame because the complication in slot 4 can change after the intro check.
    boolean progressActive = getComplicationList().hasComplication(4) && getComplicationList()
        .getComplication(4).complicationType == 5;
    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, digitMatrix, 0);
    if (!isAmbient) {
      digitText.setOutlineOnly(false);
      // With an active progress complication the digit is drawn with raw GL calls through the
      // gradient program, not shapeRenderer.
      if (progressActive) {
        float realProgress;
        Model textOffsetMesh = digitText.getModel();
        if (animating) {
          // During the intro the tweened value is used, so the fill grows instead of jumping
          // straight to the final progress.
          realProgress = progressAnimValue.value;
        } else {
          realProgress = getComplicationList().getComplication(4).rangedRenderer.progress;
        }
        float[] secondMatrix = this.secondMatrix;
        GradientFillProgram gradientFillProgram = shaderProgram;
        Texture baseTexture = hourGradientTexture;
        float[] fillRgb = this.dialRgb;
        float[] infoRgb = this.infoRgb;
        GLES20.glUseProgram(gradientFillProgram.programId);
        GLES20.glUniformMatrix4fv(gradientFillProgram.mvpLocation, 1, false, secondMatrix, 0);
        // Sampler 0 reads the hour gradient and sampler 1 reads each glyph texture; the binds
        // inside the loop must match these units.
        GLES20.glUniform1i(gradientFillProgram.gradientTextureLocation, 0);
        GLES20.glUniform1i(gradientFillProgram.progressBarTextureLocation, 1);
        GLES20.glUniform1f(gradientFillProgram.progressValLocation, realProgress);
        // Start and end fill both use dialRgb, so the filled share of the digit has one color and
        // the rest uses infoRgb.
        GLES20.glUniform4fv(gradientFillProgram.fillStartColorLocation, 1, fillRgb, 0);
        GLES20.glUniform4fv(gradientFillProgram.fillEndColorLocation, 1, fillRgb, 0);
        GLES20.glUniform4fv(gradientFillProgram.emptyColorLocation, 1, infoRgb, 0);
        // Each mesh part of the digit model is drawn separately because each can carry its own
        // glyph texture.
        for (EntryList entryList : textOffsetMesh.parts) {
          for (Mesh part : entryList.items) {
            GLES20.glEnableVertexAttribArray(gradientFillProgram.positionLocation);
            // Positions are three floats per vertex (12-byte stride) and texture coordinates two
            // floats (8-byte stride).
            GLES20.glVertexAttribPointer(gradientFillProgram.positionLocation, 3, GLES20.GL_FLOAT, false, 12, part.vertexBuffer);
            GLES20.glEnableVertexAttribArray(gradientFillProgram.texCoordLocation);
            GLES20.glVertexAttribPointer(gradientFillProgram.texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, part.texCoordBuffer);
            // Texture unit 1 must be made active before binding the glyph texture, and unit 0
            // re-activated before binding the gradient; reversing this would bind both textures to
            // the wrong unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            Texture texture = part.textureSet.texture;
            if (texture != null) {
              texture.bind();
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            baseTexture.bind();
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, part.vertexCount);
          }
        }
      } else {
        shapeRenderer.draw(digitText.getModel(), secondMatrix, this.infoRgb);
      }
    } else {
      // Ambient mode draws only the digit outline at half white.
      digitText.setOutlineOnly(true);
      shapeRenderer.draw(digitText.getModel(), secondMatrix, Colors.WHITE_HALF);
    }
    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, minuteProgressMatrix, 0);
    if (!isAmbient) {
      // The ring fills from 0 to -minuteAngle/360, so a minuteAngle of -180 gives 0.5, half the
      // ring.
      progressRenderer.draw(minuteProgressMesh, secondMatrix, 0f, (-minuteAngle) / 360f, this.dialRgb, borderRgb);
    } else {
      // The ambient ring uses half white with a clear border color.
      progressRenderer.draw(minuteProgressMesh, secondMatrix, 0f, (-minuteAngle) / 360f, Colors.WHITE_HALF, Colors.CLEAR);
    }
    if (!isAmbient) {
      // The second ring is drawn only outside ambient mode.
      Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, secondProgressMatrix, 0);
      // The trailing flag is true when calendar field 12 is even, so it flips each time that field
      // changes between even and odd.
      progressRenderer.draw(secondProgressMesh, secondMatrix, 0f, (-secondAngle) / 360f, accentRgb, borderRgb, calendar.get(12) % 2 == 0);
    }
  }

  @Override
  public void updateComplications(int hourOfDay, int minute) {
    super.updateComplications(hourOfDay, minute);
    // The hour text can change width, so the digit matrix is recomputed from the new model after
    // each text update.
    this.digitText.setText(String.valueOf(getDisplayHour(is24Hour)));
    this.spriteMatrix.fillMatrix(digitMatrix, digitText.getModel());
  }

  @Override
  public void setTransform(float[] matrix) {
    // Sets the accent color; only RGB is copied into accentRgb, which keeps its own fourth
    // component of 0.9.
    accentColorValues = matrix;
    // accentRgb is read directly every frame, so no colorsDirty flag is needed here.
    accentColor.setColorRgba(0, accentColorValues);
    accentRgb[0] = matrix[0];
    accentRgb[1] = matrix[1];
    accentRgb[2] = matrix[2];
  }

  @Override
  public float[] getTransform() {
    return accentColorValues;
  }

  @Override
  public StyleElement getPaint() {
    return accentColor;
  }

  @Override
  public void setItem(StyleElement styleElement) {
    // A "colorized" style first gets the stored accent values so swapping styles keeps the chosen
    // color.
    if (styleElement.styleId.equals("colorized")) {
      styleElement.setColorRgba(0, accentColorValues);
    }
    accentColor = styleElement;
  }

  @Override
  public void setPaint(StyleElement styleElement) {
    // Same pattern as setItem, but it replaces the info style and seeds it with infoColorValues.
    if (styleElement.styleId.equals("colorized")) {
      styleElement.setColorRgba(0, infoColorValues);
    }
    infoColor = styleElement;
  }

  @Override
  public StyleElement getItem3() {
    return infoColor;
  }

  @Override
  public void setItem3(StyleElement styleElement) {
    // Replaces the dial style, seeding a "colorized" one with dialColorValues.
    if (styleElement.styleId.equals("colorized")) {
      styleElement.setColorRgba(0, dialColorValues);
    }
    dialColor = styleElement;
  }

  @Override
  public void onCreate(Context context) {
    // The shader programs stay null until injection runs, so it has to happen before any draw.
    super.onCreate(context);
    Log.i(TAG, "surfaceCreated()");
    ((AppComponent2) WatchFaceUtils.statusHelper).boldDialRendererInjector.injectMembers(this);
    FSBoldConfigSettings settings = FSBoldConfigSettings.getInstance(context);
    String savedJson = settings.getSavedJson();
    // An empty saved string gives a new default style object; otherwise the saved JSON is parsed.
    settings.styleData = !savedJson.isEmpty() ? DeviceInfo.getInstance().client.fromJson(savedJson, FSBoldConfigSettings.FSBoldStyleData.class) : settings.new FSBoldStyleData();
    String buildString = "JSON: ";
    buildString += DeviceInfo.getInstance().client.toJson(settings.styleData);
    // Each saved color is applied only if present and is written to the getInstance() renderer.
    if (settings.styleData.dialColorizedRGB != null) {
      DialRenderer.getInstance().setMatrix(settings.styleData.dialColorizedRGB);
    }
    if (settings.styleData.infoColorizedRGB != null) {
      // Same copies as setAngles: the info RGB also recolors dialRgb and borderRgb, each keeping
      // its own fourth component.
      DialRenderer renderer = DialRenderer.getInstance();
      renderer.infoColorValues = settings.styleData.infoColorizedRGB;
      renderer.infoColor.setColorRgba(0, renderer.infoColorValues);
      renderer.infoRgb[0] = settings.styleData.infoColorizedRGB[0];
      renderer.infoRgb[1] = settings.styleData.infoColorizedRGB[1];
      renderer.infoRgb[2] = settings.styleData.infoColorizedRGB[2];
      renderer.dialRgb[0] = settings.styleData.infoColorizedRGB[0];
      renderer.dialRgb[1] = settings.styleData.infoColorizedRGB[1];
      renderer.dialRgb[2] = settings.styleData.infoColorizedRGB[2];
      renderer.borderRgb[0] = settings.styleData.infoColorizedRGB[0];
      renderer.borderRgb[1] = settings.styleData.infoColorizedRGB[1];
      renderer.borderRgb[2] = settings.styleData.infoColorizedRGB[2];
      renderer.colorsDirty.set(true);
    }
    if (settings.styleData.accentColorizedRGB != null) {
      DialRenderer renderer = DialRenderer.getInstance();
      renderer.accentColorValues = settings.styleData.accentColorizedRGB;
      renderer.accentColor.setColorRgba(0, renderer.accentColorValues);
      renderer.accentRgb[0] = settings.styleData.accentColorizedRGB[0];
      renderer.accentRgb[1] = settings.styleData.accentColorizedRGB[1];
      renderer.accentRgb[2] = settings.styleData.accentColorizedRGB[2];
    }
    movementType = WatchFaceRenderer.MovementType.Quartz;
    // The Scalar accessor must be registered before the intro timeline tweens progressAnimValue.
    Tween.registerAccessor(Scalar.class, new ScalarAccessor());
    digitText = new TextSprite(context, "fs_font_files/HelveticaNeue-Bold.ttf");
    // Text size is RenderDefaults.fontScaleX times fontScale (0.4), truncated to an int.
    digitText.setTextSizeValue((int) (RenderDefaults.fontScaleX * fontScale));
    digitText.positionX = 0f;
    digitText.positionY = 0f;
    digitText.anchor = TextSprite.TextAnchor.CenterXY;
    digitText.setStrokeWidth(4f);
    digitText.setText(String.valueOf(getDisplayHour(is24Hour)));
    dialMesh = ModelFactory.replaceTexture("fs_bold/dial.png");
    complicationBorderMesh = ModelFactory.replaceTexture("fs_bold/top_complication_border.png");
    minuteProgressMesh = ModelFactory.replaceTexture("fs_bold/minute_progress.png");
    secondProgressMesh = ModelFactory.replaceTexture("fs_bold/second_progress.png");
    TextureManager.getInstance().loadTexture("fs_common/rv_renderer/fs_rv_progress_gradient_cw.png", GLES20.GL_CLAMP_TO_EDGE);
    TextureManager.getInstance().loadTexture("fs_common/rv_renderer/fs_rv_progress_gradient_ccw.png", GLES20.GL_CLAMP_TO_EDGE);
    hourGradientTexture = TextureManager.getInstance().loadTexture("fs_bold/hour_progress_gradient.png", GLES20.GL_CLAMP_TO_EDGE);
    // Every matrix is filled from one SpriteMatrix so the rings and digit share its 360 scale.
    spriteMatrix = new SpriteMatrix(360f);
    spriteMatrix.fillMatrix(minuteProgressMatrix, minuteProgressMesh);
    spriteMatrix.fillMatrix(secondProgressMatrix, secondProgressMesh);
    // Sets the hour text and digit matrix at once so they are valid before the first frame.
    super.updateComplications(getHourOfDay(), getMinute());
    this.digitText.setText(String.valueOf(getDisplayHour(is24Hour)));
    this.spriteMatrix.fillMatrix(digitMatrix, digitText.getModel());
    updateTimeFormat();
    this.spriteMatrix.fillMatrix(digitMatrix, digitText.getModel());
    // Both flags are set last so the first ready frame pushes colors and plays the intro with
    // everything loaded.
    colorsDirty.set(true);
    pendingIntro = true;
  }

  @Override
  public void setAngles(float[] matrix) {
    // Sets the info color; the same RGB recolors infoRgb, dialRgb and borderRgb in place, and
    // colorsDirty makes the next frame push it to the complications.
    infoColorValues = matrix;
    infoColor.setColorRgba(0, infoColorValues);
    infoRgb[0] = matrix[0];
    infoRgb[1] = matrix[1];
    infoRgb[2] = matrix[2];
    dialRgb[0] = matrix[0];
    dialRgb[1] = matrix[1];
    dialRgb[2] = matrix[2];
    borderRgb[0] = matrix[0];
    borderRgb[1] = matrix[1];
    borderRgb[2] = matrix[2];
    colorsDirty.set(true);
  }

  @Override
  public float[] getAngles() {
    return infoColorValues;
  }
}
