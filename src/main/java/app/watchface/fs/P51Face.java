/*
 * Draws the P51 watch face with OpenGL ES. onCreate injects the shader programs and restores the
 * saved dial from FSP51ConfigSettings. It also loads the textures and sprite sheets and fills each
 * hand's fixed base matrix once. drawFrame first reloads dial and hand textures if dialChanged is
 * set. It then draws, bottom to top, animated sprites and the dial, hand shadows, then hour,
 * minute and second hands, or in ambient mode only the ambient base with ambient hour and minute
 * hands. setItem3 and drawFrame share dialColor and dialChanged, so a new dial is stored at once
 * and its textures are loaded on a later frame.
 */
package app.watchface.fs;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.watch.face.accessors.Item3Accessor;
import app.render.shader.AlphaProgram;
import app.text.render.AnimatedSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.text.render.TextureManager;
import app.watchface.util.Strings;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.fenbetec.fs.FSP51ConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class P51Face extends BaseWatchFace implements Item3Accessor {
  public static final String TAG13 = "C";

  /**
   * Base transform per hand, filled once in onCreate and combined each frame with that hand's
   * rotation; sheetMatrix places the gear and wheel sprites.
   */
  public final float[] ambientMinMatrix = new float[16],
                ambientHrMatrix = new float[16],
                secondHandMatrix = new float[16],
                pilotMinMatrix = new float[16],
                pilotHrMatrix = new float[16],
                secShadowMatrix = new float[16],
                minShadowMatrix = new float[16],
                hrShadowMatrix = new float[16],
                sheetMatrix = new float[16];

  public AlphaProgram renderer;

  /**
   * Its label names the dial texture, and a styleId of "black" selects the pilot hands instead of
   * the framed ones.
   */
  public StyleElement dialColor = DialPalette.BLACK_DIAL;
  /**
   * Starts true so the first drawFrame loads textures for the current dial.
   */
  public final AtomicBoolean dialChanged = new AtomicBoolean(true);

  /**
   * blackDialTexture holds whichever dial is current, and the pilot hand fields may hold framed
   * textures.
   */
  public Model blackDialTexture,
        ambientBaseTexture,
        ambientMinTexture,
        ambientHrTexture,
        secondHandTexture,
        pilotMinTexture,
        pilotHrTexture,
        secShadowTexture,
        minShadowTexture,
        hrShadowTexture;

  public AnimatedSprite wheelSprite,
          gearSprite;

  // Single Holder Pattern
  public static P51Face getInstance() {
    return SingletonHolder.instance;
  }

  public P51Face(ConstructorToken tok) {}
  public P51Face() {}

  private static class SingletonHolder {
    /**
     * The JVM builds this instance once, on the first getInstance call.
     */
    public static final P51Face instance = new P51Face(null);
  }

  @Override
  public void onCreate(Context ctx) {
    super.onCreate(ctx);

    Log.i(TAG13, "surfaceCreated()");
    {
      // The shared statusHelper must be an AppComponent2, or this cast throws before any texture
      // is loaded.
      AppComponent2 comp = (AppComponent2)WatchFaceUtils.statusHelper;
      // Sets renderer, which every draw call in drawFrame goes through.
      comp.p51FaceInjector.injectMembers(this);
    }

    FSP51ConfigSettings config = FSP51ConfigSettings.getInstance(ctx);
    String json = config.getSavedJson();
    // An empty saved string yields default style data; otherwise the stored dial name is restored.
    if (!json.isEmpty()) {
      config.styleData = DeviceInfo.getInstance().client.fromJson(json, FSP51ConfigSettings.FSP51StyleData.class);
    } else {
      // FSP51StyleData is an inner class, so it is created through the config instance.
      config.styleData = config.new FSP51StyleData();
    }
    Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(config.styleData)).toString();

    ColorCatalog pal = new DialPalette(config.context);
    if (config.styleData.dialColor != null) {
      // Returns null when the saved name matches no listed style, and then the default BLACK_DIAL
      // stays.
      StyleElement color = pal.findDialColorable(config.styleData.dialColor);
      if (null != color)
      {
        // Applied to the singleton, which sets dialColor and raises dialChanged there.
        getInstance().setItem3(color);
      }
    }

    movementType = WatchFaceRenderer.MovementType.Mechanical;

    // These first textures match BLACK_DIAL; with dialChanged true, the first frame swaps them for
    // the active dial's textures.
    blackDialTexture = ModelFactory.replaceTexture("fs_p51/Black-dial-base.png");
    pilotMinTexture = ModelFactory.replaceTexture("fs_p51/Pilot-min.png");
    pilotHrTexture = ModelFactory.replaceTexture("fs_p51/Pilot-hr.png");
    secondHandTexture = ModelFactory.replaceTexture("fs_p51/Second-hand.png");
    secShadowTexture = ModelFactory.replaceTexture("fs_p51/Sec-Shadow.png");
    minShadowTexture = ModelFactory.replaceTexture("fs_p51/Min-Shadow.png");
    hrShadowTexture = ModelFactory.replaceTexture("fs_p51/Hr-shadow.png");

    app.text.render.Texture texId = TextureManager.getInstance().loadTexture("fs_p51/gear_sprite_sheet.png", GLES20.GL_CLAMP_TO_EDGE);
    gearSprite = new AnimatedSprite(texId, 125f, 123f, 6, 1, 6);
    // Both sheets use the same frame layout and clamp-to-edge wrapping.
    wheelSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture("fs_p51/wheel_sprite_sheet.png", GLES20.GL_CLAMP_TO_EDGE), 125f, 123f, 6, 1, 6);
    // With these durations the wheel changes frame four times as often as the gear (50 against
    // 200).
    wheelSprite.setFrameDuration(50L);
    gearSprite.setFrameDuration(200L);
    // Sprites advance only while playing is true.
    wheelSprite.playing = true;
    gearSprite.playing = true;

    SpriteMatrix smat = new SpriteMatrix();
    smat.fillMatrixScrolled(secondHandMatrix, secondHandTexture, 53.5f);
    smat.fillMatrixScrolled(pilotMinMatrix, pilotMinTexture, 11.5f);
    smat.fillMatrixScrolled(pilotHrMatrix, pilotHrTexture, 11.5f);
    smat.fillMatrixScrolled(secShadowMatrix, secShadowTexture, 60.5f);
    smat.fillMatrixScrolled(minShadowMatrix, minShadowTexture, 18.5f);
    smat.fillMatrixScrolled(hrShadowMatrix, hrShadowTexture, 18.5f);
    // The last two arguments shift the sprite sheet by -55.5 and -5.5 (111/2 and 11/2).
    smat.fillTranslatedMatrix(sheetMatrix, 125f, 123f, -111f / 2.0f, -11f / 2.0f);
    ambientBaseTexture = ModelFactory.replaceTexture("fs_p51/Ambient-base.png");
    ambientMinTexture = ModelFactory.replaceTexture("fs_p51/Ambient-Min.png");
    ambientHrTexture = ModelFactory.replaceTexture("fs_p51/Ambient-HR.png");
    smat.fillMatrixScrolled(ambientMinMatrix, ambientMinTexture, 12.0f);
    smat.fillMatrixScrolled(ambientHrMatrix, ambientHrTexture, 11.5f);

    // Force to load the proper material onTheFly
    dialChanged.set(true);
  }

  @Override
  public void drawFrame(boolean amb) {
    super.drawFrame(amb);

    // Reads and clears the flag in one atomic step, so a setItem3 that lands after this is handled
    // on the next frame rather than lost.
    boolean changed = dialChanged.compareAndSet(true, false);
    String texture;

    // If the label is null, the flag is still cleared and no reload happens until the next
    // setItem3.
    if (changed && dialColor.label != null) {
      // Each old model is released before its field is overwritten, so the replaced texture is not
      // left behind.
      Model.releaseModel(blackDialTexture);
      blackDialTexture = ModelFactory.replaceTexture(dialColor.label);

      Model.releaseModel(pilotMinTexture);
      Model.releaseModel(pilotHrTexture);

      // Only the "black" style keeps the pilot hands; eggshell or artificial_horizon switch to the
      // framed hour and minute hands.
      if (dialColor.styleId.equals("black")) {
        pilotMinTexture = ModelFactory.replaceTexture("fs_p51/Pilot-min.png");
        texture = "fs_p51/Pilot-hr.png";
      } else {
        pilotMinTexture = ModelFactory.replaceTexture("fs_p51/Framed-min.png");
        texture = "fs_p51/Framed-HR.png";
      }
      pilotHrTexture = ModelFactory.replaceTexture(texture);
    }

    // Texture swaps above run even before the face is ready; only the drawing waits.
    if (!isReady()) return;

    if (!amb) {
      // Sprites advance by the real time since the last frame, so animation speed does not depend
      // on frame rate.
      gearSprite.advance(frameDeltaMillis);
      wheelSprite.advance(frameDeltaMillis);

      // minuteMatrix and secondMatrix are reused as scratch: first view times model, then
      // projection times that.
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, sheetMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      gearSprite.draw(secondMatrix);
      wheelSprite.draw(secondMatrix);

      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(blackDialTexture, secondMatrix);
    } else {
      // In ambient mode the sprites do not advance and only the ambient base replaces the dial.
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(ambientBaseTexture, secondMatrix);
    }

    /* Shadows */
    if (!amb) {
      // Shadows are drawn before the hands so the hands cover them; dateMatrix, complicationMatrix
      // and hourMatrix are scratch matrices.
      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, hourAngle, 0, 0, 1);
      Matrix.setIdentityM(complicationMatrix, 0);
      Matrix.translateM(complicationMatrix, 0, 0.0f, -10.0f / 225.0f, 0.0f);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hrShadowMatrix, 0);
      // The offset is multiplied in after the rotation, so each shadow moves straight down by
      // 10/225 (about 0.044) whatever the hand's angle.
      Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(hrShadowTexture, secondMatrix);

      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, minuteAngle, 0, 0, 1);
      Matrix.setIdentityM(complicationMatrix, 0);
      Matrix.translateM(complicationMatrix, 0, 0.0f, -10.0f / 225.0f, 0.0f);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, minShadowMatrix, 0);
      Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(minShadowTexture, secondMatrix);

      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, secondAngle, 0, 0, 1);
      Matrix.setIdentityM(complicationMatrix, 0);
      Matrix.translateM(complicationMatrix, 0, 0.0f, -10.0f / 225.0f, 0.0f);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, secShadowMatrix, 0);
      Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(secShadowTexture, secondMatrix);
    }

    // Ambient mode draws its own hour hand texture with a matching base matrix instead of the
    // pilot or framed one.
    if (amb) {
      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, hourAngle, 0, 0, 1);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, ambientHrMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(ambientHrTexture, secondMatrix);
    } else {
      {
        Matrix.setIdentityM(dateMatrix, 0);
        Matrix.rotateM(dateMatrix, 0, hourAngle, 0, 0, 1);
        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, pilotHrMatrix, 0);
        Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
        renderer.draw (pilotHrTexture, secondMatrix);
      }
    }

    // The minute hand is drawn after the hour hand, so it lies on top where they overlap.
    if (amb) {
      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, minuteAngle, 0, 0, 1);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, ambientMinMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw(ambientMinTexture, secondMatrix);
    } else {
      {
        Matrix.setIdentityM(dateMatrix, 0);
        Matrix.rotateM(dateMatrix, 0, minuteAngle, 0, 0, 1);
        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, pilotMinMatrix, 0);
        Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
        renderer.draw (pilotMinTexture, secondMatrix);
      }
    }

    /* Second hand */
    if (!amb) {
      // Drawn last, and only in interactive mode, so the second hand covers everything else.
      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, secondAngle, 0, 0, 1);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, secondHandMatrix, 0);
      Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
      renderer.draw (secondHandTexture, secondMatrix);
    }
  }

  @Override
  public void setItem3(StyleElement val) {
    Strings.newStringBuilder("setDialColor: ").append(val.styleName).toString();
    // This only stores the value; the texture release and reload run in drawFrame.
    dialColor = val;
    // Dial textures are reloaded on the next frame.
    dialChanged.set(true);
  }

  @Override
  public StyleElement getItem3() {
    return dialColor;
  }
}
