/*
 * Draws a digital watch face with OpenGL ES, with hour and minute text, a colon, a logo, a
 * separator, day and date text and up to four complications, all recoloured from the selected
 * style element. The singleton gets its context, sprites, models and matrices in onCreate, and
 * each frame comes from drawFrame. drawFrame clears or paints the background, then draws the time,
 * then the day and date, then the complications. styleComplication picks each complication's
 * colours from popColor, or from colorizedRgba when the style id is "colorized". Both fields are
 * only replaced through setColor and setDialRgba.
 */
package app.watchface.colorable

import android.content.Context
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.Matrix
import android.support.wearable.complications.ComplicationData
import android.text.format.DateFormat
import android.util.Log
import app.clock.hands.ColorHolder
import app.clock.hands.DialRgbaHolder
import app.complication.model.ComplicationRenderer
import app.complication.RectFactory
import app.di.AppComponent2
import app.di.root.WatchFaceUtils
import app.onboarding.HeartRateSensor
import app.render.shader.BlendProgram
import app.render.shader.TintProgram
import app.text.render.Colors
import app.text.render.FitTextSprite
import app.text.render.Model
import app.text.render.ModelFactory
import app.text.render.SpriteMatrix
import app.text.render.TextSprite
import app.ui.common.ScreenMetrics
import app.watchface.StyleElement
import app.watchface.WatchFaceRenderer
import app.watchface.widget.BlendedImageRenderer
import app.watchface2.BaseWatchFace
import com.solrerio.wearables.fs.faces.hero.FSHeroWatchFaceService
import com.solrerio.wearables.fs.faces.hero.FSHeroWatchFaceService.Companion.COMPLICATION_BACKGROUND
import com.solrerio.wearables.fs.faces.hero.FSHeroWatchFaceService.Companion.COMPLICATION_TOP_CENTER
import com.solrerio.wearables.fs.faces.hero.FSHeroWatchFaceService.Companion.COMPLICATION_TOP_LEFT
import com.solrerio.wearables.fs.faces.hero.FSHeroWatchFaceService.Companion.COMPLICATION_TOP_RIGHT
import com.solrerio.wearables.watchfaces.R
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Every style check in the class compares against this id, so a style matches only when its
 * styleId equals one of the literals "1", "white", "black" or "colorized".
 */
private val StyleElement.id: String get() = styleId

internal class HeroWatchFace private constructor() : BaseWatchFace(), ColorHolder, DialRgbaHolder {
   /**
    * Held weakly, so the get()!! calls in createDateFormats and drawFrame throw
    * NullPointerException if the context has been collected. They also throw
    * UninitializedPropertyAccessException if they run before onCreate assigns this reference.
    */
   private lateinit var contextWeakReference: WeakReference<Context>

   /**
    * When false, drawFrame only clears to black, unless preview mode is on or the face is not
    * visible.
    */
   var listening: Boolean = false

   private lateinit var logoModel: Model
   private lateinit var separatorModel: Model

   private lateinit var hourText: FitTextSprite
   private lateinit var colonText: FitTextSprite
   private lateinit var minuteText: FitTextSprite

   private lateinit var ambientHourText: FitTextSprite
   private lateinit var ambientMinuteText: FitTextSprite

   private lateinit var dayText: TextSprite
   private lateinit var dateText: TextSprite

   /**
    * Filled once in onCreate by fillMatrixOffset and combined with viewProjectionMatrix each frame
    * to position the logo.
    */
   private val logoMatrix = FloatArray(16)
   private val separatorMatrix = FloatArray(16)
   /**
    * Holds the app name, a slash and the heart_rate string. A complication whose name equals this
    * id, drawn when no sensor is found, gets true as the second draw argument.
    */
   private lateinit var heartRateComplicationId: String

   lateinit var texturedTintProgram: TintProgram
   lateinit var normalBlendProgram: BlendProgram

