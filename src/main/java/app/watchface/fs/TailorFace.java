/*
 * Draws a colourable analogue face with a sweeping second hand, complication backgrounds and hand
 * shadows, through one shared instance. onCreate injects the two sprite programs, reads saved
 * style data, looks up the saved dial and hand colour names in CompassColorPalette and loads the
 * fixed textures. setDialColor and setHandColor store a colour and raise a dirty flag. drawFrame
 * consumes each flag once: the hand colour decides which hand textures to load, and the dial
 * colour decides between a white and a black foreground. Every draw writes through the static
 * matrices, so each sprite's transform must be built just before its draw call.
 */
package app.watchface.fs;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.Matrix;

import app.complication.model.ComplicationRenderer;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.watchface.common.style.HandColorable;
import app.watchface.common.style.DialColorable;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.text.render.Colors;
import app.text.render.MatrixHolder;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.watchface.util.Strings;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.fenbetec.fs.FSTailorConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class TailorFace extends BaseWatchFace implements HandColorable, DialColorable {
  public static final String TAG = "ea";

  /**
   * Static, so every instance shares one set of matrices. Each sprite overwrites modelMatrix and
   * mvpMatrix, so they hold only the latest transform.
   */
  public static final MatrixHolder matrices = new MatrixHolder();

  /**
   * Draws with an RGBA tint passed on each call; spriteBatch draws textures without a tint.
   */
  public TintProgram colorSpriteBatch;

  public Model dateMarkerTexture;

  public Model indexTexture;
  public Model dialTexture;
  public Model dialAmbientTexture;

  public Model secondHandTexture;
  public Model minuteHandTexture;
  public Model hourHandTexture;
  public Model minuteAmbientTexture;
  public Model hourAmbientTexture;

  public Model secondShadowTexture;
  public Model minuteShadowTexture;
  public Model hourShadowTexture;

  public AlphaProgram spriteBatch;

  /**
   * True on a dark dial, where the index is drawn untinted and the complication rings are white;
   * when false, both are tinted black.
   */
  public boolean colorsBright = true;
  public Model eyeDialTexture;
  public Model complicationRingTexture;

  /**
   * White foreground until drawFrame first checks the dial colour.
   */
  public float[] primaryColor = Colors.WHITE;
  public float[] secondaryColor = Colors.WHITE_HALF;

  /**
   * Both flags start true so the first frame loads hand textures and sets complication colours.
   */
  public final AtomicBoolean handColorDirty = new AtomicBoolean(true);
  public final AtomicBoolean dialColorDirty = new AtomicBoolean(true);
  /**
   * Defaults used when nothing saved applies: the near-black dial and silver hands.
   */
  public StyleElement dialColor = CompassColorPalette.BLACK_COLOR;
  public StyleElement handColor = CompassColorPalette.SILVER_COLOR;

  @Override public void onCreate(Context context) {
    super.onCreate(context);

    ((AppComponent2) WatchFaceUtils.statusHelper).tailorFaceInjector.injectMembers(this);

    // *** Load Style files ***
    FSTailorConfigSettings tempConfig = FSTailorConfigSettings.getInstance(context);
    String jsonstring = tempConfig.getSavedJson();
    // An empty saved string yields a new inner FSTailorStyleData, created through tempConfig,
    // instead of being parsed.
    tempConfig.styleData = jsonstring.isEmpty() ? tempConfig.new FSTailorStyleData() : DeviceInfo.getInstance().client.fromJson(jsonstring, FSTailorConfigSettings.FSTailorStyleData.class);

    StringBuilder builder = Strings.newStringBuilder("JSON: ");
    builder.append(DeviceInfo.getInstance().client.toJson(tempConfig.styleData));
    builder.toString();

    // *** Load saved colors and setItem ***
    ColorCatalog tempCatalog = new CompassColorPalette(tempConfig.context);
    // A null saved name, or one for which the lookup returns null, leaves the default colour in
    // place.
    final String item3 = tempConfig.styleData.dialColor;
    if (item3 != null) {
      StyleElement el = tempCatalog.findDialColorable(item3);
      // Applied through getInstance() rather than directly to this.
      if (el != null) getInstance().setDialColor(el);
    }

    final String item6 = tempConfig.styleData.handColor;
    if (item6 != null) {
      StyleElement el = tempCatalog.findHandColorable(item6);
      if (el != null) getInstance().setHandColor(el);
    }
    this.movementType = WatchFaceRenderer.MovementType.Sweeping;

    // Re-applying the current colours raises both dirty flags again. For example, with nothing
    // saved, the first frame builds silver hands on a black dial.
    setDialColor(dialColor);
    setHandColor(handColor);

    dateMarkerTexture = ModelFactory.replaceTexture("fs_tailor/date_marker.png");

    // The index, ambient hands, shadows and second hand are fixed textures. Only the minute and
    // hour hands change with the hand colour, and drawFrame loads those.
    indexTexture = ModelFactory.createFromAsset("fs_tailor/index.png");
    dialTexture = ModelFactory.replaceTexture("fs_tailor/dial.png");
    dialAmbientTexture = ModelFactory.replaceTexture("fs_tailor/dial_amb.png");

    minuteAmbientTexture = ModelFactory.createFromAsset("fs_tailor/min_amb.png");
    hourAmbientTexture = ModelFactory.createFromAsset("fs_tailor/hr_amb.png");
    secondHandTexture = ModelFactory.createFromAsset("fs_tailor/sec_red.png");

    minuteShadowTexture = ModelFactory.createFromAsset("fs_tailor/min_shadow.png");
    hourShadowTexture = ModelFactory.createFromAsset("fs_tailor/hr_shadow.png");
    secondShadowTexture = ModelFactory.createFromAsset("fs_tailor/sec_shadow.png");

    eyeDialTexture = ModelFactory.replaceTexture("fs_common/eye_dial.png");
    complicationRingTexture = ModelFactory.replaceTexture("fs_common/complication_ring.png");
  }

  @Override public void drawFrame(boolean ambient) {
    super.drawFrame(ambient);

    // Maps the hand colour's styleId to files: silver, rose_gold and black each have their own.
    // Any other id, e.g. mint, falls back to silver.
    if (handColorDirty.compareAndSet(true, false)) {
      String minuteHandPath;
      String hourHandPath;

      if (handColor.styleId.equals("silver"))
      {
        minuteHandPath = "fs_tailor/min_silver.png";
        hourHandPath = "fs_tailor/hr_silver.png";
      }
      else if (handColor.styleId.equals("rose_gold"))
      {
        minuteHandPath = "fs_tailor/min_rg.png";
        hourHandPath = "fs_tailor/hr_rg.png";
      }
      else if (handColor.styleId.equals("black"))
      {
        minuteHandPath = "fs_tailor/min_black.png";
        hourHandPath = "fs_tailor/hr_black.png";
      }
      else
      {
        minuteHandPath = "fs_tailor/min_silver.png";
        hourHandPath = "fs_tailor/hr_silver.png";
      }

      Model.releaseModel(minuteHandTexture);
      minuteHandTexture = ModelFactory.createFromAsset(minuteHandPath);
      Model.releaseModel(hourHandTexture);
      hourHandTexture = ModelFactory.createFromAsset(hourHandPath);
    }

    if (dialColorDirty.compareAndSet(true, false)) {
      // A dark dial colour sets colorsBright and white primary and secondary colours. Otherwise
      // black is used, with half-strength versions as secondary. Complications get the same
      // colours in both modes.
      if (WatchFaceUtils.isDarkColor(dialColor.getPrimaryRgba())) {
        colorsBright = true;
        primaryColor = Colors.WHITE;
        secondaryColor = Colors.WHITE_HALF;
      } else {
        colorsBright = false;
        primaryColor = Colors.BLACK;
        secondaryColor = Colors.BLACK_HALF;
      }

      getComplicationList().setTextColor(primaryColor);
      getComplicationList().setTextColor(primaryColor);
      getComplicationList().setSecondaryColor(secondaryColor);
      getComplicationList().setSecondaryColor(secondaryColor);
    }

    // Colour updates run before this guard, so they take effect even on frames that are skipped.
    if (!isReady()) return;

    // The dial and index use projection times view. Later sprites use projection times their own
    // model matrix, without the view matrix.
    Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.viewMatrix, 0);

    if (ambient == false) {
      colorSpriteBatch.draw(dialTexture, matrices.mvpMatrix, dialColor.getPrimaryRgba());
      // On a dark dial the index keeps its own colours; otherwise it is tinted black.
      if (colorsBright) {
        spriteBatch.draw(indexTexture, matrices.mvpMatrix);
      } else {
        colorSpriteBatch.draw(indexTexture, matrices.mvpMatrix, Colors.BLACK);
      }
      // The date marker is rotated by dateAngle and scaled 4× in x and y, with a z scale of 0.
      Matrix.setIdentityM(matrices.modelMatrix, 0);
      Matrix.rotateM(matrices.modelMatrix, 0, dateAngle, 0, 0, 1);
      Matrix.scaleM(matrices.modelMatrix, 0, 4.f, 4.f, 0);
      Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
      spriteBatch.draw(dateMarkerTexture, matrices.mvpMatrix);
    } else {
      // Ambient mode draws only the ambient dial; the index, date marker, complications, shadows
      // and second hand are skipped.
      spriteBatch.draw(dialAmbientTexture, matrices.mvpMatrix);
    }

    // An eye dial and a ring are drawn for each of slots 0 to 2 that holds a complication, before
    // drawAll draws the complications themselves.
    if (ambient == false) {
      if (getComplicationList().hasComplication(0)) {
        drawEyeDial(0);
        drawComplicationRing(0);
      }
      if (getComplicationList().hasComplication(1)) {
        drawEyeDial(1);
        drawComplicationRing(1);
      }
      if (getComplicationList().hasComplication(2)) {
        drawEyeDial(2);
        drawComplicationRing(2);
      }
      if (visible) getComplicationList().drawAll();
      // ambientSeconds serves as a complication index here; a negative value skips the tap
      // feedback.
      if (ambientMode && ambientSeconds >= 0)
        getComplicationList().getComplication(ambientSeconds).drawTapFeedback();

      // Each shadow shifts down 0.08/1.8 ≈ 0.044 before rotating, so the offset stays fixed on
      // screen whatever the angle. It is then moved out along its hand by the hand's distance
      // minus that amount, e.g. for the hour hand 1.008/1.8 = 0.56, minus 0.044, gives 0.5156.
      Matrix.setIdentityM(matrices.modelMatrix, 0);
      Matrix.translateM(matrices.modelMatrix, 0, 0, -0.08f / 1.8f, 0);
      Matrix.rotateM(matrices.modelMatrix, 0, hourAngle, 0, 0, 1);
      Matrix.translateM(matrices.modelMatrix, 0, 0, 0.51555556f, 0);
      // 2.484/1.8 ≈ 1.38 matches the hour hand's scale below, so the shadow and the hand are the
      // same size.
      Matrix.scaleM(matrices.modelMatrix, 0, 2.484f / 1.8f, 2.484f / 1.8f, 0);
      Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
      spriteBatch.draw(hourShadowTexture, matrices.mvpMatrix);

      Matrix.setIdentityM(matrices.modelMatrix, 0);
      Matrix.translateM(matrices.modelMatrix, 0, 0, -0.08f / 1.8f, 0);
      Matrix.rotateM(matrices.modelMatrix, 0, minuteAngle, 0, 0, 1);
      Matrix.translateM(matrices.modelMatrix, 0, 0, 0.8565556f, 0);
      Matrix.scaleM(matrices.modelMatrix, 0, 3.78f / 1.8f, 3.78f / 1.8f, 0);
      Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
      spriteBatch.draw(minuteShadowTexture, matrices.mvpMatrix);

      Matrix.setIdentityM(matrices.modelMatrix, 0);
      Matrix.translateM(matrices.modelMatrix, 0, 0, -0.08f / 1.8f, 0);
      Matrix.rotateM(matrices.modelMatrix, 0, secondAngle, 0, 0, 1);
      Matrix.translateM(matrices.modelMatrix, 0, 0, 1.081f / 1.8f, 0);
      Matrix.scaleM(matrices.modelMatrix, 0, 4.6494f / 1.8f, 4.6494f / 1.8f, 0);
      Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
      spriteBatch.draw(secondShadowTexture, matrices.mvpMatrix);
    }


    // The hour and minute hands are drawn in both modes, after the shadows; the second hand is
    // drawn last and only in interactive mode.
    Matrix.setIdentityM(matrices.modelMatrix, 0);
    Matrix.rotateM(matrices.modelMatrix, 0, hourAngle, 0, 0, 1);
    // Because of the order of the calls, the sprite is moved out 1.008/1.8 = 0.56 along the hand
    // and then swung to hourAngle about the centre.
    Matrix.translateM(matrices.modelMatrix, 0, 0, 1.008f / 1.8f, 0);
    Matrix.scaleM(matrices.modelMatrix, 0, 2.484f / 1.8f, 2.484f / 1.8f, 0);
    Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
    if (ambient == false) {
      spriteBatch.draw(hourHandTexture, matrices.mvpMatrix);
    } else {
      spriteBatch.draw(hourAmbientTexture, matrices.mvpMatrix);
    }

    Matrix.setIdentityM(matrices.modelMatrix, 0);
    Matrix.rotateM(matrices.modelMatrix, 0, minuteAngle, 0, 0, 1);
    Matrix.translateM(matrices.modelMatrix, 0, 0, 1.6218f / 1.8f, 0);
    Matrix.scaleM(matrices.modelMatrix, 0, 3.78f / 1.8f, 3.78f / 1.8f, 0);
    Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
    if (ambient == false) {
      spriteBatch.draw(minuteHandTexture, matrices.mvpMatrix);
    } else {
      spriteBatch.draw(minuteAmbientTexture, matrices.mvpMatrix);
    }

    if (ambient == false) {
      Matrix.setIdentityM(matrices.modelMatrix, 0);
      Matrix.rotateM(matrices.modelMatrix, 0, secondAngle, 0, 0, 1);
      Matrix.translateM(matrices.modelMatrix, 0, 0, 1.161f / 1.8f, 0);
      Matrix.scaleM(matrices.modelMatrix, 0, 4.6494f / 1.8f, 4.6494f / 1.8f, 0);
      Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
      spriteBatch.draw(secondHandTexture, matrices.mvpMatrix);
    }
  }

  /**
   * The holder class is initialised on the first call, which creates the one shared instance.
   */
  public static TailorFace getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private static class InstanceHolder {
    public static final TailorFace INSTANCE = new TailorFace();
  }

  /**
   * Draws the eye dial for a complication index. Its position comes from Strings.widthToUnits and
   * Strings.scaledHeight with factor 0.5 from the bounds' left and top. It is sized 4× the bounds
   * and tinted with the dial colour.
   */
  public final void drawEyeDial(int index) {
    ComplicationRenderer complication = getComplicationList().getComplication(index);

    float left = complication.bounds.left;
    float x = Strings.widthToUnits(complication.bounds, 0.5f, left);

    RectF bounds = complication.bounds;
    float y = Strings.scaledHeight(bounds, 0.5f, bounds.top);

    float w = complication.bounds.width() * 4;
    float h = complication.bounds.height() * 4;

    Matrix.setIdentityM(matrices.modelMatrix, 0);
    Matrix.translateM(matrices.modelMatrix, 0, x, y, 0);
    Matrix.scaleM(matrices.modelMatrix, 0, w, h, 0);
    Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
    colorSpriteBatch.draw(eyeDialTexture, matrices.mvpMatrix, dialColor.getPrimaryRgba());
  }

  /**
   * Uses the same position and size as drawEyeDial; the ring is white when colorsBright is true
   * and black otherwise.
   */
  public final void drawComplicationRing(int index) {
    ComplicationRenderer complication = getComplicationList().getComplication(index);
    float left = complication.bounds.left;
    float x = Strings.widthToUnits(complication.bounds, 0.5f, left);

    RectF bounds = complication.bounds;
    float y = Strings.scaledHeight(bounds, 0.5f, bounds.top);

    float w = complication.bounds.width() * 4;
    float h = complication.bounds.height() * 4;

    Matrix.setIdentityM(matrices.modelMatrix, 0);
    Matrix.translateM(matrices.modelMatrix, 0, x, y, 0);
    Matrix.scaleM(matrices.modelMatrix, 0, w, h, 0);
    Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
    if (colorsBright) {
      colorSpriteBatch.draw(complicationRingTexture, matrices.mvpMatrix, Colors.WHITE);
    } else {
      colorSpriteBatch.draw(complicationRingTexture, matrices.mvpMatrix, Colors.BLACK);
    }
  }

  /**
   * Stores the element and raises dialColorDirty, so the next frame recomputes the foreground
   * colours. A null element throws at styleName before anything changes.
   */
  @Override public void setDialColor(StyleElement item3) {
    String tag = TAG;
    StringBuilder m = Strings.newStringBuilder("setDialColor: ");
    m.append(item3.styleName);
    m.toString();
    dialColor = item3;

    dialColorDirty.set(true);
  }

  /**
   * Stores the element and raises handColorDirty, so the next frame loads that colour's hand
   * textures. A null element throws before anything changes.
   */
  @Override public void setHandColor(StyleElement item6) {
    String tag = TAG;

    StringBuilder m = Strings.newStringBuilder("setHandColor: ");
    m.append(item6.styleName);
    m.toString();
    handColor = item6;

    handColorDirty.set(true);
  }

  @Override public StyleElement getDialColor() {
    return dialColor;
  }

  @Override public StyleElement getHandColor() {
    return handColor;
  }
}
