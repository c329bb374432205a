/*
 * Draws a styled compass watch face through one shared instance. onCreate injects the sprite
 * program, reads the saved style data (a default when nothing is saved), applies its style index
 * to the singleton and loads the ambient textures. setIndex accepts ids 0 to 4 and raises
 * styleDirty; the next drawFrame clears it and swaps in that style's dial and hand textures. Each
 * frame then draws the dial, the hour hand and the minute hand, using ambient textures in ambient
 * mode.
 */
package app.watchface.fs;

import android.content.Context;
import android.util.Log;

import app.clock.hands.IndexHolder;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.render.shader.AlphaProgram;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Scalar;
import app.text.render.ScalarAccessor;
import app.watchface.util.Strings;
import app.watchface.WatchFaceRenderer;
import app.watchface2.BaseWatchFace;

import aurelienribon.tweenengine.Tween;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import java.util.concurrent.atomic.AtomicBoolean;

public class CompassFace extends BaseWatchFace implements IndexHolder {
  public static final String TAG = "b";

  /**
   * Picks texture files by suffix, e.g. style 3 loads fs_compass/dial_3.png, mhand_3.png and
   * hhand_3.png.
   */
  public int styleId = 0;

  /**
   * Starts true so the first frame loads the style textures. A raise that comes after drawFrame
   * clears the flag triggers another reload on the next frame.
   */
  public final AtomicBoolean styleDirty = new AtomicBoolean(true);

  public Model dialTexture;
  public Model dialAmbientTexture;
  public Model minuteHandTexture;
  public Model minuteHandAmbientTexture;
  public Model hourHandTexture;
  public Model hourHandAmbientTexture;

  /**
   * Set by CompassFaceInjector during onCreate; drawFrame draws every sprite with it.
   */
  public AlphaProgram batch;

  public MatrixStack spriteTransform = new MatrixStack();

  @Override public void onCreate(Context context) {
    super.onCreate(context);

    ((AppComponent2) WatchFaceUtils.statusHelper).compassFaceInjector.injectMembers(this);

    // *** Load Style files ***
    CompassConfig tempConfig = CompassConfig.getInstance(context);
    String jsonstring = tempConfig.getSavedJson();
    // An empty saved string yields a default FSStyleData instead of being parsed.
    tempConfig.styleData = (!jsonstring.isEmpty()) ? DeviceInfo.getInstance().client.fromJson(jsonstring, FSStyleData.class) : new FSStyleData();
    StringBuilder m = Strings.newStringBuilder("JSON: ");
    m.append(DeviceInfo.getInstance().client.toJson(tempConfig.styleData));
    m.toString();

    // *** Load styleId and setIndex ***
    getInstance().setIndex(tempConfig.styleData.styleId);

    // *** Initialize Scalar Accessor and Replace Texture ***
    Tween.registerAccessor(Scalar.class, new ScalarAccessor());
    // Raises styleDirty for the current styleId so the first frame loads matching textures.
    setIndex(styleId);
    // Ambient textures are the same for every style, so they load only once, here.
    dialAmbientTexture = ModelFactory.replaceTexture("fs_compass/dial_amb.png");
    minuteHandAmbientTexture = ModelFactory.replaceTexture("fs_compass/mhand_amb.png");
    hourHandAmbientTexture = ModelFactory.replaceTexture("fs_compass/hhand_amb.png");

    this.movementType = WatchFaceRenderer.MovementType.Quartz;
  }

  @Override public void drawFrame(boolean ambient) {
    super.drawFrame(ambient);

    if (styleDirty.compareAndSet(true, false)) {
      Model.releaseModel(dialTexture);
      Model.releaseModel(minuteHandTexture);
      Model.releaseModel(hourHandTexture);
      dialTexture = ModelFactory.replaceTexture("fs_compass/dial_" + styleId + ".png");
      minuteHandTexture = ModelFactory.replaceTexture("fs_compass/mhand_" + styleId + ".png");
      hourHandTexture = ModelFactory.replaceTexture("fs_compass/hhand_" + styleId + ".png");
    }

    // The dirty check runs before this guard, so a style change is loaded even on frames that draw
    // nothing.
    if (!isReady()) return;

    spriteTransform.computeMatrix();

    if (ambient == false)
      batch.draw(dialTexture, spriteTransform.combined);
    else
      batch.draw(dialAmbientTexture, spriteTransform.combined);

    // Resetting before each hand keeps the transforms from stacking; each hand is rotated by its
    // angle and then scaled 4×.
    spriteTransform.reset();
    spriteTransform.rotate(hourAngle);
    spriteTransform.scaleUniform(4);
    spriteTransform.getMatrix();

    if (ambient == false)
      batch.draw(hourHandTexture, spriteTransform.combined);
    else
      batch.draw(hourHandAmbientTexture, spriteTransform.combined);

    spriteTransform.reset();
    spriteTransform.rotate(minuteAngle);
    spriteTransform.scaleUniform(4);
    spriteTransform.getMatrix();

    if (ambient == false)
      batch.draw(minuteHandTexture, spriteTransform.combined);
    else
      batch.draw(minuteHandAmbientTexture, spriteTransform.combined);
  }

  /**
   * The holder class is initialised on the first call, which creates the one shared instance
   * lazily.
   */
  public static CompassFace getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override public void setIndex(int id) {
    // Out-of-range ids are logged and ignored, e.g. 5 keeps the current style and leaves
    // styleDirty unchanged.
    if (id < 0 || id > 4) {
      Log.e(TAG, "setStyleId passed invalid style id " + id + " Ignoring the style id.");
    }
    else {
      String str = TAG;
      StringBuilder m = Strings.newStringBuilder("setStyleId: ");
      m.append(id);
      m.toString();
      this.styleId = id;
      styleDirty.set(true);
    }
  }

  @Override public int getIndex() { return this.styleId; }

  private static class InstanceHolder {
    public static final CompassFace INSTANCE = new CompassFace();
  }
}
