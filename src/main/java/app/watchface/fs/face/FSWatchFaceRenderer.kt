/*
 * Draws a GLES20 analog watch face with a digital time line, a day and date line, two small
 * complication rings, an outer progress ring and three hands, and loads its textures, text sprites
 * and saved style in onCreate. onCreate must run first, because it fills the models, sprites and
 * placement matrices that drawFrame and drawHand read on every frame. drawFrame paints from back
 * to front: background, indexes, logo, text, complications, then hands. It uses the base class's
 * secondMatrix as the product for every draw call. Colors come from popColor, a StyleElement whose
 * styleId picks each branch, and from popColorRgba, which is used only when that id is
 * "colorized".
 */
package app.watchface.fs.face

import android.content.Context
import android.opengl.GLES20
import android.opengl.Matrix
import android.text.TextUtils
import android.text.format.DateFormat
import app.clock.hands.ColorHolder
import app.clock.hands.DialRgbaHolder
import app.complication.RectFactory
import app.complication.model.ComplicationRenderer
import app.complication.model.LabelLayout
import app.complication.model.ProgressRing
import app.di.AppComponent2
import app.di.root.WatchFaceUtils
import app.fitness.DeviceInfo
import app.render.shader.ProgressBarProgram
import app.render.shader.TintProgram
import app.text.render.Colors
import app.text.render.FitTextSprite
import app.text.render.Model
import app.text.render.ModelFactory
import app.text.render.SpriteMatrix
import app.text.render.TextSprite
import app.watchface.ColorCatalog
import app.watchface.StyleElement
import app.watchface.WatchFaceRenderer.MovementType
import app.watchface.widget.BlendedImageRenderer
import app.watchface2.BaseWatchFace
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Also serves as DialRgbaHolder and ColorHolder, so outside code changes the face's colors through
 * the getter and setter pairs near the end of the class, and a change shows on the next drawn
 * frame.
 */
class FSWatchFaceRenderer : BaseWatchFace(), DialRgbaHolder, ColorHolder {
    companion object {
        /**
         * Track color for the outer ring. Each frame in which complication 1002 exists, drawFrame
         * replaces this array with a fresh copy whose alpha is 0.25, so any code holding an
         * earlier reference keeps the old color.
         */
        @JvmField
        var rangeColor: FloatArray = floatArrayOf(1.0f, 1.0f, 1.0f, 0.25f)

        /**
         * Fill color for the outer ring, rebuilt the same way with alpha 0.8; a white ring color,
         * for example, gives {1, 1, 1, 0.8}.
         */
        @JvmField
        var rangeColorFull: FloatArray = floatArrayOf(1.0f, 1.0f, 1.0f, 0.8f)

        /**
         * Returns the single object held by InstanceHolder; onCreate writes the saved style onto
         * this object.
         */
        val instance: FSWatchFaceRenderer
            get() = InstanceHolder.getInstance()
    }

    /**
     * Neither program is assigned in this class, so it must be set from outside, for example by
     * the injector called in onCreate, before the first drawFrame; otherwise reading the lateinit
     * field throws.
     */
    lateinit var texturedTintProgram: TintProgram
    lateinit var rangedValueProgram: ProgressBarProgram

    /**
     * Loaded from the saved style in onCreate. When it is true and complication 11 has type 8,
     * that complication is drawn as the background instead of the screen being cleared.
     */
    @JvmField
    var backgroundImageMode: Boolean = false

    /**
     * Created in onCreate; drawFrame draws all three with one shared text color.
     */
    lateinit var timeText: FitTextSprite
    lateinit var dateText: FitTextSprite
    lateinit var dayText: FitTextSprite

    /**
     * Textured models loaded from the fs_men assets in onCreate; each one is placed by its
     * matching matrix below.
     */
    lateinit var logoModel: Model
    lateinit var indexesModel: Model

    lateinit var handHourModel: Model
    lateinit var handMinuteModel: Model
    lateinit var handSecondModel: Model
    lateinit var rangeValueModel: Model