   /**
    * Its id chooses among the hard-coded colour paths in drawFrame and styleComplication. Any id
    * other than "1", "white", "black" or "colorized" falls through to the final branches.
    */
   var popColor: StyleElement =
       ColorableStyles.defaultStyle
   /**
    * The array is kept by reference, not copied. A caller that later changes the array it passed
    * to setDialRgba also changes the face's colours.
    */
   var colorizedRgba = floatArrayOf(1f, 1f, 1f, 1f)

   override fun createDateFormats() {
      super.createDateFormats()
      // Rebuilds the same id that onCreate builds. It needs contextWeakReference to be set and the
      // context to still be alive.
      heartRateComplicationId = contextWeakReference.get()!!.getString(R.string.app_name) + "/"+
                                 contextWeakReference.get()!!.getString(R.string.heart_rate)
   }

   override fun onTimeFormatChanged() {
      // When the context has been collected, the call is skipped and the decomposition stays as it
      // was.
      if (contextWeakReference.get() != null) {
         frameRateHandler.updateDecomposition(FSHeroWatchFaceService.buildDecomposition(contextWeakReference.get()!!))
      }
   }

   override fun setDialRgba(rgba: FloatArray) {
      this.colorizedRgba = rgba
   }

   override fun setColor(indexColor: StyleElement) {
      "setPopColor: ${indexColor.styleName}"
      this.popColor = indexColor
   }

   /**
    * The result depends on the complication type. TYPE_RANGED_VALUE and TYPE_SMALL_IMAGE have
    * their own branches, and every other type goes through the short-text rules at the end.
    */
   private fun styleComplication(renderer: ComplicationRenderer) {
      if (renderer.complicationType == ComplicationData.TYPE_RANGED_VALUE) {
         // The example colorRgba [1, 0.5, 0, 1] gives a start and end colour of [1, 0.5, 0, 1] and
         // a track of [1, 0.5, 0, 0.25].
         val colorRgba = (if (popColor.id == "colorized") colorizedRgba else popColor.getColorRgba(0))
         // Start and end share this one copy. The track gets a separate copy, so setting alpha
         // 0.25 on it leaves the other two unchanged.
         val compColor = Arrays.copyOf(colorRgba, colorRgba.size)
         renderer.rangedRenderer.apply {
            colorStart = compColor
            colorEnd = compColor
            colorTrack = Arrays.copyOf(colorRgba, colorRgba.size).also{ it[3] = 0.25f }
         }
         // textColor and iconColor receive the shared array itself, not a copy.
         renderer.textColor = if(popColor.id == "colorized") colorizedRgba else popColor.getColorRgba(0)
         renderer.iconColor = if(popColor.id == "colorized") colorizedRgba else popColor.getColorRgba(0)
         // The secondary colour is white for the "colorized", "1" and "white" styles and black for
         // every other style, "black" included.
         renderer.secondaryColor = if(popColor.id == "colorized" || popColor.id == "1" || popColor.id == "white") Colors.WHITE else Colors.BLACK
         // A ranged value showing only a title and an icon, with no text, overrides the
         // textColor set just above.
         if (renderer.rangedRenderer.labelLayout.hasTitle() && renderer.rangedRenderer.labelLayout.hasBitmapIcon &&
             !renderer.rangedRenderer.labelLayout.hasText()){
            renderer.textColor = if(popColor.id == "colorized" || popColor.id == "1" || popColor.id == "white") Colors.WHITE else Colors.BLACK
         }
      } else if(renderer.complicationType == ComplicationData.TYPE_SMALL_IMAGE) {
         (renderer.smallImageRenderer as BlendedImageRenderer).color = if (popColor.id == "colorized") colorizedRgba else if (popColor.id == "1") null else popColor.getColorRgba(0)
      } else {
         renderer.textColor = if(popColor.id == "colorized" || popColor.id == "1" || popColor.id == "white") Colors.WHITE else Colors.BLACK
         renderer.iconColor = if (popColor.id == "colorized") colorizedRgba else popColor.getColorRgba(0)
         renderer.secondaryColor = if(popColor.id == "colorized" || popColor.id == "1" || popColor.id == "white") Colors.WHITE else Colors.BLACK

         // These three checks run in order and each may overwrite earlier values. With title only,
         // the text takes the pop colour. With title and text but no icon, the text also takes the
         // pop colour. With icon and title but no text, the icon colour and the black-or-white
         // text colour are set again.
         if (renderer.shortTextRenderer.hasTitle() &&
             !renderer.shortTextRenderer.hasBitmapIcon &&
             !renderer.shortTextRenderer.hasText()){
            renderer.textColor = (if (popColor.id == "colorized") colorizedRgba else popColor.getColorRgba(0))
         }

         if (renderer.shortTextRenderer.hasTitle() &&
             renderer.shortTextRenderer.hasText() &&
             !renderer.shortTextRenderer.hasBitmapIcon){
            renderer.textColor = (if (popColor.id == "colorized") colorizedRgba else popColor.getColorRgba(0))
            renderer.secondaryColor = if(popColor.id == "colorized" || popColor.id == "1" || popColor.id == "white") Colors.WHITE else Colors.BLACK
         }

         if (renderer.shortTextRenderer.hasBitmapIcon &&
             renderer.shortTextRenderer.hasTitle() &&
             !renderer.shortTextRenderer.hasText()){
            renderer.iconColor = (if (popColor.id == "colorized") colorizedRgba else popColor.getColorRgba(0))
            renderer.textColor = if(popColor.id == "colorized" || popColor.id == "1" || popColor.id == "white") Colors.WHITE else Colors.BLACK
         }
      }
   }

