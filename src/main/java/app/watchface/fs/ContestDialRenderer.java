/*
 * Draws the FS Contest face as a singleton extending BaseWatchFace, and onCreate must run before
 * drawFrame. onCreate injects spriteRenderer, then loads saved style JSON into the settings, or a
 * fresh FSContestStyleData when nothing is saved. It looks up the stored hand color through
 * HandColorPalette, loads every sprite and computes each hand's and shadow's local transform once.
 * Each drawFrame first reloads the three hand textures whenever colorDirty is set, which
 * setHandColor does. It then draws the dial, the shadows offset downward, and the hands in that
 * order. Ambient mode swaps in ambient sprites and omits both the second hand and its shadow.
 */
package app.watchface.fs;

import android.content.Context;
import android.opengl.Matrix;

import app.watchface2.BaseWatchFace;
import app.di.AppComponent2;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.SpriteMatrix;
import app.render.shader.AlphaProgram;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.fitness.DeviceInfo;
import app.watchface.common.style.HandColorable;
import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.fenbetec.fs.FSContestConfigSettings;
import com.solrerio.wearables.fenbetec.fs.FSContestConfigSettings.FSContestStyleData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Renderer for the FS Contest watch face.
 */
public class ContestDialRenderer extends BaseWatchFace implements HandColorable {

   public static final String TAG = "g";
   /**
    * Filled by ContestRendererInjector during onCreate; every draw call in drawFrame goes through
    * it, so it is null before onCreate runs.
    */
   public AlphaProgram spriteRenderer;
   // Set when the hand textures have to be reloaded for a new hand color.
   public final AtomicBoolean colorDirty = new AtomicBoolean(true);
   // Sprites.
   public Model dialBackground;     // A simple dial background.
   /**
    * Drawn instead of dialBackground whenever drawFrame runs with ambient enabled.
    */
   public Model ambientDialBackground; // An ambient dial background
   /**
    * Despite the name, this holds whichever hand color is current once drawFrame has reloaded it.
    */
   public Model blackMinuteHand;    // Minute hand model with black metal texture.
   public Model blackHourHand;      // Hour hand model with black metal texture.
   public Model blackSecondHand;    // Second hand model with black metal texture.
   /**
    * Drawn under each hand, shifted straight down on screen by three line spacings.
    */
   public Model shadowSecondHand;   // Corresponding shadows
   public Model shadowMinuteHand;
   public Model shadowHourHand;
   /**
    * Ambient minute and hour sprites are loaded once and never swapped by a color change.
    */
   public Model ambientMinuteHand;
   public Model ambientHourHand;
   // Currently selected hand color option.
   public StyleElement handColor = HandColorPalette.BLACK_COLOR;
   // Local transforms of the hands and their shadows.
   public final float[] secondHandMatrix = new float[16];
   /**
    * Written once in onCreate by fillMatrixScrolled and only read afterwards, in drawFrame.
    */
   public final float[] blackMinuteMatrix = new float[16];
   public final float[] blackHourMatrix = new float[16];
   public final float[] shadowSecondMatrix = new float[16];
   public final float[] shadowMinuteMatrix = new float[16];
   public final float[] shadowHourMatrix = new float[16];

   /**
    * Lazy-holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
    * initialization ensures that happens once.
    */
   public static class InstanceHolder {
      public static final ContestDialRenderer INSTANCE = new ContestDialRenderer();
   }

   /**
    * Accessor to singleton object instance.
    *
    * @return the ContestDialRenderer object instance
    */
   public static ContestDialRenderer getInstance() {
      return ContestDialRenderer.InstanceHolder.INSTANCE;
   }

   /**
    * Constructor; the shared instance is available through {@link #getInstance()}.
    */
   public ContestDialRenderer() {
   }

