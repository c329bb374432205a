/*
 * Renders a digital watch face with OpenGL. onCreate has to run first: it injects the two shader
 * programs, loads the dial, logo, ring and pill textures, builds the text sprites, and restores
 * saved colors from JSON. Each frame draws the tinted dial or a background complication (index 4),
 * ring textures behind complications 0 to 2, then either a pill behind complication 3 or, in
 * legacy mode, day and date labels. After that come the time text and the logo. Color setters only
 * store the style and set an AtomicBoolean. The next drawFrame or refresh clears that flag with
 * compareAndSet and pushes the new color to the complications and background.
 */
package face.digital;

import android.content.Context;
import android.graphics.RectF;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.opengl.Matrix;
import android.util.Log;

import app.watchface2.BaseWatchFace;
import app.watchface.widget.IconWidget;
import app.clock.hands.MatrixHolder;
import app.clock.hands.OffsetHolder;
import app.clock.hands.StyleHolder;
import app.clock.hands.TransformHolder;
import app.di.AppComponent2;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.common.style.AccentColorable;
import app.watchface.faces.wear.fs.styles.DigitsColorable;
import app.core.watchface.accessors.StyleElementProvider;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.complication.model.ComplicationLayer;
import app.complication.model.ComplicationRenderer;
import app.fitness.DeviceInfo;

import app.watchface.util.Strings;

import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.qfounder.fs_digital.FSDigitalConfigSettings;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The odd-named interface methods are used as plain color stores: setMatrix and getMatrix hold the
 * dial's custom RGB, setOffset and getOffset the digits' custom RGB, and setTransform and
 * getTransform the accent's custom RGB.
 */
public class DigitalWatchFace extends BaseWatchFace implements AccentColorable, DigitsColorable, StyleElementProvider, MatrixHolder, OffsetHolder, TransformHolder
{
  /**
   * Log tag used by onCreate; it is assigned in the static block at the end of the class.
   */
  public static final String TAG8;
  public StyleElement dialColor;
  public StyleElement digitsColor;
  public FitTextSprite timeLabel;
  public FitTextSprite altTimeLabel;
  /**
   * Outline-only copy of the time text with stroke width 2, drawn in white in ambient mode only.
   */
  public FitTextSprite timeShadowLabel;
  public SimpleDateFormat dayFormat;
  public SimpleDateFormat dateFormat;
  public FitTextSprite dayLabel;
  public FitTextSprite dateLabel;
  /**
   * Its tintColor RGB is overwritten with the accent color whenever accentDirty is consumed; its
   * alpha is left alone.
   */
  public IconWidget colorController;
  public StyleElement accentColor;
  /**
   * The accent's custom RGB. It is written into the accent style only while that style is
   * "colorized".
   */
  public float[] contrastRgb;
  public TintProgram backgroundRenderer;
  /**
   * The dial's custom RGB, applied the same way as contrastRgb but to dialColor.
   */
  public float[] dialRgb;
  public float[] digitsRgb;
  public AlphaProgram renderer;
  public Model dialTexture;
  public Model logoTexture;
  public Model ringTexture;
  public Model pillTexture;

  public float[] logoTransform;
  /**
   * Color for dateLabel in legacy mode. It is recalculated from dial luminance each time dialDirty
   * is consumed: black on a bright dial, white otherwise.
   */
  public float[] backgroundRgb;
  public boolean legacyMode;

  /**
   * Set by any accent change and cleared by the frame that applies it. compareAndSet lets just one
   * frame apply each change, and a change that lands after the swap keeps the flag set for the
   * next frame.
   */
  public final AtomicBoolean accentDirty;
  public final AtomicBoolean dialDirty;

  /**
   * Lazy holder idiom: the JVM creates the instance the first time Holder is touched, and class
   * initialization makes that creation thread-safe.
   */
  public static DigitalWatchFace getInstance()
  {
    return DigitalWatchFace.Holder.instance;
  }

  private static class Holder
  {
    public static final DigitalWatchFace instance = new DigitalWatchFace();
  }

