/*
 * Renders a quartz watch face with optional 3, 6 and 9 o'clock complication subdials and an
 * optional second-time-zone (GMT) hand, drawing textured sprites through OpenGL matrices. onCreate
 * loads the fixed textures, places each sprite with spriteMatrix.fillMatrixOffset, then restores
 * saved style choices. loadIndexModels and loadMinIndexModels load the textures whose paths depend
 * on the display style and the GMT toggle. Setters only store styles and raise two AtomicBoolean
 * flags. drawFrame consumes those flags before drawing, so texture reloads happen at the start of
 * a frame. Every draw goes through the shared secondMatrix, set to viewProjectionMatrix times a
 * layer's matrix just before that layer is drawn.
 */
package app.watchface.fsblue;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.Matrix;
import android.text.TextUtils;

import app.watchface.ColorCatalog;
import app.fitness.CityTimeZone;
import app.fitness.DeviceInfo;
import app.model.accessors.MarkerK;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.complication.model.ComplicationRenderer;
import app.complication.RectFactory;
import app.text.render.SpriteMatrix;
import app.render.shader.TintProgram;
import app.render.shader.BlendProgram;
import app.text.render.Colors;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.di.AppComponent2;
import app.clock.hands.ColorHolder2;
import app.clock.hands.ClockFaceMarker;
import app.clock.hands.ClockDecorMarker;
import app.clock.hands.HandMarker;
import app.clock.hands.TickMarker;
import app.clock.hands.BrushHolder;
import app.watchface2.BaseWatchFace;
import app.faces.factory.FSWatchfaceFactory;
import app.di.root.WatchFaceUtils;
import app.watchface.util.Strings;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import java.lang.ref.WeakReference;
import java.time.ZonedDateTime;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps each drawable layer as a Model paired with a same-named float[] matrix. Most layers have
 * an interactive form and an Amb form drawn in ambient mode, and hands and indices add lume and
 * shadow layers. setColor, setBrush, getColor and getBrush expose displayStyle and metalStyle to
 * the implemented interfaces.
 */
public final class FsBlueWatchFace extends BaseWatchFace implements FSWatchfaceFactory, ColorHolder2, ClockFaceMarker, ClockDecorMarker, HandMarker, TickMarker, MarkerK, BrushHolder {
   public Model hourHandAmbModel;
   public Model minuteHandModel;
   public Model minuteLumeModel;
   public Model minuteShadowModel;
   public Model minuteHandAmbModel;
   public Model secHandModel;
   public Model secLumeModel;
   public Model secShadowModel;
   public Model index3hModel;
   public Model index6hModel;
   public Model index9hModel;
   public Model index3hAmbModel;
   public Model index6hAmbModel;
   public Model index9hAmbModel;
   public Model lume3hModel;
   public Model lume6hModel;
   public Model lume9hModel;
   public Model hourIndexModel;
   public Model lumeModel;
   public Model nameCodeModel;
   public Model nameCodeAmbModel;
   public Model hourIndexAmbModel;
   public Model indexMinGMTModel;
   public Model gmtHandModel;
   public Model gmtHandAmbModel;
   public Model gmtHandLumeModel;
   public Model gmtHandShadowModel;
   public Model gmtIndex24Model;
   public Model gmtIndexBottomModel;
   public Model gmtSectionModel;
   /**
    * Set on every frame from the complication list: showHour3 from id 1, showHour6 from id 3 and
    * showHour9 from id 0. True hides that position's printed index set and draws its subdial
    * background instead.
    */
   public boolean showHour3;
   public boolean showHour6;
   public boolean showHour9;
   /**
    * GMT mode, restored from saved settings in onCreate. It selects the gmt name code and ambient
    * minute index paths, skips the plain minute index, and turns on the GMT hand and dial layers
    * in drawFrame.
    */
   public boolean isGmt;
   public CityTimeZone timeZoneHelper;
   public TintProgram texturedTintProgram;
   public Model backgroundModel;
   public TimeZone timeZone;
   public BlendProgram multiplyBlendProgram;
   public Model indexMinModel;
   public BlendProgram colorBlendProgram;
   public Model indexMinAmbModel;
   public BlendProgram normalBlendProgram;
   public Model logoModel;
   public Model logoResistantModel;
   public Model hour3BgModel;
   public Model hour6BgModel;
   public Model hour9BgModel;
   public Model hourRingModel;
   public Model hourRingAmbModel;
   public Model hourHandModel;
   public Model hourLumeModel;
   public Model hourShadowModel;
   /**
    * Fills every model matrix in this class through fillMatrixOffset, given a model and an x and y
    * offset. No call here passes a rotation; drawHand adds rotation later for the hands.
    */
   public final SpriteMatrix spriteMatrix = new SpriteMatrix(454.0F);
   /**
    * Starts WHITE and is recomputed from backgroundColor on each frame, before any layer that uses
    * it is drawn.
    */
   public float[] tintColor = Colors.WHITE;
   /**
    * Starts true, so the first drawFrame releases and reloads the index models that onCreate
    * already loaded. setColor raises it again when the display style id changes. drawFrame clears
    * it with compareAndSet, so one raise causes exactly one reload.
    */
   public final AtomicBoolean needsModelReload = new AtomicBoolean(true);
   /**
    * Raised by onCreate when the saved GMT toggle differs from isGmt. drawFrame then reloads only
    * the minute index and name code models, whose paths depend on isGmt.
    */
   public final AtomicBoolean needsIndexReload = new AtomicBoolean(false);
   /**
    * Passed as the last two arguments of each RectFactory.createRect call, so the three subdial
    * rects all get the same size there.
    */
   public final float subdialSize;
   public final RectF subdial6hBounds;
   public final RectF subdial9hBounds;
   public final RectF subdial3hBounds;
   public float[] backgroundMatrix;
   public float[] indexMinMatrix;
   public float[] indexMinGmtMatrix;
   public float[] indexMinAmbMatrix;
   public float[] logoMatrix;
   public float[] logoResistantMatrix;
   public float[] hour3BgMatrix;
   public float[] hour3RingMatrix;
   public float[] hour6BgMatrix;
   public float[] hour6RingMatrix;
   public float[] hour9BgMatrix;
   public float[] hour9RingMatrix;
   public float[] hour3RingAmbMatrix;
   public float[] hour6RingAmbMatrix;
   public float[] hour9RingAmbMatrix;
   public float[] hourHandMatrix;
   public float[] hourLumeMatrix;
   public float[] hourShadowMatrix;
   public float[] hourHandAmbMatrix;
   public float[] minuteHandMatrix;
   public float[] minuteLumeMatrix;
   public float[] minuteShadowMatrix;
   public float[] minuteHandAmbMatrix;
   public float[] secHandMatrix;
   public float[] secLumeMatrix;
   public float[] secShadowMatrix;
   public float[] index3hMatrix;
   public float[] index6hMatrix;
   public float[] index9hMatrix;
   public float[] index3hAmbMatrix;
   public float[] index6hAmbMatrix;
   public float[] index9hAmbMatrix;
   public float[] lume3hMatrix;
   public float[] lume6hMatrix;
   public float[] lume9hMatrix;
   public float[] hourIndexMatrix;
   public float[] hourIndexAmbMatrix;
   public float[] lumeMatrix;
   public float[] nameCodeLowMatrix;
   public float[] nameCodeHighMatrix;
   public float[] nameCodeAmbLowMatrix;
   public float[] nameCodeAmbHighMatrix;
   public float[] gmtHandMatrix;
   public float[] gmtHandAmbMatrix;
   public float[] gmtHandLumeMatrix;
   public float[] gmtIndex24Matrix;
   public float[] gmtIndexBottomMatrix;
   public float[] gmtHandShadowMatrix;
   public float[] gmtSectionMatrix;
   /**
    * These four styles are replaced by the setters and by onCreate, and drawFrame reads them on
    * every frame. A change therefore shows on the next frame, with a model reload only when the
    * display style id changes.
    */
   public StyleElement displayStyle;
   public StyleElement backgroundStyle;
   /**
    * backgroundColorized and gmtColorized are custom colors, used only when the matching style id
    * is colorized. backgroundColor and gmtColor hold the color actually chosen and are recomputed
    * on each frame.
    */
   public float[] backgroundColorized;
   public float[] backgroundColor;
   public StyleElement gmtStyle;
   public float[] gmtColorized;
   public float[] gmtColor;
   public StyleElement metalStyle;
   /**
    * Empty means no zone is chosen: the GMT hand then follows hour24Angle and getZoneName reports
    * NYC. The constructor sets it to empty. A null name passed to setTimeZone throws inside its
    * try block and is ignored, so the field stays non-null.
    */
   public String timeZoneName;