   override fun drawFrame(ambient: Boolean) {
      // While the face is not listening (hidden), outside preview and with the renderer visible,
      // the frame is only cleared to black and nothing else is drawn.
      if (!listening && !previewMode && visible) {
         GLES20.glClearColor(0f, 0f, 0f, 1.0f)
         GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)
         return
      }

      // The base class draws first, and only then does this method clear or paint the background
      // over it.
      super.drawFrame(ambient)

      Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0)

      // Background complications
      val background = !ambient && complicationList!!.hasComplication(COMPLICATION_BACKGROUND) &&
                       complicationList!!.getComplication(COMPLICATION_BACKGROUND).complicationType == ComplicationData.TYPE_LARGE_IMAGE

      if (background && !ambient) {
         complicationList!!.getComplication(COMPLICATION_BACKGROUND).draw(ambient, false)
      } else if (!ambient) {
         // Light styles get a black background and every other style gets white. For example,
         // "black" gives a white clear, so its dark text stays readable.
         if (popColor.id == "1" ||
             popColor.id == "white" || 
             popColor.id == "colorized") {
            GLES20.glClearColor(0f, 0f, 0f, 1.0f)
         } else {
            GLES20.glClearColor(1f, 1f, 1f, 1.0f)
         }
         GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)
      } else {
         GLES20.glClearColor(0f, 0f, 0f, 1.0f)
         GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)
      }

      // Ambient mode forces white. Any style id other than "1", "white" or "black" uses
      // colorizedRgba, not the style's own colour.
      val tint = if (ambient) Colors.WHITE else
         if (popColor.id == "1" ||
            popColor.id == "white") Colors.WHITE else
            if (popColor.id == "black") Colors.BLACK else colorizedRgba

      // The time strings are refreshed on every frame, before the hour and minute sprites are
      // drawn.
      refreshTimeText()

      // Time
      run {
         // Separator
         Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, separatorMatrix, 0)
         texturedTintProgram.draw(separatorModel, mvpMatrix, tint)

         // Logo
         val blendTint = if ((ambient ||
             popColor.id == "colorized" ||
             popColor.id == "white") ||
             popColor.id == "1" ) Colors.WHITE else Colors.BLACK

         Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, logoMatrix, 0)
         normalBlendProgram.drawLayersWithAlphas(logoModel, mvpMatrix, 1f, blendTint)

         // Hour
         if (ambient) {
            ambientHourText.draw(Colors.WHITE)
            ambientMinuteText.draw(Colors.WHITE)
            colonText.draw(Colors.WHITE)
         } else {
            val color = if (popColor.id == "1" ||
               popColor.id == "white") Colors.WHITE else if (popColor.id == "black") Colors.BLACK else colorizedRgba

            hourText.draw(color)
            minuteText.draw(color)

            colonText.draw(color)
         }
      }  // Time

      // Day && date
      run {
         // The day name is formatted with the default locale. The literal "-feira" suffix is
         // removed before upper-casing, so only the part before it is shown.
         val dayNameRaw = DateFormat.format("EEEE", Date()) as String
         val dayCleaned = dayNameRaw.replace("-feira", "")

         val dayName = dayCleaned.uppercase(Locale.getDefault())
         dayText.setText(dayName)

         val date = FSHeroWatchFaceService.buildDate()
         dateText.setText(date)

         // Style "1" outside ambient mode uses a fixed RGBA colour built from three byte values
         // divided by 255. "colorized" and "white" use white, and everything else uses black.
         dayText.draw(
               if (!ambient) if (popColor.id == "1") floatArrayOf(0xfb / 255f, 0xbc / 255f, 0x04 / 255f, 1f) else
                  if (popColor.id == "colorized" ||
                     popColor.id == "white") Colors.WHITE else
                     Colors.BLACK
         else Colors.WHITE)
         dateText.draw(
               if (!ambient) if (popColor.id == "1") floatArrayOf(0xfb / 255f, 0xbc / 255f, 0x04 / 255f, 1f) else
                  if (popColor.id == "colorized" ||
                     popColor.id == "white") Colors.WHITE else
                     Colors.BLACK
         else Colors.WHITE)
      }

      // Complications
      run {
         // baseTint copies the pop colour's RGB and fixes alpha at 0.25. For example, [0.2, 0.4,
         // 0.6, 1] becomes [0.2, 0.4, 0.6, 0.25].
         val t_ic_blank_color = (if (popColor.id == "colorized") colorizedRgba else popColor.getColorRgba(0))
         val baseTint = floatArrayOf(0f, 0f, 0f, 1f).apply {
            this[0] = t_ic_blank_color[0]
            this[1] = t_ic_blank_color[1]
            this[2] = t_ic_blank_color[2]
            this[3] = 0.25f
         }

         // This return sits in an inline run block, so it leaves drawFrame itself. While the face
         // is not visible, no complication and no tap feedback is drawn.
         if (!visible) {
            return;
         }

         // The sensor counts as found if either check passes, so the flag is false only when both
         // report no sensor.
         var sensorFound = HeartRateSensor.isAvailable() || HeartRateSensor.getSensorCount(contextWeakReference.get()!!) > 0

         // Top left
         val complicationTopLeft = complicationList!!.getComplication(COMPLICATION_TOP_LEFT)

         if (complicationList!!.hasComplication(COMPLICATION_TOP_LEFT)) {
            val complicationName = "COMPLICATION_TOP_LEFT: ${getComplicationName(COMPLICATION_TOP_LEFT)}"
            // Style "1" skips styleComplication and colours the top-left complication plain white,
            // with no blend colour for small images. Every other style goes through
            // styleComplication.
            if (popColor.id == "1") {
               complicationTopLeft.textColor = Colors.WHITE
               complicationTopLeft.iconColor = Colors.WHITE
               complicationTopLeft.secondaryColor = Colors.WHITE
               (complicationTopLeft.smallImageRenderer as BlendedImageRenderer).color = null
            } else if (popColor.id == "black") {
               styleComplication(complicationTopLeft)
            } else if (popColor.id == "white") {
               styleComplication(complicationTopLeft)
            } else {
               styleComplication(complicationTopLeft)
            }

            // The top-left and top-right complications are drawn only outside ambient mode. The
            // top-centre one is drawn in both modes.
            if (!ambient) {
               complicationTopLeft
                     .draw(ambient, heartRateComplicationId == getComplicationName(COMPLICATION_TOP_LEFT) && !sensorFound)
            }
         }

         // Top middle
         run {
            val complicationTopCenter = complicationList!!.getComplication(COMPLICATION_TOP_CENTER)
            if (complicationList!!.hasComplication(COMPLICATION_TOP_CENTER)) {
               val complicationName = "COMPLICATION_TOP_CENTER: ${getComplicationName(COMPLICATION_TOP_CENTER)} compl type: ${complicationTopCenter.complicationType}"
               Log.i("----", complicationName)
               styleComplication(complicationTopCenter)
               // The second argument is true only when this slot's complication name equals
               // heartRateComplicationId and no heart-rate sensor was found.
               complicationTopCenter.draw(ambient, heartRateComplicationId == getComplicationName(COMPLICATION_TOP_CENTER) && !sensorFound)
            }
         }

         // Top right
         val complicationTopRight = complicationList!!.getComplication(COMPLICATION_TOP_RIGHT)
         if (complicationList!!.hasComplication(COMPLICATION_TOP_RIGHT)) {
            val complicationName = "COMPLICATION_TOP_RIGHT: ${getComplicationName(COMPLICATION_TOP_RIGHT)}"
            // For style "1", all three colours of the top-right complication get one fixed RGBA
            // value built from three bytes divided by 255, and the small-image colour is cleared.
            if (popColor.id == "1") {
               val color = floatArrayOf(0xea / 255f, 0x43 / 255f, 0x35 / 255f, 1f)
               complicationTopRight.textColor = color
               complicationTopRight.iconColor = color
               complicationTopRight.secondaryColor = color
               (complicationTopRight.smallImageRenderer as BlendedImageRenderer).color = null
            } else if (popColor.id == "black") {
               styleComplication(complicationTopRight)
            } else if (popColor.id == "white") {
               styleComplication(complicationTopRight)
            } else {
               styleComplication(complicationTopRight)
            }

            if (!ambient) {
               complicationTopRight
                     .draw(ambient, heartRateComplicationId == getComplicationName(COMPLICATION_TOP_RIGHT) && !sensorFound)
            }
         }

         // ambientSeconds is used as the complication id to look up, so a negative value skips tap
         // feedback.
         if (ambientMode && ambientSeconds >= 0) {
            complicationList!!.getComplication(ambientSeconds).drawTapFeedback()
         }
      }
   }

   /**
    * Both getters return the stored references, so callers get the same array and style object the
    * face draws with.
    */
   override fun getDialRgba() = colorizedRgba
   override fun getColor() = popColor

   override fun onCreate(context: Context) {
      super.onCreate(context)

      // This reference must be set before anything calls createDateFormats or drawFrame, because
      // both dereference it with !!.
      contextWeakReference = WeakReference(context)
      // Hours are always formatted as 24-hour here. refreshTimeText passes this flag to
      // getDisplayHour.
      is24Hour = true

      // The cast throws ClassCastException if statusHelper is not an AppComponent2. After the
      // cast, injectMembers fills this instance's injectable members.
      var compId = (WatchFaceUtils.statusHelper as AppComponent2).injector
      compId.injectMembers(this)
      movementType = WatchFaceRenderer.MovementType.Quartz

      // Graphics
      logoModel = ModelFactory.replaceTexture("fs_hero/hero_logo.png")
      separatorModel = ModelFactory.replaceTexture("fs_hero/hero_separator.png")

      // One SpriteMatrix fills both model matrices. The logo is offset (0, -183) and the separator
      // (0, -105) in that matrix's coordinates.
      val matrix = SpriteMatrix(454f)

      matrix.fillMatrixOffset(logoMatrix, logoModel, 0f, -183f)
      matrix.fillMatrixOffset(separatorMatrix, separatorModel, 0f, -105f)

      // Text
      val bounds = RectF()
      val letterSpacing = 0.025f
      val barlowCondensed = "fs_font_files/BarlowCondensed-Light.otf"

      val textOffset = 0.26431715f
      val textH = 0.2863436f
      var textY = 0f

      // The hour and minute sprites, normal and ambient, all share this one bounds rectangle.
      RectFactory.setRect(bounds, 0f, 0f, 0.3524229f, textH)
      hourText = FitTextSprite(context, barlowCondensed).apply {
         anchor = TextSprite.TextAnchor.CenterYRight
         setBounds(bounds)
         // The hour is right-anchored at -textOffset and the minute is left-anchored at
         // +textOffset. This leaves a gap of 2 × 0.26431715 around the centre, where the colon
         // sits.
         positionX = -textOffset
         positionY = textY
         setLetterSpacing(letterSpacing)
      }

      minuteText = FitTextSprite(context, barlowCondensed).apply {
         anchor = TextSprite.TextAnchor.CenterYLeft
         setBounds(bounds)
         positionX = textOffset
         positionY = textY
         setLetterSpacing(letterSpacing)
      }

      ambientHourText = FitTextSprite(context, "fs_font_files/BarlowCondensed-ExtraLight.otf").apply {
         anchor = TextSprite.TextAnchor.CenterYRight
         setBounds(bounds)
         positionX = -textOffset
         positionY = textY
         setLetterSpacing(letterSpacing)
      }

      ambientMinuteText = FitTextSprite(context, "fs_font_files/BarlowCondensed-ExtraLight.otf").apply {
         anchor = TextSprite.TextAnchor.CenterYLeft
         setBounds(bounds)
         positionX = textOffset
         positionY = textY
         setLetterSpacing(letterSpacing)
      }

      // The colon uses its own, narrower bounds
      val colonBounds = RectF()
      val colonWidth = 0.057268724f
      // The colon keeps the time's height but a narrower width. It is centred at x 0 and set lower
      // than the digits, with positionY -0.11013216 against their 0.
      RectFactory.setRect(colonBounds, 0f, 0f, colonWidth, textH)
      colonText = FitTextSprite(context, barlowCondensed).apply {
         anchor = TextSprite.TextAnchor.CenterXY
         setBounds(colonBounds)
         setLetterSpacing(letterSpacing)
         positionX = 0f
         positionY = -0.11013216f
         setText(":")
      }

      dayText = TextSprite(context, "fs_font_files/Scout-Bold.otf").apply {
         positionX = -0.17621145f
         positionY = -1.0132158f
         anchor = TextSprite.TextAnchor.LowerRight
         setLetterSpacing(0.05f)
         // The size scales linearly with screen width and is truncated to an Int. A 416-wide
         // screen gives 23 for the day and 25 for the date, and a 454-wide screen gives 25 and 27.
         setTextSizeValue((ScreenMetrics.screenWidth * 23 / 416f).toInt())
      }

      dateText = TextSprite(context, "fs_font_files/Scout-Bold.otf").apply {
         positionX = 0.13215858f
         positionY = -1.0132158f
         anchor = TextSprite.TextAnchor.LowerLeft
         setTextSizeValue((ScreenMetrics.screenWidth * 25f / 416f).toInt())
      }

      heartRateComplicationId = context.getString(R.string.app_name) + "/" +
                                context.getString(R.string.heart_rate)

      HeroConfigSettings.getInstance(context).onLoad()

      // This call must come after all four time sprites exist, or the lateinit access throws.
      refreshTimeText()
   }

   override fun onSurfaceChanged(width: Int, height: Int) {
      super.onSurfaceChanged(width, height)

      // This also needs onCreate to have run first, since it writes to the lateinit time sprites.
      refreshTimeText()
   }

   private fun refreshTimeText() {
      // Each value under 10 gets a leading zero, so hour 7 and minute 5 become "07" and "05".
      // Values 10 and up are used as they are.
      val hour = getDisplayHour(is24Hour)
      var hourStr = hour.toString()
      if( hour < 10 ) {
         hourStr = "0$hour"
      }

      val minute = calendar.get(Calendar.MINUTE)
      var minuteStr = minute.toString()
      if( minute < 10 ) {
         minuteStr = "0$minute"
      }

      hourText.setText(hourStr)
      minuteText.setText(minuteStr)

      ambientHourText.setText(hourStr)
      ambientMinuteText.setText(minuteStr)
   }

   /**
    * The holder object is initialized on first access, so getInstance always returns this one
    * instance, created there through the private constructor.
    */
   private object InstanceHolder {
      val instance: HeroWatchFace = HeroWatchFace()
   }

   companion object {
      val TAG3 = "c"
      private var INSTANCE: HeroWatchFace? = null
      @JvmStatic fun getInstance(): HeroWatchFace {
         return InstanceHolder.instance
      }
   }
}