  /**
   * Starts with the palette's black dial, yellow digits and teal accent, and white custom RGBs.
   * Both dirty flags start true, so the first ready frame applies accent and dial state even if no
   * setter ran.
   */
  public DigitalWatchFace()
  {
    this.dialColor = ColorPalette.blackColor;
    this.digitsColor = ColorPalette.yellowColor;
    this.accentColor = ColorPalette.tealColor;
    this.dialRgb = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
    this.digitsRgb = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
    this.contrastRgb = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
    this.logoTransform = new float[16];
    this.backgroundRgb = Colors.WHITE;
    this.accentDirty = new AtomicBoolean(true);
    this.dialDirty = new AtomicBoolean(true);
    this.legacyMode = false;
  }

  @Override
  public void onCreate(Context context)
  {
    // The base class runs first, then the injector fills renderer and backgroundRenderer; both are
    // needed before any frame draws.
    super.onCreate(context);
    Log.i(TAG8, "surfaceCreated()");

    ((AppComponent2) WatchFaceUtils.statusHelper).digitalInjector.injectMembers(this);

    // Re-running each setter with its current value makes any "colorized" style take the current
    // custom RGB, and it raises both dirty flags.
    this.getComplicationList().setColors(this.accentColor.getPrimaryRgba());
    this.getComplicationList().setTint(this.accentColor.getPrimaryRgba());
    this.setDialColor(this.dialColor);
    this.setAccentColor(this.accentColor);
    this.setDigitsColor(this.digitsColor);
    this.setMatrix(this.dialRgb);
    this.setTransform(this.contrastRgb);
    this.setOffset(this.digitsRgb);
    this.setLegacyMode(this.legacyMode);
    this.dialDirty.set(true);
    this.accentDirty.set(true);

    this.dialTexture = ModelFactory.replaceTexture("fs_digital/dial.png");
    this.logoTexture = ModelFactory.replaceTexture("fs_digital/digital_logo_454.png");
    this.ringTexture = ModelFactory.replaceTexture("fs_digital/complicationRing320px.png");
    this.pillTexture = ModelFactory.replaceTexture("fs_digital/complicationPillShape320px.png");
    (new SpriteMatrix(454.0F)).fillMatrixOffset(this.logoTransform, this.logoTexture, -2.0F, -184.5F);
    RectF timeBounds = new RectF();
    // One bounds rectangle is shared by all three time sprites, so the colon, space and outline
    // versions fit the same box and line up at the same bottom-anchored position.
    RectFactory.setRect(timeBounds, 0.0F, 0.0F, 0.8974359F, 0.22564103F);
    this.timeLabel = new FitTextSprite(context, "fs_digital/DIN_Light_FSDigitalCustom.otf");
    this.timeLabel.positionX = 0.0F;
    this.timeLabel.positionY = -0.45128205F;
    this.timeLabel.anchor = TextSprite.TextAnchor.CenterXBottom;
    this.timeLabel.setBounds(timeBounds);
    this.altTimeLabel = new FitTextSprite(context, "fs_digital/DIN_Light_FSDigitalCustom.otf");
    this.altTimeLabel.positionX = 0.0F;
    this.altTimeLabel.positionY = -0.45128205F;
    this.altTimeLabel.anchor = TextSprite.TextAnchor.CenterXBottom;
    this.altTimeLabel.setBounds(timeBounds);
    this.timeShadowLabel = new FitTextSprite(context, "fs_digital/DIN_Light_FSDigitalCustom.otf");
    this.timeShadowLabel.positionX = 0.0F;
    this.timeShadowLabel.positionY = -0.45128205F;
    this.timeShadowLabel.anchor = TextSprite.TextAnchor.CenterXBottom;
    this.timeShadowLabel.setOutlineOnly(true);
    this.timeShadowLabel.setStrokeWidth(2.0F);
    this.timeShadowLabel.setBounds(timeBounds);
    RectF dayBounds = new RectF();
    RectFactory.setRect(dayBounds, 0.0F, 0.0F, 0.675F, 0.04375F);
    this.dayLabel = new FitTextSprite(context, "fs_digital/DIN_Light_FSDigitalCustom.otf");
    this.dayLabel.positionX = 0.0F;
    this.dayLabel.positionY = -0.85F;
    this.dayLabel.anchor = TextSprite.TextAnchor.CenterXBottom;
    this.dayLabel.setBounds(dayBounds);
    RectF dateBounds = new RectF();
    RectFactory.setRect(dateBounds, 0.0F, 0.0F, 0.675F, 0.096875F);
    this.dateLabel = new FitTextSprite(context, "fs_digital/DIN_Light_FSDigitalCustom.otf");
    this.dateLabel.positionX = 0.0F;
    this.dateLabel.positionY = -1.375F;
    this.dateLabel.anchor = TextSprite.TextAnchor.CenterXBottom;
    this.dateLabel.setBounds(dateBounds);
    FSDigitalConfigSettings settings = FSDigitalConfigSettings.getInstance(context);
    String styleJson = settings.getSavedJson();
    // A null or empty saved string gives default style data. Otherwise the JSON is parsed into the
    // style-data class through the device's JSON client.
    settings.styleData = styleJson != null && !styleJson.isEmpty()
        ? DeviceInfo.getInstance().client.fromJson(styleJson, FSDigitalConfigSettings.FSDigitalStyleData.class)
        : new FSDigitalConfigSettings.FSDigitalStyleData();
    Strings.newStringBuilder("JSON: "). append(DeviceInfo.getInstance().client.toJson(settings.styleData)).toString();
    // The saved colors below are applied to the shared instance from getInstance, not passed
    // through this.
    DigitalWatchFace face = DigitalWatchFace.Holder.instance;
    ColorCatalog palette = new ColorPalette();

    {
      // A null name, or a name not found in the dial list, leaves the current dial color alone.
      // The digits and accent blocks follow the same rule.
      String colorName = settings.styleData.dialColor;
      if (colorName != null)
      {
        StyleElement style = palette.findStyle(palette.getElementList("dial_colorable"), colorName);
        if (style != null)
        {
          face.setDialColor(style);
        }
      }
    }

    {
      String colorName = settings.styleData.digitsColor;
      if (colorName != null)
      {
        StyleElement style = palette.findStyle(palette.getElementList("digits_colorable"), colorName);
        if (style != null)
        {
          face.setDigitsColor(style);
        }
      }
    }

    {
      String colorName = settings.styleData.accentColor;
      if (colorName != null)
      {
        StyleElement style = palette.findStyle(palette.getElementList("accent_colorable"), colorName);
        if (style != null)
        {
          face.setAccentColor(style);
        }
      }
    }

    {
      // Runs after the named colors: a saved "colorized" dial first gets the old dialRgb from
      // setDialColor, then setMatrix swaps in the saved RGB.
      float[] rgb = settings.styleData.dialColorizedRGB;
      if (rgb != null) {
        face.setMatrix(rgb);
      }
    }

    {
      float[] rgb = settings.styleData.digitsColorizedRGB;
      if (rgb != null) {
        face.setOffset(rgb);
      }
    }

    {
      float[] rgb = settings.styleData.accentColorizedRGB;
      if (rgb != null) {
        face.setTransform(rgb);
      }
    }

    // Always applied, because legacyModeEnabled is a primitive flag with no missing state, unlike
    // the nullable names and arrays above.
    face.setLegacyMode(settings.styleData.legacyModeEnabled);

    // "EEEE" gives the full weekday, such as "Monday", and "MMMM d" gives month and day, such as
    // "March 5". They must exist before updateTime, which calls updateDate.
    this.dayFormat = new SimpleDateFormat("EEEE");
    this.dateFormat = new SimpleDateFormat("MMMM d");
    this.updateTime();
    this.updateTimeFormat();
  }

