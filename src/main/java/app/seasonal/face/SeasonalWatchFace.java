/*
 * Renders a seasonal digital watch face with OpenGL: an animated dial or a background-image
 * complication, a progress ring from a ranged complication, a logo drawn over a dark offset copy,
 * and the time as fitted text. Style setters store a new StyleElement and raise one of four
 * AtomicBoolean dirty flags. drawFrame consumes each flag once with compareAndSet and rebuilds
 * only the affected texture, gradient, font or layout. onCreate must run first: it receives the
 * injected drawers, builds the sprites and models, and restores saved JSON settings onto the
 * shared instance from getInstance.
 */
package app.seasonal.face;

import android.content.Context;
import android.graphics.Color;
import android.opengl.Matrix;

import app.clock.hands.Animatable;
import app.complication.RectFactory;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.model.Gradient;
import app.model.accessors.MarkerB;
import app.model.accessors.MarkerJ;
import app.model.accessors.MarkerL;
import app.model.accessors.DialStyleAccessor;
import app.watchface.common.style.TextColorable;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.CropCircleShader;
import app.render.shader.ProgressBarShader;
import app.text.render.AnimatedSprite;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;
import app.text.render.TextureManager;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.fs.faces.seasonal.FSSeasonalConfigSettings;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SeasonalWatchFace extends BaseWatchFace implements DialStyleAccessor, TextColorable, MarkerJ, Animatable, MarkerL, MarkerB {
   /**
    * The ten-stop metallic ramps share one stop array, so each colour pairs with the position at
    * the same index; the stops from 0.63 to 0.71 pack several colour changes into a narrow band.
    */
   public static final Gradient blackGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[]{-11185067, -11777203, -12698049, -13684944, -15527148, -15001061, -14869218, -14474460, -13224393, -11974582}, new float[]{0.0F, 0.24F, 0.46F, 0.63F, 0.65F, 0.67F, 0.69F, 0.71F, 0.86F, 1.0F});
   /**
    * Two equal colours with null positions give a flat fill; the white style and any unrecognised
    * colour id fall back to it.
    */
   public static final Gradient blankGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[]{-1, -1}, (float[])null);
   /**
    * Static and mutable: setTopColor and setBottomColor overwrite colors[0] and colors[1], so all
    * instances share the same user colours.
    */
   public static final Gradient colorizedGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[]{-1, -1}, (float[])null);
   public static final Gradient goldGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[]{-1, -858686, -3556199, -6648212, -12175080, -10661843, -10135499, -9148604, -5135231, -1450823}, new float[]{0.0F, 0.24F, 0.46F, 0.63F, 0.65F, 0.67F, 0.69F, 0.71F, 0.86F, 1.0F});
   public static final Gradient metallicBlueGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[]{-13410437, -13740689, -14334372, -14928570, -16050916, -15721176, -15589077, -15456717, -14598832, -13872533}, new float[]{0.0F, 0.24F, 0.46F, 0.63F, 0.65F, 0.67F, 0.69F, 0.71F, 0.86F, 1.0F});
   public static final Gradient roseGoldGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[]{-1, -8251, -1592955, -4619433, -10211838, -8698599, -8172255, -7185360, -3171987, -11088}, new float[]{0.0F, 0.24F, 0.46F, 0.63F, 0.65F, 0.67F, 0.69F, 0.71F, 0.86F, 1.0F});
   public static final Gradient silverGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[]{-1, -1644825, -4473666, -7565679, -13027013, -11645617, -10921637, -10066071, -6118491, -2236705}, new float[]{0.0F, 0.24F, 0.46F, 0.63F, 0.65F, 0.67F, 0.69F, 0.71F, 0.86F, 1.0F});
   public AlphaProgram plainDrawer;
   public BlendProgram ringDrawer;
   public BlendProgram bezelDrawer;
   public BlendProgram handDrawer;
   public CropCircleShader colorizedShader;
   public ProgressBarShader gradientRenderer;
   public Context context;
   public AnimatedSprite background;
   public Model logoModel;
   public Model gradientModel;
   public FitTextSprite primaryText;
   public FitTextSprite shadowText;
   public StyleElement dialStyle = SeasonalDialCatalog.general1Style;
   public StyleElement colorStyle = SeasonalDialCatalog.whiteStyle;
   public StyleElement fontStyle = SeasonalDialCatalog.lightFontStyle;
   public StyleElement positionStyle = SeasonalDialCatalog.bottomStyle;
   /**
    * RGBA components in 0..1, default opaque white; the colorized ring and logo shaders use them
    * directly, and the text gradient gets them converted to packed ints.
    */
   public float[] topColor = {1.0F, 1.0F, 1.0F, 1.0F};
   public float[] bottomColor = {1.0F, 1.0F, 1.0F, 1.0F};
   /**
    * 4x4 logo matrices filled once in onCreate; backMatrix is offset by +2 in x and -2 in y from
    * frontMatrix, which places the black logo copy beside the coloured one.
    */
   public float[] frontMatrix = new float[16];
   public float[] backMatrix = new float[16];
   public boolean mirrored = false;
   /**
    * All four start true so the first ready frame applies every style; setters only raise them and
    * drawFrame clears them, so a change made mid-frame is picked up on the next frame.
    */
   public final AtomicBoolean styleDirty = new AtomicBoolean(true);
   public final AtomicBoolean colorDirty = new AtomicBoolean(true);
   public final AtomicBoolean fontDirty = new AtomicBoolean(true);
   public final AtomicBoolean positionDirty = new AtomicBoolean(true);

   public SeasonalWatchFace() {
   }

   /**
    * Returns the single lazily created instance; onCreate applies restored settings to this
    * instance, not necessarily to the receiver.
    */
   public static SeasonalWatchFace getInstance() {
      return SeasonalWatchFace.InstanceHolder.instance;
   }

   @Override
   public StyleElement getTextColor() {
      return this.colorStyle;
   }

   @Override
   public void setTextColor(StyleElement style) {
      // Only marks the colour dirty; the gradient lookup runs in the next drawFrame.
      this.colorStyle = style;
      this.colorDirty.set(true);
   }

   public void setFontStyle(StyleElement style) {
      this.fontStyle = style;
      this.fontDirty.set(true);
   }

   public void setPositionStyle(StyleElement style) {
      this.positionStyle = style;
      this.positionDirty.set(true);
   }

   @Override
   public StyleElement getDialStyle() {
      return this.dialStyle;
   }

   @Override
   public void setDialStyle(StyleElement style) {
      // For any dial except background_image, this resets the position to bottom and the text
      // colour to a per-dial default, discarding earlier choices; callers restoring settings must
      // set colour and position after the dial.
      this.dialStyle = style;
      this.styleDirty.set(true);
      if(!style.styleId.equals("background_image")) {
         // Reads this.context, so onCreate must have set it beforehand.
         ColorCatalog catalog = new SeasonalDialCatalog(this.context);
         this.setPositionStyle(catalog.findStyle(catalog.getElementList("time_positionable"), "bottom"));
         ArrayList<StyleElement> group;
         String colorId;
         // These dials default to black text, all others to white.
         switch(style.styleId) {
         case "general2":
         case "general3":
         case "general4":
         case "intl_womens":
         case "april_fools":
         case "cherry":
         case "mtfg":
         case "thanksgiving":
         case "kwanza":
            group = catalog.getElementList("text_colorable");
            colorId = "black";
            break;
         default:
            group = catalog.getElementList("text_colorable");
            colorId = "white";
            break;
         }

         // A missing colour element leaves the current colour untouched instead of clearing it.
         StyleElement textColor = catalog.findStyle(group, colorId);
         if(textColor != null) {
            this.colorStyle = textColor;
            this.colorDirty.set(true);
         }
      }

   }

   /**
    * Scales 0..1 RGBA floats to a packed ARGB int with truncation: {1, 0.5, 0, 1} gives alpha 255,
    * red 127, green 0, blue 255. Keeps the array by reference and needs primaryText to exist, so
    * it works only after onCreate has built the sprites.
    */
   public void setBottomColor(float[] color) {
      this.bottomColor = color;
      colorizedGradient.colors[1] = Color.argb((int)(color[3] * 255.0F), (int)(color[0] * 255.0F), (int)(color[1] * 255.0F), (int)(color[2] * 255.0F));
      this.colorDirty.set(true);
      this.primaryText.dirty = true;
   }

   /**
    * Same conversion as setBottomColor, written into the first gradient colour instead of the
    * second.
    */
   public void setTopColor(float[] color) {
      this.topColor = color;
      colorizedGradient.colors[0] = Color.argb((int)(color[3] * 255.0F), (int)(color[0] * 255.0F), (int)(color[1] * 255.0F), (int)(color[2] * 255.0F));
      this.colorDirty.set(true);
      this.primaryText.dirty = true;
   }

   @Override
   public void drawFrame(boolean ambient) {
      // Base frame work runs first; everything below waits until isReady reports true.
      super.drawFrame(ambient);
      if(this.isReady()) {
         // Keep the mirrored flag in sync with the flip setting of the background complication.
         if(this.dialStyle.styleId.equals("background_image") && this.getComplicationList().hasComplication(11) && this.getComplicationList().getComplication(11).complicationType == 8 && this.mirrored != (this.getComplicationList().getComplication(11).largeImageRenderer.decoding ^ true)) {
            this.mirrored ^= true;
         }

         // compareAndSet consumes the flag once, so a setter racing the frame either lands before
         // the reload or raises the flag again for the next frame.
         if(this.styleDirty.compareAndSet(true, false)) {
            // The dial label serves as the texture file path, and primaryInt as the frame
            // duration, replacing the 400 set in onCreate.
            this.background.setTexture(TextureManager.getInstance().loadTextureFromFile(this.dialStyle.label));
            this.background.setFrameDuration((long)this.dialStyle.primaryInt);
         }

         if(this.colorDirty.compareAndSet(true, false)) {
            Gradient gradient;
            // Only colorized picks up the user's top and bottom colours; unknown ids fall through
            // to the flat blank gradient.
            switch(this.colorStyle.styleId) {
            case "silver":
               gradient = silverGradient;
               break;
            case "gold":
               gradient = goldGradient;
               break;
            case "rose_gold":
               gradient = roseGoldGradient;
               break;
            case "metallic_blue":
               gradient = metallicBlueGradient;
               break;
            case "black":
               gradient = blackGradient;
               break;
            case "colorized":
               gradient = colorizedGradient;
               break;
            case "white":
            default:
               gradient = blankGradient;
               break;
            }

            this.primaryText.setFillGradient(gradient);
         }

         // Both sprites get the same font so the ambient outline matches the interactive text.
         if(this.fontDirty.compareAndSet(true, false)) {
            this.primaryText.setFont(this.context, this.fontStyle.label);
            this.shadowText.setFont(this.context, this.fontStyle.label);
         }

         if(this.positionDirty.compareAndSet(true, false)) {
            byte position = -1;
            // Switches on the string hash, then confirms with equals so a colliding hash cannot
            // pick the wrong layout; no match leaves position at -1.
            switch(this.positionStyle.styleId.hashCode()) {
            case -1383228885:
               if(this.positionStyle.styleId.equals("bottom")) {
                  position = 2;
               }
               break;
            case -1364013995:
               if(this.positionStyle.styleId.equals("center")) {
                  position = 1;
               }
               break;
            case 115029:
               if(this.positionStyle.styleId.equals("top")) {
                  position = 0;
               }
            }

            // -1 shares the default branch with 2, so any unknown id places the time at the
            // bottom, at the same y of -1.1277533 that onCreate starts with.
            switch(position) {
            case 0:
               this.primaryText.positionX = 0.0F;
               this.primaryText.positionY = 1.154185F;
               this.shadowText.positionX = 0.0F;
               this.shadowText.positionY = 1.154185F;
               break;
            case 1:
               this.primaryText.positionX = 0.0F;
               this.primaryText.positionY = 0.0F;
               this.shadowText.positionX = 0.0F;
               this.shadowText.positionY = 0.0F;
               break;
            case 2:
            default:
               this.primaryText.positionX = 0.0F;
               this.primaryText.positionY = -1.1277533F;
               this.shadowText.positionX = 0.0F;
               this.shadowText.positionY = -1.1277533F;
            }
         }

         // Runs every frame, before the time sprite is refreshed.
         this.updateTimeFormat();
         if(!ambient) {
            // In interactive mode, a background complication of type 8 in slot 11 replaces the
            // animated dial. Otherwise the animated background advances by the elapsed frame time
            // before drawing.
            if(this.dialStyle.styleId.equals("background_image") && this.getComplicationList().hasComplication(11) && this.getComplicationList().getComplication(11).complicationType == 8) {
               this.getComplicationList().getComplication(11).draw(false, false);
            } else {
               // secondMatrix is a scratch buffer shared by every draw here, so it is rebuilt from
               // view-projection times model before each use.
               Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix, 0);
               this.background.advance(this.frameDeltaMillis);
               this.background.draw(this.secondMatrix);
            }

            if(this.visible && this.getComplicationList().hasComplication(12)) {
               // Clamping keeps out-of-range complication values from reaching the shader; the
               // last argument is false only when progress is zero.
               float progress = WatchFaceUtils.clampFloat(this.getComplicationList().getComplication(12).rangedRenderer.progress, 0.0F, 1.0F);
               Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix, 0);
               // The first pass draws a black ring on a slightly translated matrix. The matrix is
               // rebuilt before the coloured pass, so the coloured ring sits untranslated on top.
               Matrix.translateM(this.secondMatrix, 0, 0.004405286F, -0.004405286F, 0.0F);
               this.gradientRenderer.draw(this.gradientModel, this.secondMatrix, 0.0033039649F, 0.0F, 360.0F, progress, Colors.BLACK, Colors.BLACK, 0.002202643F, 0.47687224F, progress > 0.0F);
               Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix, 0);
               // Colorized passes the user's float colours; other styles pass colour slots 1 and 2
               // of their style element as the two ring colours.
               if(this.colorStyle.styleId.equals("colorized")) {
                  this.gradientRenderer.draw(this.gradientModel, this.secondMatrix, 0.0033039649F, 0.0F, 360.0F, progress, this.topColor, this.bottomColor, 0.002202643F, 0.47687224F, progress > 0.0F);
               } else {
                  this.gradientRenderer.draw(this.gradientModel, this.secondMatrix, 0.0033039649F, 0.0F, 360.0F, progress, this.colorStyle.getColorRgba(1), this.colorStyle.getColorRgba(2), 0.002202643F, 0.47687224F, progress > 0.0F);
               }
            }
         }

         FitTextSprite timeText;
         // Ambient shows only the outline sprite; interactive shows the gradient-filled sprite
         // with its shadow.
         if(ambient) {
            timeText = this.shadowText;
         } else {
            timeText = this.primaryText;
         }

         timeText.refresh();
         if(!RenderDefaults.debugMode) {
            // Ambient draws one white logo at frontMatrix. Interactive first draws a black copy at
            // backMatrix, so the coloured logo drawn after it is offset from that copy.
            if(ambient) {
               Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.frontMatrix, 0);
               this.ringDrawer.drawLayersWithAlphas(this.logoModel, this.secondMatrix, 1.0F, new float[][]{Colors.WHITE});
            } else {
               Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.backMatrix, 0);
               this.ringDrawer.drawLayersWithAlphas(this.logoModel, this.secondMatrix, 1.0F, new float[][]{Colors.BLACK});
               Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.frontMatrix, 0);
               // Colorized uses the two-colour shader. Other styles pick a program by their blend
               // mode's ordinal and pass colour slot 0 as the layer colour; any other ordinal uses
               // the plain program with no colour.
               if(this.colorStyle.styleId.equals("colorized")) {
                  this.colorizedShader.draw(this.logoModel, this.secondMatrix, this.topColor, this.bottomColor);
               } else {
                  Model logo = this.logoModel;
                  float[] matrix = this.secondMatrix;
                  switch(this.colorStyle.blendMode.ordinal()) {
                  case 1:
                     this.handDrawer.drawLayersWithAlphas(logo, matrix, 1.0F, new float[][]{this.colorStyle.getColorRgba(0)});
                     break;
                  case 19:
                     this.bezelDrawer.drawLayersWithAlphas(logo, matrix, 1.0F, new float[][]{this.colorStyle.getColorRgba(0)});
                     break;
                  case 23:
                     this.ringDrawer.drawLayersWithAlphas(logo, matrix, 1.0F, new float[][]{this.colorStyle.getColorRgba(0)});
                     break;
                  default:
                     this.plainDrawer.draw(logo, matrix);
                  }
               }
            }
         }

      }
   }

   @Override
   public void onCreate(Context context) {
      // super.onCreate runs before injection, and injection before anything that uses the drawers;
      // the cast throws ClassCastException if statusHelper is another type.
      super.onCreate(context);
      ((AppComponent2)WatchFaceUtils.statusHelper).seasonalWatchFaceInjector.injectMembers(this);
      this.context = context;
      this.movementType = WatchFaceRenderer.MovementType.Sweeping;
      SpriteMatrix spriteMatrix = new SpriteMatrix(454.0F);
      // Loads the default dial's texture; because styleDirty starts true, the first frame reloads
      // it from whichever dial onCreate restores.
      this.background = new AnimatedSprite(TextureManager.getInstance().loadTextureFromFile(this.dialStyle.label), 454.0F, 454.0F, 4, 1, 4);
      this.background.setFrameDuration(400L);
      this.logoModel = ModelFactory.replaceTexture("fs_seasonal/logo.png");
      // Both logo matrices are computed here from the logo model and are not recomputed per frame.
      spriteMatrix.fillMatrixOffset(this.frontMatrix, this.logoModel, 0.0F, -182.5F);
      spriteMatrix.fillMatrixOffset(this.backMatrix, this.logoModel, 2.0F, -184.5F);
      this.gradientModel = ModelFactory.replaceTexture("fs_seasonal/rv_gradient.png");
      // Interactive sprite: gradient fill that starts flat, plus a shadow whose three size
      // parameters scale with fontScaleX.
      this.primaryText = new FitTextSprite(context, "fs_font_files/Scout-Light.otf");
      this.primaryText.anchor = TextSprite.TextAnchor.CenterXY;
      this.primaryText.positionX = 0.0F;
      this.primaryText.positionY = -1.1277533F;
      this.primaryText.setBounds(RectFactory.createRect(0.0F, 0.0F, 1.0F, 0.116740085F));
      this.primaryText.setFillGradientEnabled(true);
      this.primaryText.setFillGradient(blankGradient);
      this.primaryText.setShadowColor(-16777216);
      this.primaryText.setShadow(0.002202643F * RenderDefaults.fontScaleX, 0.0055066077F * RenderDefaults.fontScaleX, 0.0055066077F * RenderDefaults.fontScaleX);
      this.primaryText.setShadowEnabled(true);
      // Ambient sprite: outline only, stroke width 2, with the same bounds and start position as
      // the interactive one.
      this.shadowText = new FitTextSprite(context, "fs_font_files/Scout-Light.otf");
      this.shadowText.anchor = TextSprite.TextAnchor.CenterXY;
      this.shadowText.positionX = 0.0F;
      this.shadowText.positionY = -1.1277533F;
      this.shadowText.setOutlineOnly(true);
      this.shadowText.setStrokeWidth(2.0F);
      this.shadowText.setBounds(RectFactory.createRect(0.0F, 0.0F, 1.0F, 0.116740085F));
      // Calls the base version directly and sets the text here, so both sprites have a time before
      // the first frame.
      super.updateComplications(this.getHourOfDay(), this.getMinute());
      String time = this.formatTime(is24Hour);
      this.primaryText.setText(time);
      this.shadowText.setText(time);
      this.updateTimeFormat();
      FSSeasonalConfigSettings settings = FSSeasonalConfigSettings.getInstance(context);
      String savedJson = settings.getSavedJson();
      FSSeasonalConfigSettings.FSSeasonalStyleData styleData;
      // A null or empty saved string skips parsing and falls back to a fresh default style data
      // object.
      if(savedJson != null && !savedJson.isEmpty()) {
         styleData = DeviceInfo.getInstance().client.fromJson(savedJson, FSSeasonalConfigSettings.FSSeasonalStyleData.class);
      } else {
         styleData = settings.new FSSeasonalStyleData();
      }

      settings.styleData = styleData;
      ColorCatalog catalog = new SeasonalDialCatalog(settings.context);
      // The dial is restored first because setDialStyle resets colour and position; the saved
      // colour, user colours, font and position below then override those resets. background_image
      // uses the fixed backgroundStyle instead of a catalog lookup.
      String savedDialStyle = settings.styleData.dialStyle;
      if(savedDialStyle != null) {
         if(savedDialStyle.equals("background_image")) {
            getInstance().setDialStyle(SeasonalDialCatalog.backgroundStyle);
         } else {
            StyleElement dial = catalog.findDialStyleable(settings.styleData.dialStyle);
            if(dial != null) {
               getInstance().setDialStyle(dial);
            }
         }
      }

      StyleElement style;
      String textColor = settings.styleData.textColor;
      // Each saved value is applied only when present and, for catalog lookups, only when a
      // matching element exists; otherwise the current style stays.
      if(textColor != null) {
         style = catalog.findTextColorable(textColor);
         if(style != null) {
            getInstance().setTextColor(style);
         }
      }

      if(settings.styleData.topColorizedRGBA != null) {
         getInstance().setTopColor(settings.styleData.topColorizedRGBA);
      }

      if(settings.styleData.bottomColorizedRGBA != null) {
         getInstance().setBottomColor(settings.styleData.bottomColorizedRGBA);
      }

      String timeFont = settings.styleData.timeFont;
      if(timeFont != null) {
         style = catalog.findStyle(catalog.getElementList("time_font_styleable"), timeFont);
         if(style != null) {
            getInstance().setFontStyle(style);
         }
      }

      String timePosition = settings.styleData.timePosition;
      if(timePosition != null) {
         style = catalog.findStyle(catalog.getElementList("time_positionable"), timePosition);
         if(style != null) {
            getInstance().setPositionStyle(style);
         }
      }

      // Forces all four updates on the receiver's first ready frame, even if no saved setting
      // touched it.
      this.styleDirty.set(true);
      this.colorDirty.set(true);
      this.fontDirty.set(true);
      this.positionDirty.set(true);
   }

   @Override
   public void updateComplications(int hour, int minute) {
      super.updateComplications(hour, minute);
      String time = this.formatTime(is24Hour);
      this.primaryText.setText(time);
      this.shadowText.setText(time);
   }

   /**
    * The holder defers construction until getInstance first touches it; class initialization
    * creates the instance once.
    */
   private static class InstanceHolder {
      public static final SeasonalWatchFace instance = new SeasonalWatchFace();
   }
}