   /**
    * Loads the interactive and ambient 3, 6 and 9 o'clock indices, the hour index and, for every
    * style but adventure, the lume layers. Each sprite gets an x offset from distanceFromCenter
    * and a y offset of the asset y plus 227. Positions come from per-style tables. In most tables
    * a null or unmatched id gives x 0 and y 0, which becomes an offset of 227 on both axes. It
    * ends with loadMinIndexModels, so a style change also refreshes the minute index and name
    * code.
    */
   public final void loadIndexModels() {
      // Each call passes the fs_blue/ prefix, the style id and a file suffix to
      // Strings.appendElementLinked. displayStyle must be non-null here; the constructor's fb_01
      // default provides that before onCreate.
      this.index3hModel = Strings.appendElementLinked(Strings.newStringBuilder("fs_blue/"), this.displayStyle.styleId, "/3h_index.webp",
            "ModelLoader.createUnitQu\u2026Style.id}/3h_index.webp\")");
      this.index6hModel = Strings.appendElementLinked(Strings.newStringBuilder("fs_blue/"), this.displayStyle.styleId, "/6h_index.webp",
            "ModelLoader.createUnitQu\u2026Style.id}/6h_index.webp\")");
      this.index9hModel = Strings.appendElementLinked(Strings.newStringBuilder("fs_blue/"), this.displayStyle.styleId, "/9h_index.webp",
            "ModelLoader.createUnitQu\u2026Style.id}/9h_index.webp\")");
      String styleId = this.displayStyle.styleId;

      float index3hX;
      if (styleId == null) {
         index3hX = 0.0F;
      } else {
         switch (styleId) {
         case "fb_01": index3hX = 380.0F; break;
         case "fb_02": index3hX = 361.0F; break;
         case "fb_03": index3hX = 376.0F; break;
         case "adventure": index3hX = 361.5F; break;
         default: index3hX = 0.0F; break;
         }
      }
      // Asset y values are stored negative, so adding 227 gives the offset: -227 becomes 0, and
      // adventure's -228 becomes -1.
      float index3hY = Objects.equals(styleId, "adventure") ? -228.0F : -227.0F;
      // Worked example for fb_01: distanceFromCenter(380) is 153, so the 3h index sits 153 right
      // of center at y offset 0.
      this.spriteMatrix.fillMatrixOffset(this.index3hMatrix, this.index3hModel, this.distanceFromCenter(index3hX), index3hY + 227.0F);

      float index6hX;
      float index6hY;
      if (styleId == null) {
         index6hX = 0.0F;
         index6hY = 0.0F;
      } else {
         switch (styleId) {
         case "fb_01": index6hX = 227.0F; index6hY = -379.5F; break;
         case "fb_02": index6hX = 227.0F; index6hY = -364.0F; break;
         case "fb_03": index6hX = 227.0F; index6hY = -376.0F; break;
         case "adventure": index6hX = 229.0F; index6hY = -362.0F; break;
         default: index6hX = 0.0F; index6hY = 0.0F; break;
         }
      }
      // For fb_01, x is distanceFromCenter(227) = 0 and y is -379.5 + 227 = -152.5, below center.
      this.spriteMatrix.fillMatrixOffset(this.index6hMatrix, this.index6hModel, this.distanceFromCenter(index6hX), index6hY + 227.0F);

      float index9hX;
      float index9hY;
      if (styleId == null) {
         index9hX = 0.0F;
         index9hY = 0.0F;
      } else {
         switch (styleId) {
         case "fb_01": index9hX = 73.5F; index9hY = -227.0F; break;
         case "fb_02": index9hX = 90.0F; index9hY = -227.0F; break;
         case "fb_03": index9hX = 78.0F; index9hY = -227.0F; break;
         case "adventure": index9hX = 97.5F; index9hY = -231.0F; break;
         default: index9hX = 0.0F; index9hY = 0.0F; break;
         }
      }
      // distanceFromCenter never returns a negative value, so the left-side 9h sprite negates it:
      // fb_01's 73.5 gives 227 - 73.5 = 153.5, placed at -153.5.
      this.spriteMatrix.fillMatrixOffset(this.index9hMatrix, this.index9hModel, -this.distanceFromCenter(index9hX), index9hY + 227.0F);

      this.index3hAmbModel = Strings.appendElementLinked(new StringBuilder().append("fs_blue/"), this.displayStyle.styleId, "/amb_3h_index.webp",
            "ModelLoader.createUnitQu\u2026e.id}/amb_3h_index.webp\")");
      this.index6hAmbModel = Strings.appendElementLinked(Strings.newStringBuilder("fs_blue/"), this.displayStyle.styleId, "/amb_6h_index.webp",
            "ModelLoader.createUnitQu\u2026e.id}/amb_6h_index.webp\")");
      this.index9hAmbModel = Strings.appendElementLinked(Strings.newStringBuilder("fs_blue/"), this.displayStyle.styleId, "/amb_9h_index.webp",
            "ModelLoader.createUnitQu\u2026e.id}/amb_9h_index.webp\")");

      float index3hAmbX;
      float index3hAmbY;
      if (styleId == null) {
         index3hAmbX = 0.0F;
         index3hAmbY = 0.0F;
      } else {
         switch (styleId) {
         case "fb_01": index3hAmbX = 380.0F; index3hAmbY = -226.5F; break;
         case "fb_02": index3hAmbX = 361.0F; index3hAmbY = -227.0F; break;
         case "fb_03": index3hAmbX = 375.5F; index3hAmbY = -226.5F; break;
         case "adventure": index3hAmbX = 361.0F; index3hAmbY = -225.5F; break;
         default: index3hAmbX = 0.0F; index3hAmbY = 0.0F; break;
         }
      }
      this.spriteMatrix.fillMatrixOffset(this.index3hAmbMatrix, this.index3hAmbModel, this.distanceFromCenter(index3hAmbX), index3hAmbY + 227.0F);

      float index6hAmbX;
      float index6hAmbY;
      if (styleId == null) {
         index6hAmbX = 0.0F;
         index6hAmbY = 0.0F;
      } else {
         switch (styleId) {
         case "fb_01": index6hAmbX = 226.5F; index6hAmbY = -351.5F; break;
         case "fb_02": index6hAmbX = 227.0F; index6hAmbY = -351.5F; break;
         case "fb_03": index6hAmbX = 226.5F; index6hAmbY = -351.0F; break;
         case "adventure": index6hAmbX = 227.5F; index6hAmbY = -352.0F; break;
         default: index6hAmbX = 0.0F; index6hAmbY = 0.0F; break;
         }
      }
      // Here the result is negated whichever side of 227 the x lies on. Both 226.5 and 227.5 give
      // 0.5, so both become -0.5.
      this.spriteMatrix.fillMatrixOffset(this.index6hAmbMatrix, this.index6hAmbModel, -this.distanceFromCenter(index6hAmbX), index6hAmbY + 227.0F);

      float index9hAmbX;
      if (styleId == null) {
         index9hAmbX = 0.0F;
      } else {
         switch (styleId) {
         case "fb_01": index9hAmbX = 73.5F; break;
         case "fb_02": index9hAmbX = 93.0F; break;
         case "fb_03": index9hAmbX = 79.5F; break;
         case "adventure": index9hAmbX = 98.0F; break;
         default: index9hAmbX = 0.0F; break;
         }
      }
      // Only fb_01 uses -226.5, giving a y offset of 0.5; every other id, including null, gives 0.
      float index9hAmbY = Objects.equals(styleId, "fb_01") ? -226.5F : -227.0F;
      this.spriteMatrix.fillMatrixOffset(this.index9hAmbMatrix, this.index9hAmbModel, -this.distanceFromCenter(index9hAmbX), index9hAmbY + 227.0F);

      this.hourIndexModel = Strings.appendElementLinked(new StringBuilder().append("fs_blue/"), this.displayStyle.styleId, "/hour_index.webp",
            "ModelLoader.createUnitQu\u2026yle.id}/hour_index.webp\")");
      this.hourIndexAmbModel = Strings.appendElementLinked(Strings.newStringBuilder("fs_blue/"), this.displayStyle.styleId, "/hour_index_amb.webp",
            "ModelLoader.createUnitQu\u2026id}/hour_index_amb.webp\")");

      float hourIndexX;
      float hourIndexY;
      if (styleId == null) {
         hourIndexX = 0.0F;
         hourIndexY = 0.0F;
      } else {
         switch (styleId) {
         case "fb_01": hourIndexX = 227.0F; hourIndexY = -216.5F; break;
         case "fb_02": hourIndexX = 227.0F; hourIndexY = -216.5F; break;
         case "fb_03": hourIndexX = 227.0F; hourIndexY = -215.0F; break;
         case "adventure": hourIndexX = 227.0F; hourIndexY = -219.5F; break;
         default: hourIndexX = 0.0F; hourIndexY = 0.0F; break;
         }
      }
      // All four styles use x 227, which gives -0 here. For fb_01, y is -216.5 + 227 = 10.5.
      this.spriteMatrix.fillMatrixOffset(this.hourIndexMatrix, this.hourIndexModel, -this.distanceFromCenter(hourIndexX), hourIndexY + 227.0F);
      // The ambient hour index is placed at the center with no offset, for every style.
      this.spriteMatrix.fillMatrixOffset(this.hourIndexAmbMatrix, this.hourIndexAmbModel, 0.0F, 0.0F);

      // The adventure style has no lume layers
      if (!Objects.equals(this.displayStyle.styleId, "adventure")) {
         // These four models are assigned only for non-adventure styles, and their switches list
         // no adventure case. drawFrame and drawIndexSet skip every lume draw for adventure, so
         // these models are drawn only when this branch has loaded them.
         this.lume3hModel = Strings.appendElementLinked(Strings.newStringBuilder("fs_blue/"), this.displayStyle.styleId, "/3h_lume.webp",
               "ModelLoader.createUnitQu\u2026yStyle.id}/3h_lume.webp\")");
         this.lume6hModel = Strings.appendElementLinked(Strings.newStringBuilder("fs_blue/"), this.displayStyle.styleId, "/6h_lume.webp",
               "ModelLoader.createUnitQu\u2026yStyle.id}/6h_lume.webp\")");
         this.lume9hModel = Strings.appendElementLinked(Strings.newStringBuilder("fs_blue/"), this.displayStyle.styleId, "/9h_lume.webp",
               "ModelLoader.createUnitQu\u2026yStyle.id}/9h_lume.webp\")");
         this.lumeModel = Strings.appendElementLinked(Strings.newStringBuilder("fs_blue/"), this.displayStyle.styleId, "/lume.webp",
               "ModelLoader.createUnitQu\u2026playStyle.id}/lume.webp\")");

         float lume3hX;
         float lume3hY;
         if (styleId == null) {
            lume3hX = 0.0F;
            lume3hY = 0.0F;
         } else {
            switch (styleId) {
            case "fb_01": lume3hX = 382.5F; lume3hY = -229.5F; break;
            case "fb_02": lume3hX = 364.0F; lume3hY = -227.0F; break;
            case "fb_03": lume3hX = 377.5F; lume3hY = -228.5F; break;
            default: lume3hX = 0.0F; lume3hY = 0.0F; break;
            }
         }
         this.spriteMatrix.fillMatrixOffset(this.lume3hMatrix, this.lume3hModel, this.distanceFromCenter(lume3hX), lume3hY + 227.0F);

         float lume6hX;
         float lume6hY;
         if (styleId == null) {
            lume6hX = 0.0F;
            lume6hY = 0.0F;
         } else {
            switch (styleId) {
            case "fb_01": lume6hX = 229.5F; lume6hY = -381.5F; break;
            case "fb_02": lume6hX = 227.0F; lume6hY = -367.0F; break;
            case "fb_03": lume6hX = 228.5F; lume6hY = -377.5F; break;
            default: lume6hX = 0.0F; lume6hY = 0.0F; break;
            }
         }
         this.spriteMatrix.fillMatrixOffset(this.lume6hMatrix, this.lume6hModel, this.distanceFromCenter(lume6hX), lume6hY + 227.0F);

         float lume9hX;
         float lume9hY;
         if (styleId == null) {
            lume9hX = 0.0F;
            lume9hY = 0.0F;
         } else {
            switch (styleId) {
            case "fb_01": lume9hX = 76.5F; lume9hY = -229.5F; break;
            case "fb_02": lume9hX = 93.0F; lume9hY = -227.0F; break;
            case "fb_03": lume9hX = 79.5F; lume9hY = -228.5F; break;
            default: lume9hX = 0.0F; lume9hY = 0.0F; break;
            }
         }
         this.spriteMatrix.fillMatrixOffset(this.lume9hMatrix, this.lume9hModel, -this.distanceFromCenter(lume9hX), lume9hY + 227.0F);

         float lumeX;
         float lumeY;
         if (styleId == null) {
            lumeX = 0.0F;
            lumeY = 0.0F;
         } else {
            switch (styleId) {
            case "fb_01": lumeX = 229.5F; lumeY = -219.5F; break;
            case "fb_02": lumeX = 229.5F; lumeY = -219.5F; break;
            case "fb_03": lumeX = 229.5F; lumeY = -217.5F; break;
            default: lumeX = 0.0F; lumeY = 0.0F; break;
            }
         }
         // For fb_01 the full lume layer lands at x 2.5 and y 7.5 (229.5 - 227 and -219.5 + 227).
         this.spriteMatrix.fillMatrixOffset(this.lumeMatrix, this.lumeModel, this.distanceFromCenter(lumeX), lumeY + 227.0F);
      }

      // Called last, so the name code, whose x depends on the display style, uses the style just
      // applied.
      this.loadMinIndexModels();
   }