   /**
    * Configure the Contest Dial Renderer.
    *
    * @param context the application context
    */
   @Override
   public void onCreate(final Context context) {
      // Base setup runs first, before injection and before the assets below are loaded.
      super.onCreate(context);
      //######################################
      //##        INJECTION
      //######################################
      ((AppComponent2) WatchFaceUtils.statusHelper).contestDialRendererInjector.injectMembers(this);

      //######################################
      //##        CUSTOM COLOR
      //######################################
      FSContestConfigSettings settings = FSContestConfigSettings.getInstance(context);
      // A non-empty saved string is parsed into styleData. Otherwise a default FSContestStyleData
      // is created, so styleData is set on both paths.
      String json = settings.getSavedJson();
      if (!json.isEmpty()) {
         settings.styleData = DeviceInfo.getInstance().client.fromJson(json, FSContestStyleData.class);
      } else {
         // Inner-class instance creation binds the new style data to this settings object.
         FSContestStyleData saveData = settings.new FSContestStyleData();
         settings.styleData = saveData;
      }
      new StringBuilder().append("JSON: ").append(DeviceInfo.getInstance().client.toJson(settings.styleData)).toString();
      // Built from settings.context, not from the context parameter.
      ColorCatalog contestColors = new HandColorPalette(settings.context);
      String datum = settings.styleData.handColor;
      // A null stored color, or a name the palette cannot find, leaves handColor at its
      // BLACK_COLOR default.
      if (datum != null) {
         StyleElement style = contestColors.findHandColorable(datum);
         if (style != null) {
            // Goes through the shared instance, which also raises colorDirty so the next frame
            // loads the matching textures.
            getInstance().setHandColor(style);
         }
      }

      //######################################
      //##        LOAD ASSETS
      //######################################
      movementType = WatchFaceRenderer.MovementType.Quartz;

      // Each sprite is loaded by its asset path. The black_* hand models are replaced on the first
      // frame, because colorDirty starts true.
      dialBackground = ModelFactory.replaceTexture("fs_contest/dial_background.png");
      blackMinuteHand = ModelFactory.replaceTexture("fs_contest/black_minute_hand.png");
      blackHourHand = ModelFactory.replaceTexture("fs_contest/black_hour_hand.png");
      blackSecondHand = ModelFactory.replaceTexture("fs_contest/black_second_hand.png");
      // Corresponding shadow sprites
      shadowSecondHand = ModelFactory.replaceTexture("fs_contest/shadow_second_hand.png");
      shadowMinuteHand = ModelFactory.replaceTexture("fs_contest/shadow_minute_hand.png");
      shadowHourHand = ModelFactory.replaceTexture("fs_contest/shadow_hour_hand.png");

      // calculate the local transforms of the hands and their shadows
      SpriteMatrix spriteMatrix = new SpriteMatrix(320.0f);
      // The last argument differs per sprite, and each shadow's value is 7 more than its hand's
      // (43/50, 8/15, 10/17).
      spriteMatrix.fillMatrixScrolled(secondHandMatrix, blackSecondHand, 43);
      spriteMatrix.fillMatrixScrolled(blackMinuteMatrix, blackMinuteHand, 8);
      spriteMatrix.fillMatrixScrolled(blackHourMatrix, blackHourHand, 10);
      spriteMatrix.fillMatrixScrolled(shadowSecondMatrix, shadowSecondHand, 50);
      spriteMatrix.fillMatrixScrolled(shadowMinuteMatrix, shadowMinuteHand, 15);
      spriteMatrix.fillMatrixScrolled(shadowHourMatrix, shadowHourHand, 17);

      // Ambient Design Sprites.
      ambientDialBackground = ModelFactory.replaceTexture("fs_contest/ambient_dial_background.png");
      // Loaded once here; a hand color change does not touch the ambient sprites.
      ambientMinuteHand = ModelFactory.replaceTexture("fs_contest/ambient_minute_hand.png");
      ambientHourHand = ModelFactory.replaceTexture("fs_contest/ambient_hour_hand.png");

   }