  /**
   * The 12-hour pattern gives "9:05" and the 24-hour one "09:05". updateTime builds the label text
   * itself and does not use these two formats.
   */
  @Override
  public void createDateFormats()
  {
    this.timeFormat12 = new SimpleDateFormat("h:mm");
    this.timeFormat24 = new SimpleDateFormat("HH:mm");
    this.dayFormat = new SimpleDateFormat("EEEE");
    this.dateFormat = new SimpleDateFormat("MMMM d");
  }

  /**
   * Legacy mode turns complication 3 off, and the frame draws the day and date labels in its place
   * instead of the pill.
   */
  public void setLegacyMode(boolean enabled)
  {
    this.legacyMode = enabled;
    this.getComplicationList().getComplication(3).enabled = !enabled;
  }

  @Override
  public void drawFrame(boolean ambient)
  {
    super.drawFrame(ambient);
    // Nothing of this face is drawn until the base class reports ready, and the dirty flags stay
    // set until then.
    if (!this.isReady())
    {
      return;
    }

    if (this.accentDirty.compareAndSet(true, false))
    {
      this.getComplicationList().setTint(this.accentColor.getPrimaryRgba());
      this.getComplicationList().setColors(this.accentColor.getPrimaryRgba());
      IconWidget controller = this.colorController;
      float[] accentRgba = this.accentColor.getPrimaryRgba();
      // Changes the controller's own tint array in place, copying RGB only, so the accent's alpha
      // never reaches it.
      float[] tint = controller.tintColor;
      tint[0] = accentRgba[0];
      tint[1] = accentRgba[1];
      tint[2] = accentRgba[2];
      controller.tintColor = tint;
    }

    if (this.dialDirty.compareAndSet(true, false))
    {
      this.updateBackgroundLayer();
      // backgroundRgb feeds only dateLabel, so this keeps the legacy date readable: bright dials
      // get black text.
      if (WatchFaceUtils.getLuminance(this.dialColor.getPrimaryRgba()) >= 0.9019608F)
      {
        this.backgroundRgb = Colors.BLACK;

      }
      else
      {
        this.backgroundRgb = Colors.WHITE;
      }
    }

    this.updateTimeFormat();

    if (!ambient)
    {
      // secondMatrix is a scratch matrix. It holds the dial transform here, but drawComplication
      // and the pill code overwrite it, and the logo step rebuilds it.
      Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix, 0);
      ComplicationList complications = this.getComplicationList();

      // draw background
      this.updateBackgroundLayer();
      if (this.isBackgroundLayerActive())
      {
        complications.getComplication(4).draw(false, false);
      }
      else
      {
        this.backgroundRenderer.draw(this.dialTexture, this.secondMatrix, this.dialColor.getPrimaryRgba());
      }

      // draw complication
      if (complications.hasComplication(0))
      {
        // The ring texture is drawn first so that the complication's content, drawn only while
        // visible is true, sits on top of it.
        this.drawComplication(0);
        if (this.visible)
        {
          complications.drawComplication(false, 0);
        }
      }

      if (complications.hasComplication(1))
      {
        this.drawComplication(1);
        if (this.visible)
        {
          complications.drawComplication(false, 1);
        }
      }

      if (complications.hasComplication(2))
      {
        this.drawComplication(2);
        if (this.visible)
        {
          complications.drawComplication(false, 2);
        }
      }

      // Legacy mode draws the day in the accent color and the date in the luminance-based color;
      // complication 3 is skipped.
      if (this.legacyMode)
      {
        this.dayLabel.draw(this.accentColor.getPrimaryRgba());
        this.dateLabel.draw(this.backgroundRgb);
      }
      else
      {
        if (complications.hasComplication(3))
        {
          float left = this.getComplicationList().getComplication(3).bounds.left;
          float centerX = Strings.widthToUnits(this.getComplicationList().getComplication(3).bounds, 0.5F, left);
          float top = this.getComplicationList().getComplication(3).bounds.top;
          float centerY = Strings.scaledHeight(this.getComplicationList().getComplication(3).bounds, 0.5F, top);
          Matrix.setIdentityM(this.hourMatrix, 0);
          Matrix.translateM(this.hourMatrix, 0, centerX, centerY, 0.0F);
          // Same center rule as drawComplication, but with x scaled 2.5 against the ring's 0.7625,
          // so the pill is about 3.28 times wider than it is tall.
          Matrix.scaleM(this.hourMatrix, 0, 2.5F, 0.7625F, 1.0F);
          Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
          this.renderer.draw(this.pillTexture, this.secondMatrix);
          if (this.visible)
          {
            complications.drawComplication(false, 3);
          }
        }
      }

      // ambientSeconds is used as a complication index here; a negative value means no tap
      // feedback.
      if (this.ambientMode && this.ambientSeconds >= 0)
      {
        this.getComplicationList().getComplication(this.ambientSeconds).drawTapFeedback();
      }
    }