   /**
    * Loads the minute index and the name code, whose paths depend on isGmt. In GMT mode the
    * ambient minute index comes from fs_blue/gmt/, and the name code uses the gmt folder instead
    * of the style folder. drawFrame calls it on its own when only the GMT toggle changes;
    * loadIndexModels calls it after a style change.
    */
   public final void loadMinIndexModels() {
      String minIndexDir = this.isGmt ? "fs_blue/gmt/" : "fs_blue/";
      this.indexMinModel = ModelFactory.replaceTexture("fs_blue/min_index.webp");
      this.indexMinAmbModel = ModelFactory.replaceTexture(minIndexDir + "min_index_amb.webp");
      // The interactive minute index always loads from the same path. distanceFromCenter(228) is
      // 1, a shift of 1 to the right.
      this.spriteMatrix.fillMatrixOffset(this.indexMinMatrix, this.indexMinModel, this.distanceFromCenter(228.0F), 0.0F);
      this.spriteMatrix.fillMatrixOffset(this.indexMinAmbMatrix, this.indexMinAmbModel, 0.0F, 0.0F);
      this.nameCodeModel = Strings.appendElementLinked(new StringBuilder().append("fs_blue/"), this.isGmt ? "gmt" : this.displayStyle.styleId, "/name_code.webp",
            "ModelLoader.createUnitQu\u2026.id) + \"/name_code.webp\")");
      this.nameCodeAmbModel = Strings.appendElementLinked(Strings.newStringBuilder("fs_blue/"), this.isGmt ? "gmt" : this.displayStyle.styleId, "/amb_name_code.webp",
            "ModelLoader.createUnitQu\u2026 + \"/amb_name_code.webp\")");
      // Only adventure shifts the name code, by -distanceFromCenter(226.5) = -0.5. Other styles
      // center it at x 0, whether or not GMT mode is on.
      float nameCodeX = 0.0F;
      if (Objects.equals(this.displayStyle.styleId, "adventure")) {
         nameCodeX = -this.distanceFromCenter(226.5F);
      }
      // The low and high copies sit 57.5 below and above center. drawFrame uses the high one when
      // the 6 o'clock subdial occupies the lower position.
      this.spriteMatrix.fillMatrixOffset(this.nameCodeLowMatrix, this.nameCodeModel, nameCodeX, -57.5F);
      this.spriteMatrix.fillMatrixOffset(this.nameCodeHighMatrix, this.nameCodeModel, nameCodeX, 57.5F);
      this.spriteMatrix.fillMatrixOffset(this.nameCodeAmbLowMatrix, this.nameCodeAmbModel, nameCodeX, -57.5F);
      this.spriteMatrix.fillMatrixOffset(this.nameCodeAmbHighMatrix, this.nameCodeAmbModel, nameCodeX, 57.5F);
   }