    lateinit var logoBackgroundModel: Model
    lateinit var complicationRingModel: Model
    /**
     * The current dial style. Its styleId ("black", "colorized", "1", "white" or any other id)
     * picks colors throughout drawFrame and drawComplication, and getColorRgba(0) and
     * getColorRgba(1) supply the colors whenever the id is not "colorized".
     */
    @JvmField
    var popColor: StyleElement = PopDialStyles.holder.get()
    /**
     * Replaces popColor's own colors only when styleId is "colorized"; setDialRgba swaps the
     * reference and does not copy the contents.
     */
    @JvmField
    var popColorRgba: FloatArray =
        floatArrayOf(1.0f, 1.0f, 1.0f, 1.0f)
    
    /**
     * Tint for the hour and minute hands outside ambient mode; ambient always draws them white.
     */
    var defaultHandColor: FloatArray =
        floatArrayOf(0.6745098f, 0.6745098f, 0.6745098f, 1.0f) // #ACACAC
    
    /**
     * Placement matrices, filled once in onCreate from SpriteMatrix offsets and never changed
     * while drawing; each hand is rotated per frame into other matrices instead.
     */
    val logoMatrix: FloatArray = FloatArray(16)
    val indexesMatrix: FloatArray = FloatArray(16)
    val handHourMatrix: FloatArray = FloatArray(16)
    val handMinuteMatrix: FloatArray = FloatArray(16)
    val handSecondMatrix: FloatArray = FloatArray(16)
    val logoBackgroundMatrix: FloatArray = FloatArray(16)
    val complicationRing1Matrix: FloatArray = FloatArray(16)
    val complicationRing2Matrix: FloatArray = FloatArray(16)
    /**
     * When false, both non-ambient background branches skip the logo background texture, but the
     * screen is still cleared.
     */
    @JvmField var logoBackgroundVisible = true