    // The ambient branch runs whatever the dirty and ready paths above did, and draws only the
    // white outline text.
    if (ambient)
    {
      this.timeShadowLabel.draw(Colors.WHITE);
    }
    // alternate between the colon and the space variant each second
    else if (this.second % 2 == 0)
    {
      this.timeLabel.draw(this.digitsColor.getPrimaryRgba());
    }
    else
    {
      this.altTimeLabel.draw(this.digitsColor.getPrimaryRgba());
    }

    // The logo goes last, on top of everything else, and is hidden while RenderDefaults.debugMode
    // is set.
    if (!RenderDefaults.debugMode)
    {
      Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.logoTransform, 0);
      this.renderer.draw(this.logoTexture, this.secondMatrix);
    }
  }

  @Override
  public void onTimeZoneChanged()
  {
    super.onTimeZoneChanged();
    // Only the day and date formats take the new zone, and their text is refreshed right away
    // through updateDate.
    TimeZone zone = TimeZone.getDefault();
    this.dayFormat.setTimeZone(zone);
    this.dateFormat.setTimeZone(zone);
    this.updateDate();
  }

  @Override
  public void setAccentColor(StyleElement style)
  {
    // A "colorized" style is changed in place to carry the accent custom RGB, so the shared
    // palette entry holds that color from then on.
    if (style.styleId.equals("colorized"))
    {
      style.setColorRgba(0, this.contrastRgb);
    }
    Strings.newStringBuilder("setAccentColor: "). append(style.styleName).toString();
    this.accentColor = style;
    // The complications and the controller tint update on the next ready frame, not here.
    this.accentDirty.set(true);
  }

  @Override
  public StyleElement getAccentColor()
  {
    return this.accentColor;
  }

  @Override
  public void setDialColor(StyleElement style)
  {
    // Same pattern as setAccentColor, with dialRgb and dialDirty.
    if (style.styleId.equals("colorized"))
    {
      style.setColorRgba(0, this.dialRgb);
    }
    Strings.newStringBuilder("setDialColor: "). append(style.styleName).toString();
    this.dialColor = style;
    this.dialDirty.set(true);
  }

  @Override
  public StyleElement getDialColor()
  {
    return this.dialColor;
  }

  /**
   * Raises no dirty flag: every frame reads digitsColor directly when drawing the time text, so a
   * change shows on the next frame.
   */
  @Override
  public void setDigitsColor(StyleElement style)
  {
    if (style.styleId.equals("colorized"))
    {
      style.setColorRgba(0, this.digitsRgb);
    }
    Strings.newStringBuilder("setDigitsColor: "). append(style.styleName).toString();
    this.digitsColor = style;
  }

  @Override
  public StyleElement getDigitsColor()
  {
    return this.digitsColor;
  }

  /**
   * Draws a full non-ambient frame whatever the ambient state is, using the same steps as
   * drawFrame.
   */
  @Override
  public void refresh()
  {
    super.drawFrame(false);
    super.drawFrame(false);

    if (this.isReady())
    {
      // Uses the same flags as drawFrame, so whichever of the two runs first applies a pending
      // change, and the other skips it.
      if (this.accentDirty.compareAndSet(true, false))
      {
        this.getComplicationList().setTint(this.accentColor.getPrimaryRgba());
        this.getComplicationList().setColors(this.accentColor.getPrimaryRgba());
        IconWidget controller = this.colorController;
        float[] accentRgba = this.accentColor.getPrimaryRgba();
        float[] tint = controller.tintColor;
        tint[0] = accentRgba[0];
        tint[1] = accentRgba[1];
        tint[2] = accentRgba[2];
        controller.tintColor = tint;
      }

      if (this.dialDirty.compareAndSet(true, false))
      {
        this.updateBackgroundLayer();
        if (WatchFaceUtils.getLuminance(this.dialColor.getPrimaryRgba()) >= 0.9019608F)
        {
          this.backgroundRgb = Colors.BLACK;
        }
        else
        {
          this.backgroundRgb = Colors.WHITE;
        }
      }

      this.updateTimeFormat();

      Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix, 0);
      ComplicationList complications = this.getComplicationList();

      // draw background
      this.updateBackgroundLayer();
      if (this.isBackgroundLayerActive())
      {
        complications.getComplication(4).draw(false, false);
      }
      else
      {
        this.backgroundRenderer.draw(this.dialTexture, this.secondMatrix, this.dialColor.getPrimaryRgba());
      }

      // draw complication
      if (complications.hasComplication(0))
      {
        this.drawComplication(0);
        if (this.visible)
        {
          complications.drawComplication(false, 0);
        }
      }

      if (complications.hasComplication(1))
      {
        this.drawComplication(1);
        if (this.visible)
        {
          complications.drawComplication(false, 1);
        }
      }

      if (complications.hasComplication(2))
      {
        this.drawComplication(2);
        if (this.visible)
        {
          complications.drawComplication(false, 2);
        }
      }

      if (this.legacyMode)
      {
        this.dayLabel.draw(this.accentColor.getPrimaryRgba());
        this.dateLabel.draw(this.backgroundRgb);
      }
      else
      {
        if (complications.hasComplication(3))
        {
          float left = this.getComplicationList().getComplication(3).bounds.left;
          float centerX = Strings.widthToUnits(this.getComplicationList().getComplication(3).bounds, 0.5F, left);
          float top = this.getComplicationList().getComplication(3).bounds.top;
          float centerY = Strings.scaledHeight(this.getComplicationList().getComplication(3).bounds, 0.5F, top);
          Matrix.setIdentityM(this.hourMatrix, 0);
          Matrix.translateM(this.hourMatrix, 0, centerX, centerY, 0.0F);
          Matrix.scaleM(this.hourMatrix, 0, 2.5F, 0.7625F, 1.0F);
          Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
          this.renderer.draw(this.pillTexture, this.secondMatrix);
          if (this.visible)
          {
            complications.drawComplication(false, 3);
          }
        }
      }

      // Unlike drawFrame, refresh draws tap feedback before the time text, so the time appears on
      // top of it.
      if (this.ambientMode && this.ambientSeconds >= 0)
      {
        this.getComplicationList().getComplication(this.ambientSeconds).drawTapFeedback();
      }

      // refresh never draws the ambient outline: it always picks the colon or space form by the
      // parity of the current second.
      if (this.second % 2 == 0)
      {
        this.timeLabel.draw(this.digitsColor.getPrimaryRgba());
      }
      else
      {
        this.altTimeLabel.draw(this.digitsColor.getPrimaryRgba());
      }

      if (!RenderDefaults.debugMode)
      {
        Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.logoTransform, 0);
        this.renderer.draw(this.logoTexture, this.secondMatrix);
      }
    }
  }

  /**
   * True only when complication 4 exists and its complicationType is 8. Otherwise drawFrame and
   * refresh tint the dial texture instead.
   */
  public boolean isBackgroundLayerActive()
  {
    return this.getComplicationList().hasComplication(4)
        && this.getComplicationList().getComplication(4).complicationType == 8
        && this.getComplicationList().getComplication(4).complicationType != 10;
  }

  public final void updateBackgroundLayer()
  {
    if (this.isBackgroundLayerActive())
    {
      // A colored dial flips the background image horizontally and tints it with the dial color.
      // Black and "background_image" dials leave it unflipped and tinted white.
      if (!this.dialColor.styleId.equals("black") && !this.dialColor.styleId.equals("background_image"))
      {
        ComplicationLayer layer = this.getComplicationList().getComplication(4).largeImageRenderer;
        layer.flipX = true;
        layer.setTint(this.dialColor.getPrimaryRgba());
      }
      else
      {
        ComplicationLayer layer = this.getComplicationList().getComplication(4).largeImageRenderer;
        layer.flipX = false;
        layer.setTint(Colors.WHITE);
      }
    }
    else
    {
      // With no active layer, complication 4's image renderer is still reset to unflipped and
      // given the dial tint.
      ComplicationLayer layer = this.getComplicationList().getComplication(4).largeImageRenderer;
      layer.flipX = false;
      layer.setTint(this.dialColor.getPrimaryRgba());
    }
  }

  /**
   * Draws the ring texture at 0.7625 scale, centered on the complication's bounds. It overwrites
   * hourMatrix and secondMatrix, so callers have to rebuild those before using them again.
   */
  public final void drawComplication(int index)
  {
    ComplicationRenderer complication = this.getComplicationList().getComplication(index);
    float left = complication.bounds.left;
    float centerX = Strings.widthToUnits(complication.bounds, 0.5F, left);
    RectF bounds = complication.bounds;
    float top = bounds.top;
    float centerY = Strings.scaledHeight(bounds, 0.5F, top);
    Matrix.setIdentityM(this.hourMatrix, 0);
    Matrix.translateM(this.hourMatrix, 0, centerX, centerY, 0.0F);
    Matrix.scaleM(this.hourMatrix, 0, 0.7625F, 0.7625F, 1.0F);
    Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
    this.renderer.draw(this.ringTexture, this.secondMatrix);
  }

  /**
   * Stores the accent custom RGB by reference and copies it into the accent style only when that
   * style is "colorized". The flag is set either way.
   */
  @Override
  public void setTransform(float[] rgb)
  {
    this.contrastRgb = rgb;
    if (this.accentColor.styleId.equals("colorized"))
    {
      this.accentColor.setColorRgba(0, rgb);
    }

    this.accentDirty.set(true);
  }

  @Override
  public float[] getTransform()
  {
    // Returns the stored array itself, so writing into it changes the face's accent RGB without
    // raising accentDirty.
    return this.contrastRgb;
  }

  /**
   * Digits custom RGB; no flag is needed, because the time text reads digitsColor every frame.
   */
  @Override
  public void setOffset(float[] rgb)
  {
    this.digitsRgb = rgb;
    if (this.digitsColor.styleId.equals("colorized"))
    {
      this.digitsColor.setColorRgba(0, rgb);
    }
  }

  @Override
  public float[] getOffset()
  {
    return this.digitsRgb;
  }

  @Override
  public void setMatrix(float[] rgb)
  {
    // Dial custom RGB. dialDirty makes the next ready frame redo the background tint and the date
    // contrast.
    this.dialRgb = rgb;
    if (this.dialColor.styleId.equals("colorized"))
    {
      this.dialColor.setColorRgba(0, rgb);
    }

    this.dialDirty.set(true);
  }

  @Override
  public float[] getMatrix()
  {
    return this.dialRgb;
  }

  /**
   * Minutes are zero-padded and hours are not. At 9:07 the minute 7 becomes "07", giving "9:07"
   * for timeLabel and timeShadowLabel and "9 07" for altTimeLabel.
   */
  public final void updateTime()
  {
    String hour = String.valueOf(this.getDisplayHour(this.is24Hour));
    int minute = this.calendar.get(Calendar.MINUTE);
    String minuteText;
    if (minute < 10)
    {
      StringBuilder builder = new StringBuilder();
      builder.append("0");
      builder.append(minute);
      minuteText = builder.toString();
    }
    else
    {
      minuteText = String.valueOf(minute);
    }

    String colonTime = Strings.joinStrings(hour, ":", minuteText);
    String spaceTime = Strings.joinStrings(hour, " ", minuteText);

    this.timeLabel.setText(colonTime);
    this.timeShadowLabel.setText(colonTime);
    this.altTimeLabel.setText(spaceTime);
    // Day and date are refreshed every time the time text is.
    this.updateDate();
  }

  public final void updateDate()
  {
    // Both labels format the same calendar instant; they differ only in pattern.
    this.dayLabel.setText(this.dayFormat.format(this.calendar.getTime()));
    this.dateLabel.setText(this.dateFormat.format(this.calendar.getTime()));
  }

  /**
   * The time and date text is rebuilt whenever the base class updates complications, and only
   * then.
   */
  @Override
  public void updateComplications(int hour, int minute)
  {
    super.updateComplications(hour, minute);
    this.updateTime();
  }

  static
  {
    // Assigned here, after the instance fields, as the value onCreate passes to Log.i.
    TAG8 = "b";
  }
}