   /**
    * Draws a layer in the background color. secondMatrix becomes viewProjectionMatrix times
    * modelMatrix, then the background style id picks the program and color. colorized multiplies
    * the texture by the custom backgroundColorized; white draws with the normal program and the
    * style's primary RGBA; every other id multiplies by the primary RGBA. The dial background and
    * the subdial backgrounds both use it, so they share one color.
    */
   public final void drawModel(Model model, float[] modelMatrix) {
      Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, modelMatrix, 0);
      String backgroundId = this.backgroundStyle.styleId;
      if (Objects.equals(backgroundId, "colorized")) {
         this.multiplyBlendProgram.drawLayersWithAlphas(model, this.secondMatrix, 1.0F, new float[][]{this.backgroundColorized});
         return;
      }
      if (Objects.equals(backgroundId, "white")) {
         this.normalBlendProgram.drawLayersWithAlphas(model, this.secondMatrix, 1.0F, new float[][]{this.backgroundStyle.getPrimaryRgba()});
         return;
      }
      this.multiplyBlendProgram.drawLayersWithAlphas(model, this.secondMatrix, 1.0F, new float[][]{this.backgroundStyle.getPrimaryRgba()});
   }

   /**
    * Draws one frame, bottom layer first: background, hour and minute indices, logo, the 3, 6 and
    * 9 o'clock index sets, name code, subdial backgrounds, complications, GMT layers, then the
    * minute, hour and seconds hands. super.drawFrame runs first. The hand angles come from the
    * base fields hourAngle, minuteAngle, secondAngle and hour24Angle. Ambient mode swaps most
    * layers for white Amb variants and skips the background and the seconds hand.
    */
   @Override
   public void drawFrame(boolean ambient) {
      super.drawFrame(ambient);
      // Pending reloads run before any draw, so every model released here is replaced before it is
      // used. compareAndSet clears the flag in one step, so a setter that raises it after this
      // check causes one more reload on a later frame, and the request is kept.
      if (this.needsModelReload.compareAndSet(true, false)) {
         this.index3hModel.release();
         this.index6hModel.release();
         this.index9hModel.release();
         this.index3hAmbModel.release();
         this.index6hAmbModel.release();
         this.index9hAmbModel.release();
         this.hourIndexModel.release();
         this.hourIndexAmbModel.release();
         this.lume3hModel.release();
         this.lume6hModel.release();
         this.lume9hModel.release();
         this.lumeModel.release();
         this.indexMinModel.release();
         this.indexMinAmbModel.release();
         this.nameCodeModel.release();
         this.nameCodeAmbModel.release();
         this.loadIndexModels();
      }

      // Runs after the model reload. When both flags were set, the minute index and name code load
      // twice: once inside loadIndexModels and once here.
      if (this.needsIndexReload.compareAndSet(true, false)) {
         this.indexMinModel.release();
         this.indexMinAmbModel.release();
         this.nameCodeModel.release();
         this.nameCodeAmbModel.release();
         this.loadMinIndexModels();
      }

      // The GMT color follows the same rule as the background: colorized uses the stored custom
      // RGBA, and any other id uses its primary RGBA.
      this.gmtColor = Objects.equals(this.gmtStyle.styleId, "colorized") ? this.gmtColorized : this.gmtStyle.getPrimaryRgba();
      this.backgroundColor = Objects.equals(this.backgroundStyle.styleId, "colorized") ? this.getBackgroundColorized() : this.backgroundStyle.getPrimaryRgba();
      // tintColor is WHITE when the background is judged dark and BLACK otherwise. It is reused
      // for the logo, the minute index, the name code and the complications.
      this.tintColor = WatchFaceUtils.isDarkColor(this.backgroundColor) ? Colors.WHITE : Colors.BLACK;
      // Complication ids map to positions as 1 to 3 o'clock, 3 to 6 o'clock and 0 to 9 o'clock,
      // the same mapping configureSubdial uses for bounds.
      this.showHour3 = this.getComplicationList().hasComplication(1);
      this.showHour6 = this.getComplicationList().hasComplication(3);
      this.showHour9 = this.getComplicationList().hasComplication(0);
      if (!ambient) {
         this.drawModel(this.backgroundModel, this.backgroundMatrix);
      }

      if (!ambient) {
         Matrix.setIdentityM(this.secondMatrix, 0);
         Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourIndexMatrix, 0);
         // The printed hour index uses the metal style's blend mode and color, except under
         // adventure, which tints it with tintColor to follow the background's darkness.
         this.getBlendProgram(this.metalStyle.blendMode).drawLayersWithAlphas(this.hourIndexModel, this.secondMatrix, 1.0F,
               new float[][]{Objects.equals(this.displayStyle.styleId, "adventure") ? this.tintColor : this.metalStyle.getPrimaryRgba()});
         // In GMT mode this minute index is replaced by indexMinGMTModel, which the GMT block
         // draws further down.
         if (!this.isGmt) {
            Matrix.setIdentityM(this.secondMatrix, 0);
            Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.indexMinMatrix, 0);
            this.texturedTintProgram.draw(this.indexMinModel, this.secondMatrix, this.tintColor);
         }

         if (!Objects.equals(this.displayStyle.styleId, "adventure")) {
            Matrix.setIdentityM(this.secondMatrix, 0);
            Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.lumeMatrix, 0);
            this.texturedTintProgram.draw(this.lumeModel, this.secondMatrix, Colors.WHITE);
         }

         Matrix.setIdentityM(this.secondMatrix, 0);
         Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.logoMatrix, 0);
         this.texturedTintProgram.draw(this.logoModel, this.secondMatrix, this.tintColor);
      } else {
         // Ambient mode draws only the white ambient hour and minute indices here; logo, lume and
         // metal colors are left out.
         Matrix.setIdentityM(this.secondMatrix, 0);
         Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourIndexAmbMatrix, 0);
         this.texturedTintProgram.draw(this.hourIndexAmbModel, this.secondMatrix, Colors.WHITE);
         Matrix.setIdentityM(this.secondMatrix, 0);
         Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.indexMinAmbMatrix, 0);
         this.texturedTintProgram.draw(this.indexMinAmbModel, this.secondMatrix, Colors.WHITE);
      }

      // The visible argument is the negated showHour flag, so an index set is printed only where
      // no complication occupies that position.
      this.drawIndexSet(this.index3hModel, this.lume3hModel, this.index3hAmbModel, this.index3hMatrix, this.lume3hMatrix, this.index3hAmbMatrix, !this.showHour3, ambient);
      this.drawIndexSet(this.index6hModel, this.lume6hModel, this.index6hAmbModel, this.index6hMatrix, this.lume6hMatrix, this.index6hAmbMatrix, !this.showHour6, ambient);
      this.drawIndexSet(this.index9hModel, this.lume9hModel, this.index9hAmbModel, this.index9hMatrix, this.lume9hMatrix, this.index9hAmbMatrix, !this.showHour9, ambient);

      // The name code moves to the top when the 6 o'clock subdial is shown
      if (this.showHour6) {
         Matrix.setIdentityM(this.secondMatrix, 0);
         Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.nameCodeHighMatrix, 0);
      } else {
         Matrix.setIdentityM(this.secondMatrix, 0);
         // The resistance logo shares the lower position, so it is drawn only when the name code
         // is low, and never in ambient mode.
         Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.logoResistantMatrix, 0);
         if (!ambient) {
            this.texturedTintProgram.draw(this.logoResistantModel, this.secondMatrix, this.tintColor);
         }

         Matrix.setIdentityM(this.secondMatrix, 0);
         Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.nameCodeLowMatrix, 0);
      }

      // Both branches above leave secondMatrix holding the name code position, and this draw
      // relies on it. Any draw that rewrites secondMatrix must not be inserted between them.
      Model nameCode = ambient ? this.nameCodeAmbModel : this.nameCodeModel;
      // Ambient draws plain white, GMT mode multiplies by gmtColor, and otherwise the name code
      // follows tintColor.
      if (ambient) {
         this.texturedTintProgram.drawWhite(nameCode, this.secondMatrix);
      } else if (this.isGmt) {
         this.multiplyBlendProgram.drawLayersWithAlphas(nameCode, this.secondMatrix, 1.0F, new float[][]{this.gmtColor});
      } else {
         this.texturedTintProgram.draw(nameCode, this.secondMatrix, this.tintColor);
      }

      // Subdial backgrounds are drawn after the index sets and name code. All three share
      // hourRingModel, each with its own position matrix.
      this.drawSubdialBackground(this.showHour3, ambient, this.hour3BgModel, this.hourRingModel, this.hourRingAmbModel, this.hour3BgMatrix, this.hour3RingMatrix, this.hour3RingAmbMatrix);
      this.drawSubdialBackground(this.showHour6, ambient, this.hour6BgModel, this.hourRingModel, this.hourRingAmbModel, this.hour6BgMatrix, this.hour6RingMatrix, this.hour6RingAmbMatrix);
      this.drawSubdialBackground(this.showHour9, ambient, this.hour9BgModel, this.hourRingModel, this.hourRingAmbModel, this.hour9BgMatrix, this.hour9RingMatrix, this.hour9RingAmbMatrix);
      // Complications are drawn only while the base visible flag is set, in the order 9, 6, 3
      // o'clock. tintColor and backgroundColor must already be updated above, because
      // configureSubdial reads them.
      if (this.visible) {
         this.configureSubdial(0, ambient);
         this.configureSubdial(3, ambient);
         this.configureSubdial(1, ambient);
      }

      if (this.isGmt) {
         float gmtAngle;
         // With no zone chosen, the GMT hand follows the base hour24Angle. Otherwise only the
         // whole hour in timeZone is used: at 18:40 the angle is -18 * 360 / 24 = -270 degrees, so
         // the hand moves once per hour.
         if (this.timeZoneName.length() == 0) {
            gmtAngle = this.hour24Angle;
         } else {
            ZonedDateTime time = new GregorianCalendar(this.timeZone).toZonedDateTime();
            gmtAngle = -time.getHour() * 360.0F / 24.0F;
         }

         // Ambient mode shows only the ambient GMT hand, in white, because mask 24 drops both the
         // color and the style.
         if (ambient) {
            drawHandOptional(this, this.gmtHandAmbModel, gmtAngle, this.gmtHandAmbMatrix, null, null, 24);
         } else {
            Matrix.setIdentityM(this.secondMatrix, 0);
            Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.indexMinGmtMatrix, 0);
            this.texturedTintProgram.draw(this.indexMinGMTModel, this.secondMatrix, this.tintColor);
            Matrix.setIdentityM(this.secondMatrix, 0);
            Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.gmtIndex24Matrix, 0);
            this.texturedTintProgram.draw(this.gmtIndex24Model, this.secondMatrix, this.tintColor);
            Matrix.setIdentityM(this.secondMatrix, 0);
            Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.gmtSectionMatrix, 0);
            this.multiplyBlendProgram.drawLayersWithAlphas(this.gmtSectionModel, this.secondMatrix, 1.0F, new float[][]{this.gmtColor});
            Matrix.setIdentityM(this.secondMatrix, 0);
            Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.gmtIndexBottomMatrix, 0);
            // The bottom marker is drawn right after the section in gmtColor, and its tint is
            // chosen against gmtColor rather than against the background.
            this.texturedTintProgram.draw(this.gmtIndexBottomModel, this.secondMatrix, WatchFaceUtils.isDarkColor(this.gmtColor) ? Colors.WHITE : Colors.BLACK);
            // Shadow and hand use gmtStyle's blend mode with gmtColor. With mask 16, the lume's
            // WHITE only selects the non-null color branch, so drawHand draws it with metalStyle's
            // blend mode and primary color.
            this.drawHand(this.gmtHandShadowModel, gmtAngle, this.gmtHandShadowMatrix, this.gmtColor, this.gmtStyle);
            this.drawHand(this.gmtHandModel, gmtAngle, this.gmtHandMatrix, this.gmtColor, this.gmtStyle);
            drawHandOptional(this, this.gmtHandLumeModel, gmtAngle, this.gmtHandLumeMatrix, Colors.WHITE, null, 16);
         }
      }

      // Each hand is drawn shadow first, then the hand, then its lume, and the hour hand after the
      // minute hand so it lies on top. Mask 24 draws the texture tinted white. Mask 16 keeps the
      // color non-null, so drawHand uses metalStyle's blend mode and primary color.
      if (ambient) {
         drawHandOptional(this, this.minuteHandAmbModel, this.minuteAngle, this.minuteHandAmbMatrix, null, null, 24);
      } else {
         drawHandOptional(this, this.minuteShadowModel, this.minuteAngle, this.minuteShadowMatrix, null, null, 24);
         drawHandOptional(this, this.minuteHandModel, this.minuteAngle, this.minuteHandMatrix, this.metalStyle.getPrimaryRgba(), null, 16);
         drawHandOptional(this, this.minuteLumeModel, this.minuteAngle, this.minuteLumeMatrix, null, null, 24);
      }

      if (ambient) {
         drawHandOptional(this, this.hourHandAmbModel, this.hourAngle, this.hourHandAmbMatrix, null, null, 24);
      } else {
         drawHandOptional(this, this.hourShadowModel, this.hourAngle, this.hourShadowMatrix, null, null, 24);
         drawHandOptional(this, this.hourHandModel, this.hourAngle, this.hourHandMatrix, this.metalStyle.getPrimaryRgba(), null, 16);
         drawHandOptional(this, this.hourLumeModel, this.hourAngle, this.hourLumeMatrix, null, null, 24);
      }

      // Seconds are drawn last, over the hour and minute hands, and not at all in ambient mode.
      if (!ambient) {
         drawHandOptional(this, this.secShadowModel, this.secondAngle, this.secShadowMatrix, null, null, 24);
         drawHandOptional(this, this.secHandModel, this.secondAngle, this.secHandMatrix, this.metalStyle.getPrimaryRgba(), null, 16);
         drawHandOptional(this, this.secLumeModel, this.secondAngle, this.secLumeMatrix, null, null, 24);
      }
   }

   /**
    * Stores the metal style used for hands, rings, the hour index and the 3, 6 and 9 o'clock
    * indices. drawFrame reads it on the next frame, and no models reload.
    */
   @Override
   public void setBrush(StyleElement metalStyle) {
      this.metalStyle = metalStyle;
   }

   /**
    * No reload is needed, because drawModel and the tintColor choice read backgroundStyle on every
    * frame.
    */
   public void setBackgroundStyle(StyleElement backgroundStyle) {
      this.backgroundStyle = backgroundStyle;
   }

   /**
    * drawFrame reads it on each frame to compute gmtColor and the GMT hand's blend mode.
    */
   public void setGmtStyle(StyleElement gmtStyle) {
      this.gmtStyle = gmtStyle;
   }

   /**
    * Applies ambient or interactive styling to one complication and draws it, and does nothing if
    * the complication is disabled. The ambient branch keeps the current bounds. The interactive
    * branch sets bounds from the id, using null for ids other than 0, 1 and 3.
    */
   public final void configureSubdial(int id, boolean ambient) {
      if (this.getComplicationList().hasComplication(id)) {
         // Ambient tint for the small image, allocated on each call. The ambient branch turns text
         // into stroked outlines, shrinks icons to 0.6, and draws ring, track, icons and images in
         // white at various alphas.
         float[] ambientColor = new float[]{0.9490196F, 1.0F, 0.73333335F, 0.3F};
         if (ambient) {
            ComplicationRenderer complication = this.getComplicationList().getComplication(id);
            complication.smallImageRenderer.setColor(ambientColor);
            complication.rangedRenderer.labelLayout.titleLayer.setStrokeEnabled(true);
            complication.rangedRenderer.labelLayout.textLayer.setStrokeEnabled(true);
            complication.rangedRenderer.labelLayout.textLayer.setOutlineOnly(true);
            complication.rangedRenderer.labelLayout.titleLayer.setOutlineOnly(true);
            complication.rangedRenderer.animated = true;
            complication.shortTextRenderer.titleLayer.setStrokeEnabled(true);
            complication.shortTextRenderer.textLayer.setStrokeEnabled(true);
            complication.shortTextRenderer.textLayer.setOutlineOnly(true);
            complication.shortTextRenderer.titleLayer.setOutlineOnly(true);
            complication.shortTextRenderer.iconScale = 0.6F;
            complication.setRingColor(Colors.WHITE);
            complication.rangedRenderer.colorTrack = Colors.whiteWithAlpha(0.4F);
            complication.iconColor = Colors.whiteWithAlpha(0.5F);
            complication.largeImageRenderer.setTint(Colors.whiteWithAlpha(0.5F));
            // Text with an empty title is dimmed to half-alpha white; text with a title stays
            // fully white.
            complication.textColor = complication.shortTextRenderer.titleLayer.isEmpty() ? Colors.whiteWithAlpha(0.5F) : Colors.WHITE;
            complication.secondaryColor = Colors.whiteWithAlpha(0.5F);
         } else {
            RectF bounds;
            // Ids map to positions as 0 to 9 o'clock, 1 to 3 o'clock and 3 to 6 o'clock, matching
            // the showHour flags in drawFrame.
            switch (id) {
            case 0:
               bounds = this.subdial9hBounds;
               break;
            case 1:
               bounds = this.subdial3hBounds;
               break;
            case 3:
               bounds = this.subdial6hBounds;
               break;
            default:
               bounds = null;
               break;
            }

            ComplicationRenderer complication = this.getComplicationList().getComplication(id);
            complication.setBounds(bounds);
            float[] dimColor;
            // dimColor is half-alpha white on a dark background and half-alpha black on a light
            // one. It is used for secondary text and for text with an empty title.
            if (WatchFaceUtils.isDarkColor(this.backgroundColor)) {
               dimColor = Colors.whiteWithAlpha(0.5F);
            } else {
               dimColor = Colors.blackWithAlpha(0.5F);
            }
            complication.smallImageRenderer.setColor(Colors.WHITE);
            // This branch resets each stroke and outline flag the ambient branch sets, and
            // restores icon scale 1, so switching modes leaves no outlines or 0.6 icon scale
            // behind.
            complication.shortTextRenderer.titleLayer.setStrokeEnabled(false);
            complication.shortTextRenderer.textLayer.setStrokeEnabled(false);
            complication.shortTextRenderer.textLayer.setOutlineOnly(false);
            complication.shortTextRenderer.titleLayer.setOutlineOnly(false);
            complication.shortTextRenderer.iconScale = 1.0F;
            complication.rangedRenderer.labelLayout.titleLayer.setStrokeEnabled(false);
            complication.rangedRenderer.labelLayout.textLayer.setStrokeEnabled(false);
            complication.rangedRenderer.labelLayout.textLayer.setOutlineOnly(false);
            complication.rangedRenderer.labelLayout.titleLayer.setOutlineOnly(false);
            // The ranged label's width ratios are set only here; the ambient branch leaves them as
            // the last interactive call set them.
            complication.rangedRenderer.labelLayout.titleWidthRatio = 0.5F;
            complication.rangedRenderer.labelLayout.textStackedWidthRatio = 0.5F;
            complication.rangedRenderer.labelLayout.shadowStackedWidthRatio = 0.25F;
            // iconColor is assigned WHITE here and then overwritten with tintColor below, so
            // tintColor is the value that remains.
            complication.iconColor = Colors.WHITE;
            complication.largeImageRenderer.setTint(Colors.WHITE);
            complication.setRingColor(WatchFaceUtils.isDarkColor(this.backgroundColor) ? Colors.WHITE : Colors.BLACK);
            complication.rangedRenderer.colorTrack = WatchFaceUtils.isDarkColor(this.backgroundColor) ? new float[]{1.0F, 1.0F, 1.0F, 0.25F}
                  : new float[]{0.0F, 0.0F, 0.0F, 0.25F};
            complication.textColor = complication.shortTextRenderer.titleLayer.isEmpty() ? dimColor
                  : (WatchFaceUtils.isDarkColor(this.backgroundColor) ? Colors.WHITE : Colors.BLACK);
            complication.secondaryColor = dimColor;
            complication.iconColor = this.tintColor;
            // When ambientMode is set and ambientSeconds is non-negative, the complication indexed
            // by ambientSeconds draws tap feedback. This runs once for each enabled complication
            // styled in this branch.
            if (this.ambientMode && this.ambientSeconds >= 0) {
               this.getComplicationList().getComplication(this.ambientSeconds).drawTapFeedback();
            }
         }

         // Every enabled complication is drawn after styling, in both modes.
         this.getComplicationList().drawComplication(ambient, id);
      }
   }

   /**
    * Stores the display style and raises needsModelReload only when the style id changes, so
    * choosing the same style again causes no reload. It reads the old displayStyle first; the
    * constructor's fb_01 default keeps that non-null. Choosing adventure also forces the metal
    * style to silver. onCreate applies any saved metal color after this call, so the saved color
    * wins there.
    */
   @Override
   public void setColor(StyleElement displayStyle) {
      if (!Objects.equals(this.displayStyle.styleId, displayStyle.styleId)) {
         this.needsModelReload.set(true);
      }

      this.displayStyle = displayStyle;
      if (Objects.equals(displayStyle.styleId, "adventure")) {
         this.metalStyle = StyleCatalog.styles.getSilver();
      }
   }

   /**
    * Rotates a placed hand sprite by angle degrees about the z axis through the origin. hourMatrix
    * is the rotation times modelMatrix, so the sprite's offset turns with it; secondMatrix is
    * viewProjectionMatrix times hourMatrix. A null color draws the texture tinted white. A color
    * with a null style uses metalStyle's blend mode and primary color, ignoring the color's
    * values. Otherwise the style's blend mode draws the given color. rotationMatrix and hourMatrix
    * are shared scratch, reset on every call.
    */
   public final void drawHand(Model model, float angle, float[] modelMatrix, float[] color, StyleElement style) {
      Matrix.setIdentityM(this.rotationMatrix, 0);
      Matrix.setIdentityM(this.hourMatrix, 0);
      Matrix.rotateM(this.rotationMatrix, 0, angle, 0.0F, 0.0F, 1.0F);
      Matrix.multiplyMM(this.hourMatrix, 0, this.rotationMatrix, 0, modelMatrix, 0);
      Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
      if (color == null) {
         this.texturedTintProgram.draw(model, this.secondMatrix, Colors.WHITE);
      } else if (style == null) {
         this.getBlendProgram(this.metalStyle.blendMode).drawLayersWithAlphas(model, this.secondMatrix, 1.0F, new float[][]{this.metalStyle.getPrimaryRgba()});
      } else {
         this.getBlendProgram(style.blendMode).drawLayersWithAlphas(model, this.secondMatrix, 1.0F, new float[][]{color});
      }
   }

   /**
    * Draws one 3, 6 or 9 o'clock index with its lume when visible is true. Ambient draws only the
    * white ambient index. Interactive draws the index in black for adventure on a white
    * background, and otherwise in the metal style. It then adds the white lume, except under
    * adventure, for which loadIndexModels loads no lume.
    */
   public final void drawIndexSet(Model indexModel, Model indexLumeModel, Model indexAmbModel, float[] indexMatrix, float[] indexLumeMatrix, float[] indexAmbMatrix, boolean visible, boolean ambient) {
      if (visible) {
         if (ambient) {
            Matrix.setIdentityM(this.secondMatrix, 0);
            Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, indexAmbMatrix, 0);
            this.texturedTintProgram.draw(indexAmbModel, this.secondMatrix, Colors.WHITE);
         } else {
            Matrix.setIdentityM(this.secondMatrix, 0);
            Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, indexMatrix, 0);
            if (Objects.equals(this.displayStyle.styleId, "adventure") && Objects.equals(this.backgroundStyle.styleId, "white")) {
               this.texturedTintProgram.draw(indexModel, this.secondMatrix, Colors.BLACK);
            } else {
               this.getBlendProgram(this.metalStyle.blendMode).drawLayersWithAlphas(indexModel, this.secondMatrix, 1.0F, new float[][]{this.metalStyle.getPrimaryRgba()});
            }

            if (!Objects.equals(this.displayStyle.styleId, "adventure")) {
               Matrix.setIdentityM(this.secondMatrix, 0);
               Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, indexLumeMatrix, 0);
               this.texturedTintProgram.draw(indexLumeModel, this.secondMatrix, Colors.WHITE);
            }
         }
      }
   }

   /**
    * Draws one subdial's background and ring when visible is true. Ambient shows only the white
    * ambient ring. Interactive draws the background through drawModel, so it shares the dial's
    * background color, then draws the ring in the metal style unless the style is adventure.
    * multiplyMM writes all 16 entries of secondMatrix, so no identity reset is needed first.
    */
   public final void drawSubdialBackground(boolean visible, boolean ambient, Model bgModel, Model ringModel, Model ringAmbModel, float[] bgMatrix, float[] ringMatrix, float[] ringAmbMatrix) {
      if (visible) {
         if (ambient) {
            Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, ringAmbMatrix, 0);
            this.texturedTintProgram.draw(ringAmbModel, this.secondMatrix, Colors.WHITE);
         } else {
            this.drawModel(bgModel, bgMatrix);
            if (!Objects.equals(this.displayStyle.styleId, "adventure")) {
               Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, ringMatrix, 0);
               this.getBlendProgram(this.metalStyle.blendMode).drawLayersWithAlphas(ringModel, this.secondMatrix, 1.0F, new float[][]{this.metalStyle.getPrimaryRgba()});
            }
         }
      }
   }

   /**
    * Selects the GMT zone by a CityTimeZone constant name. An empty name resets timeZoneHelper to
    * NYC and stores the empty name, but leaves timeZone unchanged; drawFrame then ignores timeZone
    * and uses hour24Angle. The handler also catches the NullPointerException that a null name
    * throws at length(), so nothing changes in that case.
    */
   public void setTimeZone(int id, String timeZoneName) {
      try {
         if (timeZoneName.length() == 0) {
            this.timeZoneHelper = CityTimeZone.NYC;
            this.timeZoneName = timeZoneName;
            return;
         }

         // A name that is not a CityTimeZone constant throws in valueOf, before anything is
         // stored, so the name, timeZoneHelper and timeZone keep their previous values.
         this.timeZoneHelper = CityTimeZone.valueOf(timeZoneName);
         this.timeZoneName = timeZoneName;
         // timeZone is set from the constant's zoneId just after the name, so once valueOf
         // succeeds both refer to the same constant.
         this.timeZone = TimeZone.getTimeZone(this.timeZoneHelper.zoneId);
      } catch (Exception e) {
         // Unknown zone names are ignored
      }
   }

   /**
    * Loads textures and places sprites, then restores saved style choices. Every GMT model is
    * loaded here whatever isGmt is, so toggling GMT needs only the minute-index reload.
    * loadIndexModels runs with the constructor's fb_01 default. Saved settings are applied
    * afterwards through setColor and the reload flags, so the next frame loads the saved style's
    * models.
    */
   @Override
   public void onCreate(Context context) {
      super.onCreate(context);
      new WeakReference<>(context);
      ((AppComponent2) WatchFaceUtils.statusHelper).fsBlueWatchFaceInjector.injectMembers(this);
      this.movementType = WatchFaceRenderer.MovementType.Quartz;
      this.indexMinGMTModel = ModelFactory.replaceTexture("fs_blue/gmt/min_index.webp");
      this.gmtHandModel = ModelFactory.replaceTexture("fs_blue/gmt/hand_gmt.webp");
      this.gmtHandAmbModel = ModelFactory.replaceTexture("fs_blue/gmt/amb_hour_gmt.webp");
      this.gmtHandShadowModel = ModelFactory.replaceTexture("fs_blue/gmt/hand_shadow_gmt.webp");
      this.gmtHandLumeModel = ModelFactory.replaceTexture("fs_blue/gmt/hand_lume.webp");
      this.gmtIndex24Model = ModelFactory.replaceTexture("fs_blue/gmt/min_index.webp");
      this.gmtIndexBottomModel = ModelFactory.replaceTexture("fs_blue/gmt/bottom.webp");
      this.gmtSectionModel = ModelFactory.replaceTexture("fs_blue/gmt/section.webp");
      this.spriteMatrix.fillMatrixOffset(this.indexMinGmtMatrix, this.indexMinGMTModel, 0.0F, 0.0F);
      // Hand and lume sprites get positive y offsets, such as 93.5 for the GMT hand. drawHand
      // later rotates each placed sprite about the origin, so its offset turns with the angle.
      this.spriteMatrix.fillMatrixOffset(this.gmtHandMatrix, this.gmtHandModel, 0.0F, 93.5F);
      this.spriteMatrix.fillMatrixOffset(this.gmtHandAmbMatrix, this.gmtHandAmbModel, -this.distanceFromCenter(226.5F), 94.5F);
      this.spriteMatrix.fillMatrixOffset(this.gmtHandShadowMatrix, this.gmtHandShadowModel, this.distanceFromCenter(228.0F), 95.0F);
      this.spriteMatrix.fillMatrixOffset(this.gmtHandLumeMatrix, this.gmtHandLumeModel, 0.0F, 178.0F);
      this.spriteMatrix.fillMatrixOffset(this.gmtIndex24Matrix, this.gmtIndex24Model, 0.0F, 0.0F);
      this.spriteMatrix.fillMatrixOffset(this.gmtIndexBottomMatrix, this.gmtIndexBottomModel, -this.distanceFromCenter(228.0F), -111.0F);
      this.spriteMatrix.fillMatrixOffset(this.gmtSectionMatrix, this.gmtSectionModel, 0.0F, -113.0F);
      ModelFactory.replaceTexture("common/dial.png");
      this.backgroundModel = ModelFactory.replaceTexture("fs_blue/background.webp");
      this.logoModel = ModelFactory.replaceTexture("fs_blue/logo.webp");
      this.logoResistantModel = ModelFactory.replaceTexture("fs_blue/logo_resistance.webp");
      this.hour3BgModel = ModelFactory.replaceTexture("fs_blue/3hour_bg.webp");
      this.hour6BgModel = ModelFactory.replaceTexture("fs_blue/6hour_bg.webp");
      this.hour9BgModel = ModelFactory.replaceTexture("fs_blue/9hour_bg.webp");
      this.hourRingModel = ModelFactory.replaceTexture("fs_blue/hour_ring.webp");
      this.hourRingAmbModel = ModelFactory.replaceTexture("fs_blue/hour_ring_amb.webp");
      this.hourHandModel = ModelFactory.replaceTexture("fs_blue/hour_hand.webp");
      this.hourLumeModel = ModelFactory.replaceTexture("fs_blue/hour_lume.webp");
      this.hourShadowModel = ModelFactory.replaceTexture("fs_blue/hour_shadow.webp");
      this.hourHandAmbModel = ModelFactory.replaceTexture("fs_blue/hour_hand_amb.webp");
      this.minuteHandModel = ModelFactory.replaceTexture("fs_blue/min_hand.webp");
      this.minuteHandAmbModel = ModelFactory.replaceTexture("fs_blue/min_hand_amb.webp");
      this.minuteLumeModel = ModelFactory.replaceTexture("fs_blue/min_lume.webp");
      this.minuteShadowModel = ModelFactory.replaceTexture("fs_blue/min_shadow.webp");
      this.secHandModel = ModelFactory.replaceTexture("fs_blue/sec_hand.webp");
      this.secLumeModel = ModelFactory.replaceTexture("fs_blue/sec_lume.webp");
      this.secShadowModel = ModelFactory.replaceTexture("fs_blue/sec_shadow.webp");
      this.loadIndexModels();
      this.spriteMatrix.fillMatrixOffset(this.backgroundMatrix, this.backgroundModel, 0.0F, 0.0F);
      this.spriteMatrix.fillMatrixOffset(this.logoResistantMatrix, this.logoResistantModel, 0.0F, -72.0F);
      this.spriteMatrix.fillMatrixOffset(this.logoMatrix, this.logoModel, this.distanceFromCenter(229.0F), 78.5F);
      // Each subdial's background, ring and ambient ring share one offset (103.5 right of, below
      // or left of center), which keeps the three layers aligned.
      this.spriteMatrix.fillMatrixOffset(this.hour3BgMatrix, this.hour3BgModel, 103.5F, 0.0F);
      this.spriteMatrix.fillMatrixOffset(this.hour3RingMatrix, this.hourRingModel, 103.5F, 0.0F);
      this.spriteMatrix.fillMatrixOffset(this.hour3RingAmbMatrix, this.hourRingAmbModel, 103.5F, 0.0F);
      this.spriteMatrix.fillMatrixOffset(this.hour6BgMatrix, this.hour6BgModel, 0.0F, -103.5F);
      this.spriteMatrix.fillMatrixOffset(this.hour6RingMatrix, this.hourRingModel, 0.0F, -103.5F);
      this.spriteMatrix.fillMatrixOffset(this.hour6RingAmbMatrix, this.hourRingAmbModel, 0.0F, -103.5F);
      this.spriteMatrix.fillMatrixOffset(this.hour9BgMatrix, this.hour9BgModel, -103.5F, 0.0F);
      this.spriteMatrix.fillMatrixOffset(this.hour9RingMatrix, this.hourRingModel, -103.5F, 0.0F);
      this.spriteMatrix.fillMatrixOffset(this.hour9RingAmbMatrix, this.hourRingAmbModel, -103.5F, 0.0F);
      this.spriteMatrix.fillMatrixOffset(this.hourHandMatrix, this.hourHandModel, 0.0F, 61.0F);
      this.spriteMatrix.fillMatrixOffset(this.hourLumeMatrix, this.hourLumeModel, 0.0F, 72.0F);
      // Shadows get a small x shift from distanceFromCenter (228 gives 1, 227.5 gives 0.5) and a y
      // offset close to their hand's.
      this.spriteMatrix.fillMatrixOffset(this.hourShadowMatrix, this.hourShadowModel, this.distanceFromCenter(228.0F), 62.0F);
      this.spriteMatrix.fillMatrixOffset(this.hourHandAmbMatrix, this.hourHandAmbModel, 0.0F, 61.0F);
      this.spriteMatrix.fillMatrixOffset(this.minuteHandMatrix, this.minuteHandModel, 0.0F, 89.0F);
      this.spriteMatrix.fillMatrixOffset(this.minuteLumeMatrix, this.minuteLumeModel, 0.0F, 99.0F);
      this.spriteMatrix.fillMatrixOffset(this.minuteShadowMatrix, this.minuteShadowModel, this.distanceFromCenter(227.5F), 89.5F);
      this.spriteMatrix.fillMatrixOffset(this.minuteHandAmbMatrix, this.minuteHandAmbModel, 0.0F, 89.0F);
      this.spriteMatrix.fillMatrixOffset(this.secHandMatrix, this.secHandModel, this.distanceFromCenter(228.0F), 50.5F);
      this.spriteMatrix.fillMatrixOffset(this.secLumeMatrix, this.secLumeModel, this.distanceFromCenter(226.5F), 156.0F);
      this.spriteMatrix.fillMatrixOffset(this.secShadowMatrix, this.secShadowModel, this.distanceFromCenter(227.5F), 50.0F);

      // Saved JSON, if present, is parsed into FSStyleData; an empty or null string gives a
      // default FSStyleData. The result is stored on the settings object before any field is read.
      BlueConfigSettings settings = BlueConfigSettings.getInstance(context);
      String savedJson = settings.getSavedJson();
      FSStyleData data;
      if (!TextUtils.isEmpty(savedJson)) {
         data = DeviceInfo.getInstance().client.fromJson(savedJson, FSStyleData.class);
      } else {
         data = new FSStyleData();
      }
      settings.styleData = data;

      ColorCatalog catalog = new StyleCatalog();
      // Saved settings are applied to the instance returned by getInstance, not to this directly.
      FsBlueWatchFace face = getInstance();
      boolean isGMTToggle = settings.styleData.isGMTToggle;
      // The check runs before the assignment, so needsIndexReload is raised only when the toggle
      // actually changes.
      if (face.isGmt != isGMTToggle) {
         face.needsIndexReload.set(true);
      }
      face.isGmt = isGMTToggle;

      String displayStyleId = settings.styleData.displayStyle;
      StyleElement style;
      // A null or unrecognised display style id falls back to fb_01. setColor then raises
      // needsModelReload if that id differs from the current one.
      if (displayStyleId == null) {
         style = StyleCatalog.styles.getFb01();
      } else {
         switch (displayStyleId) {
         case "fb_02":
            style = StyleCatalog.styles.getFb02();
            break;
         case "fb_03":
            style = StyleCatalog.styles.getFb03();
            break;
         case "adventure":
            style = StyleCatalog.styles.getAdventure();
            break;
         default:
            style = StyleCatalog.styles.getFb01();
            break;
         }
      }
      face.setColor(style);

      String backgroundColorKey = settings.styleData.backgroundColor;
      if (backgroundColorKey != null) {
         // Color keys are looked up in their catalog list. A lookup that returns null leaves the
         // current style, and a null key skips the lookup.
         StyleElement background = catalog.findStyle(catalog.getElementList("background_colorable"), backgroundColorKey);
         if (background != null) {
            face.backgroundStyle = background;
         }
      }

      // Custom RGBA arrays are stored as given, with no copy and no length check.
      float[] backgroundColorizedRGBA = settings.styleData.backgroundColorizedRGBA;
      if (backgroundColorizedRGBA != null) {
         face.backgroundColorized = backgroundColorizedRGBA;
      }

      String savedTimeZone = settings.styleData.timeZone;
      if (savedTimeZone != null) {
         // Goes through setTimeZone, so a saved name that is not a constant is ignored and the
         // current zone stays.
         face.setTimeZone(0, savedTimeZone);
      }

      String gmtColorKey = settings.styleData.gmtColor;
      if (gmtColorKey != null) {
         StyleElement gmt = catalog.findStyle(catalog.getElementList("gmt_colorable"), gmtColorKey);
         if (gmt != null) {
            face.gmtStyle = gmt;
         }
      }

      float[] gmtColorizedRGBA = settings.styleData.gmtColorizedRGBA;
      if (gmtColorizedRGBA != null) {
         face.gmtColorized = gmtColorizedRGBA;
      }

      String metalColorKey = settings.styleData.metalColor;
      if (metalColorKey != null) {
         StyleElement metal = catalog.findStyle(catalog.getElementList("metal_colorable"), metalColorKey);
         if (metal != null) {
            face.metalStyle = metal;
         }
      }
   }

   /**
    * Allocates every model matrix as 16 floats, the 4x4 column-major layout android.opengl.Matrix
    * uses. It sets the defaults: fb_01 display, default black background, red GMT, silver metal
    * and an empty zone name. backgroundColor and backgroundColorized start as the same WHITE
    * array, and so do gmtColor and gmtColorized.
    */
   public FsBlueWatchFace() {
      this.subdialSize = 0.2555066F;
      // The first two arguments put the 6h rect at 0.5 on the first axis and 0.729 on the second.
      // They put the 3h and 9h rects at 0.5 on the second axis, on either side of 0.5 on the
      // first.
      this.subdial6hBounds = RectFactory.createRect(0.5F, 0.7290749F, this.subdialSize, this.subdialSize);
      this.subdial9hBounds = RectFactory.createRect(0.27312776F, 0.5F, this.subdialSize, this.subdialSize);
      this.subdial3hBounds = RectFactory.createRect(0.7290749F, 0.5F, this.subdialSize, this.subdialSize);
      this.backgroundMatrix = new float[16];
      this.indexMinMatrix = new float[16];
      this.indexMinGmtMatrix = new float[16];
      this.indexMinAmbMatrix = new float[16];
      this.logoMatrix = new float[16];
      this.logoResistantMatrix = new float[16];
      this.hour3BgMatrix = new float[16];
      this.hour3RingMatrix = new float[16];
      this.hour6BgMatrix = new float[16];
      this.hour6RingMatrix = new float[16];
      this.hour9BgMatrix = new float[16];
      this.hour9RingMatrix = new float[16];
      this.hour3RingAmbMatrix = new float[16];
      this.hour6RingAmbMatrix = new float[16];
      this.hour9RingAmbMatrix = new float[16];
      this.hourHandMatrix = new float[16];
      this.hourLumeMatrix = new float[16];
      this.hourShadowMatrix = new float[16];
      this.hourHandAmbMatrix = new float[16];
      this.minuteHandMatrix = new float[16];
      this.minuteLumeMatrix = new float[16];
      this.minuteShadowMatrix = new float[16];
      this.minuteHandAmbMatrix = new float[16];
      this.secHandMatrix = new float[16];
      this.secLumeMatrix = new float[16];
      this.secShadowMatrix = new float[16];
      this.index3hMatrix = new float[16];
      this.index6hMatrix = new float[16];
      this.index9hMatrix = new float[16];
      this.index3hAmbMatrix = new float[16];
      this.index6hAmbMatrix = new float[16];
      this.index9hAmbMatrix = new float[16];
      this.lume3hMatrix = new float[16];
      this.lume6hMatrix = new float[16];
      this.lume9hMatrix = new float[16];
      this.hourIndexMatrix = new float[16];
      this.hourIndexAmbMatrix = new float[16];
      this.lumeMatrix = new float[16];
      this.nameCodeLowMatrix = new float[16];
      this.nameCodeHighMatrix = new float[16];
      this.nameCodeAmbLowMatrix = new float[16];
      this.nameCodeAmbHighMatrix = new float[16];
      this.gmtHandMatrix = new float[16];
      this.gmtHandAmbMatrix = new float[16];
      this.gmtHandLumeMatrix = new float[16];
      this.gmtIndex24Matrix = new float[16];
      this.gmtIndexBottomMatrix = new float[16];
      this.gmtHandShadowMatrix = new float[16];
      this.gmtSectionMatrix = new float[16];
      this.displayStyle = StyleCatalog.styles.getFb01();
      this.backgroundStyle = StyleCatalog.styles.getDefaultBlack();
      this.backgroundColor = this.backgroundColorized = Colors.WHITE;
      this.gmtStyle = StyleCatalog.styles.getRed();
      this.gmtColor = this.gmtColorized = Colors.WHITE;
      this.metalStyle = StyleCatalog.styles.getSilver();
      this.timeZoneName = "";
   }

   /**
    * Returns the host held by HostHolder; onCreate applies saved settings to this instance.
    */
   public static final FsBlueWatchFace getInstance() {
      return HostHolder.getHost();
   }

   // Default-argument helper: bit 8 drops the color, bit 16 drops the style
   public static void drawHandOptional(FsBlueWatchFace face, Model model, float angle, float[] modelMatrix, float[] color, StyleElement style, int mask) {
      // Worked masks: 24 is 8 plus 16 and drops both values, so drawHand tints white. 16 drops
      // only the style, so a non-null color sends drawHand to metalStyle.
      face.drawHand(model, angle, modelMatrix, (mask & 8) != 0 ? null : color, (mask & 0x10) != 0 ? null : style);
   }

   public float[] getBackgroundColorized() {
      return this.backgroundColorized;
   }

   public float[] getGmtColorized() {
      return this.gmtColorized;
   }

   // Distance of an asset coordinate from the dial center at 227
   public final float distanceFromCenter(float position) {
      float center = 227;
      // The result is never negative: 380 gives 153 and 73.5 gives 153.5. Callers negate it to
      // place a sprite left of center.
      return position > center ? position - 227.0F : center - position;
   }

   /**
    * Maps a blend mode to one of the three programs: MultiplyBlend and ColorBlend each get their
    * own, and every other mode gets the normal program. mode must be non-null, since a switch on a
    * null enum throws NullPointerException.
    */
   public final BlendProgram getBlendProgram(StyleElement.BlendMode mode) {
      BlendProgram program;
      switch (mode) {
      case MultiplyBlend:
         program = this.multiplyBlendProgram;
         break;
      case ColorBlend:
         program = this.colorBlendProgram;
         break;
      default:
         program = this.normalBlendProgram;
         break;
      }

      return program;
   }

   /**
    * Reports NYC's constant name while no zone is chosen, matching the NYC helper that setTimeZone
    * sets for an empty name; id is not read.
    */
   public String getZoneName(int id) {
      return this.timeZoneName.length() == 0 ? CityTimeZone.NYC.name() : this.timeZoneName;
   }

   /**
    * The new custom color shows from the next frame, since drawFrame reads it whenever the
    * background id is colorized.
    */
   public void setBackgroundColorized(float[] backgroundColorized) {
      this.backgroundColorized = backgroundColorized;
   }

   /**
    * drawFrame reads it whenever gmtStyle's id is colorized.
    */
   public void setGmtColorized(float[] gmtColorized) {
      this.gmtColorized = gmtColorized;
   }

   @Override
   public StyleElement getBrush() {
      return this.metalStyle;
   }

   @Override
   public StyleElement getColor() {
      return this.displayStyle;
   }
}