   /**
    * Issues its draws in painter's order (dial, shadows, hands), using scratch matrices inherited
    * from BaseWatchFace. Each block rebuilds those matrices from identity before use.
    */
   @Override
   public void drawFrame(final boolean ambientEnabled) {
      // minuteAngle, hourAngle, secondAngle and viewProjectionMatrix used below come from the base
      // class; its frame work runs before anything here is drawn.
      super.drawFrame(ambientEnabled);

      //######################################
      //##        CUSTOM COLOR - Hand Color
      //######################################
      if (colorDirty.compareAndSet(Boolean.TRUE, Boolean.FALSE)) {
         // Old hand models are released before the new ones are assigned, so each color change
         // keeps only one set loaded.
         Model.releaseModel(blackMinuteHand);
         Model.releaseModel(blackHourHand);
         Model.releaseModel(blackSecondHand);

         // Texture names follow the style id, e.g. a styleId of "gold" loads
         // "fs_contest/gold_minute_hand.png".
         blackMinuteHand = ModelFactory.replaceTexture("fs_contest/" + handColor.styleId + "_minute_hand.png");
         blackHourHand = ModelFactory.replaceTexture("fs_contest/" + handColor.styleId + "_hour_hand.png");
         blackSecondHand = ModelFactory.replaceTexture("fs_contest/" + handColor.styleId + "_second_hand.png");
      }

      //######################################
      //##        DRAW DIAL
      //######################################
      // Calculate the secondMatrix for the dial background
      Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

      // And add it to the static background.
      if (!ambientEnabled) {
         // Drawn before the shadows and hands so that they land on top of it.
         spriteRenderer.draw(dialBackground, secondMatrix);
      } else {
         spriteRenderer.draw(ambientDialBackground, secondMatrix);
      }

      //######################################
      //##        DRAW HANDS
      //######################################
      //--------------------------------------------------------------------------
      // Minute hands shadow
      Matrix.setIdentityM(dateMatrix, 0);
      // The composed transform is translation × rotation × local shadow matrix. Because the
      // translation is applied after the rotation, the shadow always shifts straight down on
      // screen, whatever the hand angle.
      Matrix.rotateM(dateMatrix, 0, this.minuteAngle, 0, 0, 1);
      Matrix.setIdentityM(complicationMatrix, 0);
      Matrix.translateM(complicationMatrix, 0, 0, RenderDefaults.lineSpacing * -3, 0);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, shadowMinuteMatrix, 0);
      Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
      // Projects the composed shadow transform into clip space for drawing.
      Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
      spriteRenderer.draw(shadowMinuteHand, secondMatrix);

      // Hour hands shadow
      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, this.hourAngle, 0, 0, 1);
      Matrix.setIdentityM(complicationMatrix, 0);
      Matrix.translateM(complicationMatrix, 0, 0, RenderDefaults.lineSpacing * -3, 0);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, shadowHourMatrix, 0);
      Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
      spriteRenderer.draw(shadowHourHand, secondMatrix);

      // Second hands shadow
      if (!ambientEnabled) {
         Matrix.setIdentityM(dateMatrix, 0);
         Matrix.rotateM(dateMatrix, 0, this.secondAngle, 0, 0, 1);
         Matrix.setIdentityM(complicationMatrix, 0);
         Matrix.translateM(complicationMatrix, 0, 0, RenderDefaults.lineSpacing * -3, 0);
         Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, shadowSecondMatrix, 0);
         Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
         Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
         spriteRenderer.draw(shadowSecondHand, secondMatrix);
      }

      //--------------------------------------------------------------------------
      // Minute hands - Calculate the secondMatrix for the minute hand for the current time and add it to the static hand...
      Matrix.setIdentityM(dateMatrix, 0);
      // Hands get rotation × local matrix with no translation, so each one sits exactly over the
      // center its shadow was shifted from.
      Matrix.rotateM(dateMatrix, 0, this.minuteAngle, 0, 0, 1);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, blackMinuteMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

      if (!ambientEnabled) {
         // The colored hand sprite is used only in interactive mode; ambient mode draws the fixed
         // ambient sprite.
         spriteRenderer.draw(blackMinuteHand, secondMatrix);
      } else {
         spriteRenderer.draw(ambientMinuteHand, secondMatrix);
      }

      // Hour hand
      Matrix.setIdentityM(dateMatrix, 0);
      Matrix.rotateM(dateMatrix, 0, this.hourAngle, 0, 0, 1);
      Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, blackHourMatrix, 0);
      Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

      if (!ambientEnabled) {
         spriteRenderer.draw(blackHourHand, secondMatrix);
      } else {
         spriteRenderer.draw(ambientHourHand, secondMatrix);
      }

      // Second hand if required
      if (!ambientEnabled) {
         Matrix.setIdentityM(dateMatrix, 0);
         Matrix.rotateM(dateMatrix, 0, this.secondAngle, 0, 0, 1);
         Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, secondHandMatrix, 0);
         Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
         spriteRenderer.draw(blackSecondHand, secondMatrix);
      }
   }

   /**
    * Returns the option last passed to setHandColor, or BLACK_COLOR if none was set.
    */
   @Override
   public StyleElement getHandColor() {
      return handColor;
   }

   /**
    * handColor is assigned before the flag is raised, so a frame that consumes the flag reads the
    * new color. A null option throws at the styleName read before any state changes.
    */
   @Override
   public void setHandColor(StyleElement option) {
      new StringBuilder().append("setHandColor: ").append(option.styleName).toString();
      handColor = option;
      colorDirty.set(Boolean.TRUE);
   }
}