    /**
     * Later draws cover earlier ones, so the hands lie above the rings and text. Ambient mode
     * skips the logo background, the outer ring fill, all complication content and the second
     * hand, and draws everything else white.
     */
    override fun drawFrame(ambient: Boolean) {
        super.drawFrame(ambient)

        // Ambient mode clears to black and draws no background texture.
        if (ambient) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)
        } else
            if (backgroundImageMode && !ambient && isBackgroundImageMode() && complicationList.hasComplication(
                    11
                ) && complicationList.getComplication(
                    11
                )
                    .complicationType == 8
            ) {
                complicationList.getComplication(11).draw(true, false)
            } else if (popColor.styleId == "black") {
                GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)

                // secondMatrix is reused by every draw, so it has to be recomputed right before
                // each draw call that needs it.
                Matrix.multiplyMM(
                    secondMatrix,
                    0,
                    viewProjectionMatrix,
                    0,
                    logoBackgroundMatrix,
                    0
                )
                if (logoBackgroundVisible) {
                    texturedTintProgram!!.draw(logoBackgroundModel, secondMatrix, Colors.BLACK_HALF)
                }
                
            } else {
                // Every other style clears to black and draws the logo background at 0.8 alpha.
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)

                Matrix.multiplyMM(
                    secondMatrix,
                    0,
                    viewProjectionMatrix,
                    0,
                    logoBackgroundMatrix,
                    0
                )
                if (logoBackgroundVisible) {
                    texturedTintProgram!!.drawWithAlpha(logoBackgroundModel, secondMatrix, 0.8f)
                }
            }

        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, indexesMatrix, 0)
        texturedTintProgram!!.draw(
            indexesModel,
            secondMatrix,
            if (ambient || popColor.styleId != "black") Colors.WHITE else Colors.BLACK
        )

        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, logoMatrix, 0)
        texturedTintProgram!!.draw(
            logoModel,
            secondMatrix,
            if (ambient || popColor.styleId != "black") Colors.WHITE else Colors.BLACK
        )

        // Text is white except in the non-ambient "black" style, where it takes popColor's first
        // color.
        val textColor =
            if (ambient || popColor.styleId != "black") Colors.WHITE else popColor.getColorRgba(
                0
            )

        timeText.draw(textColor)
        dayText.draw(textColor)
        dateText.draw(textColor)

        // Complications and the outer ring draw only while visible; the tap feedback and hands
        // below draw regardless.
        if (visible) {
            
            if (complicationList!!.hasComplication(1002)) {
                // Example: a "colorized" style with popColorRgba {1, 0, 0, 1} gives rangeColor {1,
                // 0, 0, 0.25} and rangeColorFull {1, 0, 0, 0.8}; copyOf leaves popColorRgba itself
                // untouched.
                val ringColor: FloatArray =
                    if (ambient) Colors.WHITE else if (popColor.styleId == "colorized") popColorRgba else popColor.getColorRgba(0)
                rangeColor = ringColor.copyOf()
                rangeColor[3] = 0.25f
                rangeColorFull = ringColor.copyOf()
                rangeColorFull[3] = 0.8f
                val complicationRenderer =
                    complicationList!!.getComplication(1002)
                val ring: ProgressRing = complicationRenderer.rangedRenderer
                val progress: Float = ring.progress

                // The outer ring is placed with the base class's modelMatrix, not with one of this
                // class's placement matrices.
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0)

                // The faint track is drawn first, even in ambient mode, so the progress arc lies
                // over it.
                texturedTintProgram!!.draw(rangeValueModel, secondMatrix, rangeColor)

                if (!ambient) {
                    // Both color arguments are rangeColorFull, the span passed is 0 to 360
                    // together with the ring's progress, and the final flag is true only when
                    // progress is above zero.
                    rangedValueProgram!!.draw(
                        rangeValueModel,
                        secondMatrix,
                        0.008810572f,
                        0f, 360f, progress,
                        rangeColorFull, rangeColorFull,
                        0.002202643f,
                        0.4955947f, progress > 0
                    )
                }
            }

            // Ids 0 and 1 each draw at their own ring matrix, which differ only in x offset.
            if (complicationList!!.hasComplication(0))
                drawComplication(0, ambient, complicationRing1Matrix)

            if (complicationList!!.hasComplication(1))
                drawComplication(1, ambient, complicationRing2Matrix)
        }
        
        // ambientSeconds serves here as a complication id; a negative value skips the tap
        // feedback.
        if (ambientMode && ambientSeconds >= 0) {
            complicationList!!.getComplication(ambientSeconds).drawTapFeedback()
        }

        // Angles come from the base class; drawHand turns each hand about the z axis.
        drawHand(handHourModel, handHourMatrix, hourAngle, if (ambient) Colors.WHITE else defaultHandColor)
        drawHand(handMinuteModel, handMinuteMatrix, minuteAngle, if (ambient) Colors.WHITE else defaultHandColor)
        // There is no second hand in ambient mode. Its color uses popColor's color at index 1,
        // while the rings use index 0.
        if (!ambient)
            drawHand(handSecondModel, handSecondMatrix, secondAngle,if (popColor.styleId == "colorized") popColorRgba else popColor.getColorRgba(1))

        // The text is refreshed after it has been drawn, so a change appears on the next frame.
        updateTimeFormat()
        updateDateText()
    }

    /**
     * Draws nothing at all in ambient mode. Otherwise it draws the ring texture in the style
     * color, sets the renderer's colors by complicationType and by which of title, icon and text
     * its labels hold, and then has the renderer draw itself with ambient false.
     */
    fun drawComplication(complicationId: Int, ambient: Boolean, matrix: FloatArray) {
        if (!ambient) {
            val color: FloatArray
            if (popColor.styleId == "colorized") {
                color = popColorRgba
            } else {
                color = popColor.getColorRgba(0)
            }


            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, matrix, 0)

            texturedTintProgram.draw(complicationRingModel, secondMatrix, color)

            var complicationRenderer: ComplicationRenderer =
                complicationList.getComplication(complicationId)

            // Type 7 requires smallImageRenderer to be a BlendedImageRenderer, because the as-cast
            // throws ClassCastException otherwise; style "1" passes null to setColor.
            if (complicationRenderer.complicationType == 7) {
                val weatherRenderer: BlendedImageRenderer =
                    complicationRenderer.smallImageRenderer as BlendedImageRenderer
                weatherRenderer.setColor(
                    if (popColor.styleId == "colorized") popColorRgba else if (popColor.styleId == "1") null else popColor.getColorRgba(
                        0
                    )
                )

            } else if (complicationRenderer.complicationType == 5) {
                // For type 5, colorStart and colorEnd share one copied array, so a change to one
                // changes the other, while the track gets its own copy with alpha 0.25.
                val ringColor: FloatArray =
                    if (popColor.styleId == "colorized") popColorRgba.copyOf() else popColor.getColorRgba(0).copyOf()

                val ring: ProgressRing = complicationRenderer.rangedRenderer
                ring.colorStart = ringColor
                ring.colorEnd = ringColor
                ring.colorTrack = ringColor.copyOf().also {
                    it[3] = 0.25f
                }

                complicationRenderer.textColor =
                    if (popColor.styleId == "colorized") popColorRgba else popColor.getColorRgba(0)

                complicationRenderer.iconColor =
                    if (popColor.styleId == "colorized") popColorRgba else popColor.getColorRgba(0)

                // The styles "colorized", "1" and "white" get white secondary text, and all other
                // styles get black.
                complicationRenderer.secondaryColor =
                    if (popColor.styleId == "colorized" || popColor.styleId == "1" || popColor.styleId == "white") Colors.WHITE else Colors.BLACK

                val labels: LabelLayout = ring.labelLayout
                // A title with a bitmap icon but no text switches the main text to that same white
                // or black.
                if (labels.hasTitle() && labels.hasBitmapIcon && !labels.hasText()) {
                    complicationRenderer.textColor =
                        if (popColor.styleId == "colorized" || popColor.styleId == "1" || popColor.styleId == "white") Colors.WHITE else Colors.BLACK
                }
            } else {

                // Defaults for every other type. At most one of the three overrides below can
                // apply, because each requires a different mix of title, icon and text.
                complicationRenderer.textColor =
                    if (popColor.styleId == "colorized" || popColor.styleId == "1" || popColor.styleId == "white") Colors.WHITE else Colors.BLACK

                complicationRenderer.iconColor =
                    if (popColor.styleId == "colorized") popColorRgba else popColor.getColorRgba(0)


                complicationRenderer.secondaryColor =
                    if (popColor.styleId == "colorized" || popColor.styleId == "1" || popColor.styleId == "white") Colors.WHITE else Colors.BLACK

                // Title only: both the secondary and the main text take the style color.
                if (complicationRenderer.shortTextRenderer.hasTitle() && !complicationRenderer.shortTextRenderer.hasBitmapIcon && !complicationRenderer.shortTextRenderer.hasText()) {
                    complicationRenderer.secondaryColor =
                        if (popColor.styleId == "colorized") popColorRgba else popColor.getColorRgba(
                            0
                        )

                    complicationRenderer.textColor =
                        if (popColor.styleId == "colorized") popColorRgba else popColor.getColorRgba(
                            0
                        )
                }

                // Title and text with no icon: the secondary text takes the style color, and the
                // main text is black on "black" and white otherwise.
                if (complicationRenderer.shortTextRenderer.hasTitle() && complicationRenderer.shortTextRenderer.hasText() && !complicationRenderer.shortTextRenderer.hasBitmapIcon) {
                    complicationRenderer.secondaryColor =
                        if (popColor.styleId == "colorized") popColorRgba else popColor.getColorRgba(
                            0
                        )

                    complicationRenderer.textColor =
                        if (popColor.styleId == "black") Colors.BLACK else Colors.WHITE
                }

                // Icon and title with no text: the icon takes the style color, and the text is
                // black or white as above.
                if (complicationRenderer.shortTextRenderer.hasBitmapIcon && complicationRenderer.shortTextRenderer.hasTitle() && !complicationRenderer.shortTextRenderer.hasText()) {
                    complicationRenderer.iconColor =
                        if (popColor.styleId == "colorized") popColorRgba else popColor.getColorRgba(
                            0
                        )

                    complicationRenderer.textColor =
                        if (popColor.styleId == "black") Colors.BLACK else Colors.WHITE
                }

            }

            complicationRenderer.draw(ambient, false)
        }
    }

    /**
     * The order matters: base setup, then injection, then models, then sprites. setTime and
     * updateDateText write into the sprites, and the matrix fills take the loaded models.
     */
    public override fun onCreate(context: Context) {
        super.onCreate(context)

        (WatchFaceUtils.statusHelper as AppComponent2).fsWatchFaceRendererInjector.injectMembers(this)

        movementType = MovementType.Quartz

        val weakContext = WeakReference(context)

        logoBackgroundModel =
            ModelFactory.replaceTexture("fs_men/fs_men_logo_bg.png")
        indexesModel = ModelFactory.replaceTexture("fs_men/fs_men_indexes.png")
        logoModel = ModelFactory.replaceTexture("fs_men/fs_men_logo.png")
        handHourModel = ModelFactory.replaceTexture("fs_men/fs_men_hand_hour.png")
        handMinuteModel = ModelFactory.replaceTexture("fs_men/fs_men_hand_minute.png")
        handSecondModel = ModelFactory.replaceTexture("fs_men/fs_men_hand_sec.png")
        complicationRingModel = ModelFactory.replaceTexture("fs_men/fs_men_complication_ring.png")
        rangeValueModel = ModelFactory.replaceTexture("fs_men/fs_men_outer_ring_2.png")
        
        // The time text is anchored at its bottom center, at x 0 and y 1.0132158.
        timeText = FitTextSprite(context, "fs_font_files/TradeGothicLTStd-BoldExt.otf").apply {
            anchor = TextSprite.TextAnchor.CenterXBottom
            setBounds(RectFactory.createRect(0f, 0f, 1f, 0.08810572f))
            positionX = 0f
            positionY = 1.0132158f
        }
        
        // Day and date share y 0.88105726. The day is anchored by its upper right corner at x
        // -0.08810572, and the date by its upper left corner at x -0.026431717.
        dayText = FitTextSprite(context, "fs_font_files/scout.otf").apply {
            anchor = TextSprite.TextAnchor.UpperRight
            setBounds(RectFactory.createRect(0f, 0f, 0.5f, 0.026431719f))
            positionX = -0.08810572f
            positionY = 0.88105726f
        }
        
        dateText = FitTextSprite(context, "fs_font_files/Scout-Bold.otf").apply {
            anchor = TextSprite.TextAnchor.UpperLeft
            setBounds(RectFactory.createRect(0f, 0f, 0.5f, 0.026431719f))
            positionX = -0.026431717f
            positionY = 0.88105726f
        }

        // Seeds the text once so the first frame has content. Here setTime receives hourOfDay,
        // while later updates go through getDisplayHour.
        updateTimeFormat()
        setTime(hourOfDay, minute)
        updateDateText()
        
        // Offsets use the units SpriteMatrix was created with; the hour and minute hands share a
        // scroll of 13, and the second hand uses 49.
        val matrixFactory = SpriteMatrix(454f)
        matrixFactory.fillMatrixOffset(logoMatrix, logoModel, 0f, -145f)
        matrixFactory.fillMatrixOffset(logoBackgroundMatrix, logoBackgroundModel, 0f, 0f)
        matrixFactory.fillMatrixOffset(indexesMatrix, indexesModel, 0f, 0f)
        matrixFactory.fillMatrixScrolled(handHourMatrix, handHourModel, 13f)
        matrixFactory.fillMatrixScrolled(handMinuteMatrix, handMinuteModel, 13f)
        matrixFactory.fillMatrixScrolled(handSecondMatrix, handSecondModel, 49f)
        matrixFactory.fillMatrixOffset(complicationRing1Matrix, complicationRingModel, -105f, 0f)
        matrixFactory.fillMatrixOffset(complicationRing2Matrix, complicationRingModel, 100f, 0f)


        val watchFaceConfig: MenConfigSettings = MenConfigSettings.getInstance(context)
        var filledData: FSStyleData
        // TextUtils.isEmpty returns true for null as well as for an empty string, so the else
        // branch can unwrap style with !!.
        val style = watchFaceConfig.savedJson
        if (TextUtils.isEmpty(style)) {
            filledData = FSStyleData()
        } else {
            filledData = DeviceInfo.getInstance().client.fromJson(
                style!!,
                FSStyleData::class.java
            ) as FSStyleData
        }
        // The parsed or default data is stored back on the settings object before its fields are
        // applied.
        watchFaceConfig.styleData = (filledData);


        val styles: ColorCatalog = PopDialStyles()

        // A null popColor id, an id not found in the "pop_colorable" list, or a null
        // popColorizedRGBA leaves the current value in place.
        FSWatchFaceRenderer.instance.also {
            filledData.popColor?.also { popColorId ->
                styles.findStyle(
                    styles.getElementList("pop_colorable"),
                    popColorId
                )?.also { style ->
                    it.popColor = style
                }
            }

            filledData.popColorizedRGBA?.also { colorized ->
                it.popColorRgba = colorized
            }

            it.backgroundImageMode = filledData.isBackgroundImageMode
        }
    }

    fun isBackgroundImageMode(): Boolean {
        return backgroundImageMode
    }

    fun updateDateText() {
        // Formats the current date in the default locale. A weekday "Mon" gives day text
        // "MON\t|\t\t", and "dd" zero-pads the day, so the fifth gives "05"; the tabs are part of
        // the spacing the sprites draw.
        var day = DateFormat.format("EEE", Date()) as String
        val dayNum = DateFormat.format("dd", Date()) as String
        var month = DateFormat.format("MMM", Date()) as String
        day = day.uppercase(java.util.Locale.getDefault())
        dayText.setText("$day\t|\t\t")
        month = month.uppercase(java.util.Locale.getDefault())
        dateText.setText("$month\t$dayNum\t")
    }

    /**
     * Runs the base update, then rewrites the time text using the hour that getDisplayHour returns
     * for is24Hour.
     */
    override fun updateComplications(hour: Int, minute: Int) {
        super.updateComplications(hour, minute)
        setTime(getDisplayHour(is24Hour), minute)
    }

    /**
     * Stores a rotation of angle degrees about z, as Matrix.rotateM expects, in the base class's
     * dateMatrix, then multiplies it by the hand's placement into hourMatrix. The hand is
     * therefore placed first and then turned about the origin. Both matrices are overwritten on
     * each call.
     */
    fun drawHand(
        model: Model,
        matrix: FloatArray,
        angle: Float,
        rgba: FloatArray
    ) {
        Matrix.setIdentityM(dateMatrix, 0)
        Matrix.rotateM(dateMatrix, 0, angle, 0f, 0f, 1f)
        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, matrix, 0)

        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0)
        texturedTintProgram.draw(model, secondMatrix, rgba)
    }

    /**
     * Only minutes below 10 are padded: hour 9 and minute 7 give "9:07", and hour 14 and minute 30
     * give "14:30"; the hour is never padded.
     */
    fun setTime(hour: Int, minutes: Int) {
        var minutesStr = minutes.toString()
        if (minutes < 10) {
            minutesStr = "0$minutesStr"
        }

        timeText.setText("$hour:$minutesStr")
    }

    override fun getColor(): StyleElement {
        return popColor
    }

    override fun setColor(popColor: StyleElement) {
        this.popColor = popColor
    }

    /**
     * Returns the live array, not a copy.
     */
    override fun getDialRgba(): FloatArray {
        return popColorRgba
    }

    /**
     * Keeps the caller's array itself, so later edits to that array change what is drawn.
     */
    override fun setDialRgba(rgba: FloatArray) {
        popColorRgba = rgba
    }

    /**
     * Takes effect on the next frame; the clear color does not change.
     */
    fun setLogoBackgroundVisible(visible: Boolean) {
        logoBackgroundVisible = visible;
    }

    /**
     * Kotlin creates this object, and with it the renderer, on the first access to instance; the
     * public constructor still allows other renderers to exist.
     */
    private object InstanceHolder {
        private val instance = FSWatchFaceRenderer()

        fun getInstance(): FSWatchFaceRenderer {
            return instance
        }
    }
}
