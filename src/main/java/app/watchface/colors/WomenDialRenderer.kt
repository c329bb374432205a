/*
 * Renders a single-instance analog watch face with OpenGL ES 2.0. Each frame either clears the
 * screen or draws a background complication, then draws the index ring, logo, digital time,
 * complications and finally the hands, so the hands end up on top. Colours come from the selected
 * StyleElement in popColor, or from colorizedRgba when its styleId is "colorized", and ambient
 * mode switches to white and skips the coloured extras. onCreate must run before drawFrame: it
 * injects the shader programs, loads every lateinit model and the text sprite, builds their
 * placement matrices and applies the saved style from WomenDialSettings.
 */
package app.watchface.colors

import android.content.Context
import android.opengl.GLES20
import android.opengl.Matrix
import android.text.TextUtils
import app.clock.hands.ColorHolder
import app.clock.hands.DialRgbaHolder
import app.complication.RectFactory
import app.di.AppComponent2
import app.di.root.WatchFaceUtils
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
import app.watchface.WatchFaceRenderer
import app.fitness.DeviceInfo
import app.watchface.widget.BlendedImageRenderer
import app.watchface2.BaseWatchFace
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * The constructor is private, so the only instance is the one Holder creates. That means
 * getInstance(), settings code and drawing all share the same colour state.
 */
class WomenDialRenderer private constructor() : BaseWatchFace(), ColorHolder,
    DialRgbaHolder {

    // Buffers for scene elements
    @Inject
    lateinit var texturedTintProgram: app.render.shader.TintProgram
    /**
     * Textured models loaded in onCreate. The index, logo and hand models each pair with one of
     * the placement matrices below.
     */
    lateinit var indexesModel: Model
    lateinit var logoModel: Model
    lateinit var handHourModel: Model
    lateinit var handMinuteModel: Model
    lateinit var handSecondModel: Model

    /**
     * The digital time on the dial. Its text changes only through setTime, which onCreate and
     * updateComplications call, not through drawFrame.
     */
    lateinit var timeText: FitTextSprite
    /**
     * Placement matrices filled once in onCreate by SpriteMatrix. Before each draw, drawFrame
     * multiplies one of them by viewProjectionMatrix into the shared scratch matrix secondMatrix.
     */
    private val logoMatrix = FloatArray(16)
    private val indexesMatrix = FloatArray(16)
    /**
     * The hand matrices hold each hand's placement at angle zero. drawHand applies the current
     * rotation after this placement on every frame.
     */
    private val handHourMatrix = FloatArray(16)
    private val handMinuteMatrix = FloatArray(16)
    private val handSecondMatrix = FloatArray(16)

    // Rings

    lateinit var rangeValueModel: Model
    @Inject
    lateinit var rangedValueProgram: app.render.shader.ProgressBarProgram

    // Colorization
    @JvmField
    var popColor: StyleElement = PopColorableStyles.whiteStyle
    @JvmField
    var colorizedRgba: FloatArray = floatArrayOf(1f, 1f, 1f, 1f)

    /**
     * Fixed opaque colour for the hour and minute hands outside ambient mode, regardless of the
     * selected style.
     */
    private var defaultHandColor = floatArrayOf(
        0.6745098039f, 0.6745098039f, 0.6745098039f, 1f
    )


    /**
     * Runs the base drawFrame first, then paints back to front. Every draw reuses secondMatrix as
     * its final transform, so each draw must come right after its own multiplyMM.
     */
    override fun drawFrame(ambient: Boolean) {
        super.drawFrame(ambient)

        // Only interactive mode can show a background image. Ambient mode always clears to opaque
        // black.
        if (!ambient) {
            if (isBackgroundImageMode) {
                // True only when background image mode is on and complication 11 exists with
                // complicationType 8. In every other case the plain clear below is used.
                val showBackgroundImageComplication =
                    if (!ambient && isBackgroundImageMode() && getComplicationList().hasComplication(11)) {

                        val complication =
                            getComplicationList().getComplication(11)
                        complication.complicationType == 8
                    } else {
                        false
                    }


                if (showBackgroundImageComplication) {

                    // Complication 11 paints the background itself, so this path skips the
                    // glClear.
                    getComplicationList().getComplication(11)
                        .draw(true, false)
                } else {

                    // White background for the black style, black otherwise
                    if (popColor.styleId != "black") {
                        GLES20.glClearColor(0f, 0f, 0f, 1f)
                    } else {
                        GLES20.glClearColor(1f, 1f, 1f, 1f)
                    }
                    // Clearing depth and stencil together with colour removes all of the previous
                    // frame's buffer contents.
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)
                }
            } else {
                // White background for the black style, black otherwise
                if (popColor.styleId != "black") {
                    GLES20.glClearColor(0f, 0f, 0f, 1f)
                } else {
                    GLES20.glClearColor(1f, 1f, 1f, 1f)
                }
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)
            }
        } else {
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)
        }

        Matrix.multiplyMM(
            secondMatrix, 0, viewProjectionMatrix, 0,
            indexesMatrix, 0
        )
        // The indexes take style colour 2, or white in ambient.
        texturedTintProgram.draw(
            indexesModel,
            secondMatrix,
            if (ambient) Colors.WHITE else popColor.getColorRgba(2)
        )

        // Draw logo
        Matrix.multiplyMM(
            secondMatrix, 0, viewProjectionMatrix, 0,
            logoMatrix, 0
        )
        // The logo is black only for the black style outside ambient. That style gets a white
        // background, so the logo stays readable.
        texturedTintProgram.draw(
            logoModel,
            secondMatrix,
            if (ambient || popColor.styleId != "black") Colors.WHITE else Colors.BLACK
        )

        // Time text color
        var color = if (ambient || popColor.styleId != "black") Colors.WHITE else popColor.getColorRgba(
            0
        )
        // The time text uses style colour 0 only for the black style outside ambient. Ambient and
        // every other style get white.
        timeText.draw(color)

        // Draw complications
        if (visible) {
            if (getComplicationList()!!.hasComplication(1002)) {
                // Ring colour: white in ambient, colorizedRgba for the colorized style, otherwise
                // style colour 0.
                color = if (ambient) Colors.WHITE else if (popColor.styleId == "colorized") colorizedRgba else popColor.getColorRgba(
                    0
                )


                // Both companion arrays are replaced by copies on every frame that draws the ring,
                // so the alpha edits never touch the source colour. For example, colour (1,0,0,1)
                // gives a track of (1,0,0,0.25) and a highlight of (1,0,0,0.8).
                ambientRangeRgba = color.copyOf()
                ambientRangeRgba[3] = 0.25f
                ambientHighlightRgba = color.copyOf()
                ambientHighlightRgba[3] = 0.8f
                val complication =
                    getComplicationList()!!.getComplication(1002)

                // Read before the ring draws, so the track and the progress arc use the same
                // value.
                val progress = complication.rangedRenderer.progress

                // Draw range ring
                Matrix.multiplyMM(
                    secondMatrix, 0, viewProjectionMatrix, 0,
                    modelMatrix, 0
                )
                // The full ring track is drawn even in ambient at alpha 0.25. The progress arc on
                // top is drawn only when interactive, and its last argument passes whether
                // progress is above zero.
                texturedTintProgram.draw(rangeValueModel, secondMatrix, ambientRangeRgba)

                // Draw range value
                if (!ambient) {
                    rangedValueProgram.draw(
                        rangeValueModel,
                        secondMatrix,
                        0.00881057268f,
                        0f,
                        360f,
                        progress,
                        ambientHighlightRgba,
                        ambientHighlightRgba,
                        0.002202643f,
                        0.4955947f, progress > 0
                    )
                }
            }

            // Complications 6, 0 and 9 are recoloured and drawn by updateComplication. That method
            // returns at once in ambient, so none of the three is drawn in that mode.
            if (getComplicationList()!!.hasComplication(6)) {
                updateComplication(6,ambient)
            }
            if (getComplicationList()!!.hasComplication(0)) {
                updateComplication(0,ambient)
            }
            if (getComplicationList()!!.hasComplication(9)) {
                updateComplication(9,ambient)
            }
        }

        // Draw tap effect
        if (ambientMode && ambientSeconds >= 0) {
            // When ambientMode is set and ambientSeconds is not negative, ambientSeconds is used
            // as the id of the complication whose tap feedback is drawn.
            getComplicationList()!!.getComplication(ambientSeconds).drawTapFeedback()
        }

        // Draw hands
        var handColor = if (ambient) Colors.WHITE else defaultHandColor
        // Hour and minute hands always use defaultHandColor, or white in ambient. The second hand
        // is drawn only when interactive, in colorizedRgba or style colour 1.
        drawHand(handHourModel, handHourMatrix, hourAngle, handColor)
        handColor = if (ambient) Colors.WHITE else defaultHandColor
        drawHand(handMinuteModel, handMinuteMatrix, minuteAngle, handColor)
        if (!ambient) {
            handColor = if (popColor.styleId == "colorized") colorizedRgba else popColor.getColorRgba(
                1
            )
            drawHand(handSecondModel, handSecondMatrix, secondAngle, handColor)
        }

        updateTimeFormat()
    }

    /**
     * Recolours one complication by its complicationType, then draws it with ambient false. Type 5
     * gets bar, text and icon colours, type 7 tints its image, and all other types get short-text
     * colours. Later assignments override earlier ones, so the order of checks decides the final
     * colours.
     */
    private fun updateComplication(complicationId: Int, ambient: Boolean) {
        if(ambient)    return
        val complicationData = getComplicationList().getComplication(complicationId)
        val message = "complicationId: $complicationId"
        when(complicationData.complicationType){

            5 -> {
                // Prepare progress bar: start, end and track color
                val colorStart =
                    if (popColor.styleId == "colorized") {

                        // Copied so that changing the track alpha cannot alter colorizedRgba or
                        // the style's array. Start and end share one array, which gives a
                        // single-colour bar.
                        colorizedRgba.copyOf()
                    } else {

                        popColor.getColorRgba(0)
                            .copyOf()
                    }
                val colorTrack = colorStart.copyOf()
                colorTrack[3] = 0.25f
                with(complicationData.rangedRenderer) {
                    this.colorStart = colorStart
                    colorEnd = colorStart
                    this.colorTrack = colorTrack
                }

                // Icon and text colors
                complicationData.textColor =
                    if (popColor.styleId == "colorized") colorizedRgba else popColor.getColorRgba(0)
                complicationData.iconColor =
                    if (popColor.styleId == "colorized") colorizedRgba else popColor.getColorRgba(
                        0
                    )
                // White for the colorized, "1" and white styles, black for all others, including
                // "black".
                val textColor =
                    if (popColor.styleId == "colorized" || popColor.styleId == "1" || popColor.styleId == "white")
                        Colors.WHITE
                    else Colors.BLACK

                complicationData.secondaryColor = textColor

                val shortTextRenderer = complicationData.rangedRenderer.labelLayout
                // With a title and bitmap icon but no text, textColor is reset to the same
                // white-or-black choice, replacing the style colour set just above.
                if (shortTextRenderer.hasTitle() &&
                    shortTextRenderer.hasBitmapIcon &&
                    !shortTextRenderer.hasText()
                ) {
                    complicationData.textColor =
                        if (popColor.styleId == "colorized" || popColor.styleId == "1" || popColor.styleId == "white")
                            Colors.WHITE
                        else Colors.BLACK
                }

            }
            7 -> {

                // This is an unchecked cast, so a type 7 complication must use a
                // BlendedImageRenderer or a ClassCastException is thrown. Style "1" gets its own
                // fixed RGBA instead of its colour 0.
                val renderer = complicationData.smallImageRenderer as BlendedImageRenderer
                renderer.color =
                    if (popColor.styleId == "colorized") colorizedRgba
                    else if (popColor.styleId == "1") floatArrayOf(
                        0.101960786f,
                        0.6666667f,
                        0.6f,
                        1f
                    )
                    else popColor.getColorRgba(0)
            }
            else ->{
                // Short text and other complications
                complicationData.textColor =
                    if (popColor.styleId == "colorized" || popColor.styleId == "1" || popColor.styleId == "white")
                        Colors.WHITE
                    else Colors.BLACK
                complicationData.iconColor =
                    if (popColor.styleId == "colorized") colorizedRgba else popColor.getColorRgba(
                        0
                    )
                complicationData.secondaryColor =
                    if (popColor.styleId == "colorized" || popColor.styleId == "1" || popColor.styleId == "white")
                        Colors.WHITE
                    else Colors.BLACK

                // Title only, with no icon and no text: both secondaryColor and textColor take the
                // style colour.
                if (complicationData.shortTextRenderer.hasTitle() && !(complicationData.shortTextRenderer.hasBitmapIcon ||
                            complicationData.shortTextRenderer.hasText())
                ) {
                    val c =
                        if (popColor.styleId == "colorized") colorizedRgba else popColor.getColorRgba(
                            0
                        )
                    complicationData.secondaryColor = c
                    complicationData.textColor = c
                }
                // Title and text without an icon: secondaryColor takes the style colour, and
                // textColor is black only for the black style.
                if (complicationData.shortTextRenderer.hasTitle() &&
                    complicationData.shortTextRenderer.hasText() &&
                    !complicationData.shortTextRenderer.hasBitmapIcon
                ) {
                    complicationData.secondaryColor =
                        if (popColor.styleId == "colorized") colorizedRgba else popColor.getColorRgba(
                            0
                        )
                    complicationData.textColor =
                        if (popColor.styleId == "black") Colors.BLACK else Colors.WHITE
                }
                // Icon and title without text: the icon takes the style colour, and textColor is
                // black only for the black style.
                if (complicationData.shortTextRenderer.hasBitmapIcon &&
                    complicationData.shortTextRenderer.hasTitle() &&
                    !complicationData.shortTextRenderer.hasText()
                ) {
                    complicationData.iconColor =
                        if (popColor.styleId == "colorized") colorizedRgba else popColor.getColorRgba(
                            0
                        )
                    complicationData.textColor =
                        if (popColor.styleId == "black") Colors.BLACK else Colors.WHITE
                }

           }
        }

        complicationData.draw(ambient, false)
    }

    /**
     * Read from the saved style data and written back by WomenDialSettings.prepareJson. drawFrame
     * checks it before complication 11 may replace the background.
     */
    @JvmField
    var isBackgroundImageMode: Boolean = false
    override fun setDialRgba(rgba: FloatArray) {
        colorizedRgba = rgba
    }

    override fun getDialRgba(): FloatArray = colorizedRgba
    override fun setColor(popColor: StyleElement) {
        this.popColor = popColor
    }


    override fun getColor(): StyleElement = popColor
    /**
     * The order matters. Injection must come before any draw, and the matrices need the models
     * loaded first.
     */
    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // Inject the shader programs
        (WatchFaceUtils.statusHelper as AppComponent2).womenDialRendererInjector.injectMembers(this)
        movementType = WatchFaceRenderer.MovementType.Quartz

        WeakReference(context)

        // Watchface setup code, for OpenGL initialization
        indexesModel = ModelFactory.replaceTexture("fs_women_dial/fs_women_dial_index.png")
        logoModel = ModelFactory.replaceTexture("fs_women_dial/fs_women_logo.png")
        // Hour hand
        handHourModel = ModelFactory.replaceTexture("fs_women_dial/fs_women_hand_hour.png")
        // Minute hand
        handMinuteModel = ModelFactory.replaceTexture("fs_women_dial/fs_women_hand_minute.png")
        // Second hand
        handSecondModel = ModelFactory.replaceTexture("fs_women_dial/fs_women_hand_sec.png")

        // Rings
        rangeValueModel = ModelFactory.replaceTexture("fs_women_dial/fs_women_outer_ring_2.png")

        // Time text
        timeText = FitTextSprite(context, "fs_font_files/TradeGothicLTStd-BoldExt.otf")
        timeText.anchor = TextSprite.TextAnchor.CenterXBottom
        timeText.setBounds(RectFactory.createRect(0f, 0f, 0.33039647f, 0.066079296f))
        timeText.positionX = 1.0396476f
        timeText.positionY = 0.07048458f
        // Fills the text once so the first frame has a time. After this, only updateComplications
        // rewrites it.
        updateTimeFormat()
        setTime(getDisplayHour(is24Hour), minute)

        // Create texture matrices
        val spriteFactory = SpriteMatrix(454f)
        // The logo and indexes use fillMatrixOffset, and the hands use fillMatrixScrolled, which
        // produces the zero-angle matrices that drawHand rotates.
        spriteFactory.fillMatrixOffset(logoMatrix, logoModel, 140f, -10f)
        spriteFactory.fillMatrixOffset(indexesMatrix, indexesModel, 0f, 0f)
        spriteFactory.fillMatrixScrolled(handHourMatrix, handHourModel, 13f)
        spriteFactory.fillMatrixScrolled(handMinuteMatrix, handMinuteModel, 13f)
        spriteFactory.fillMatrixScrolled(handSecondMatrix, handSecondModel, 49f)

        // Apply the saved style
        val settings =
            WomenDialSettings.getInstance(context)
        val json = settings.savedJson
        settings.styleData = if (TextUtils.isEmpty(json)) {
            FSStyleData()
        } else {
            DeviceInfo.getInstance().client.fromJson(json!!, FSStyleData::class.java)
        }
        val catalog: ColorCatalog = PopColorableStyles()
        // Holder creates the only instance, so renderer is this object.
        val renderer = getInstance()
        settings.styleData.popColor?.let { colorId ->
            val style = catalog.findStyle(catalog.getElementList("pop_colorable"), colorId)
            if (style != null) {
                renderer.popColor = style
            }
        }
        settings.styleData.popColorizedRGBA?.let {
            renderer.colorizedRgba = it
        }
        renderer.isBackgroundImageMode = settings.styleData.isBackgroundImageMode
    }

    /**
     * These arrays are shared by all code. drawFrame overwrites both on each frame it draws ring
     * complication 1002, so the starting values apply only until then.
     */
    companion object {
        @JvmField
        var ambientRangeRgba = floatArrayOf(1f, 1f, 1f, 0.25f)
        @JvmField
        var ambientHighlightRgba = floatArrayOf(1f, 1f, 1f, 0.8f)

        fun getInstance(): WomenDialRenderer = Holder.instance
    }

    fun isBackgroundImageMode(): Boolean {
        return isBackgroundImageMode
    }

    /**
     * After the base handling, rewrites the time text. The hour comes from
     * getDisplayHour(is24Hour) and the minute from the argument.
     */
    override fun updateComplications(hour: Int, minute: Int) {
        super.updateComplications(hour, minute)
        setTime(getDisplayHour(is24Hour), minute)
    }

    private fun drawHand(
        model: Model, matrix: FloatArray,
        angle: Float, color: FloatArray
    ) {
        // Rotates by angle about the z axis, in degrees as Matrix.rotateM expects. It then forms
        // rotation × placement in hourMatrix and view-projection × that in secondMatrix.
        // dateMatrix and hourMatrix are reused as scratch, so their earlier contents are lost.
        Matrix.setIdentityM(dateMatrix, 0)
        Matrix.rotateM(dateMatrix, 0, angle, 0f, 0f, 1f)
        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, matrix, 0)
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0)
        texturedTintProgram.draw(model, secondMatrix, color)
    }

    // Set the time for the time text
    private fun setTime(hour: Int, minute: Int) {
        // The hour is not padded, but minutes are padded to two digits. For example, 9 and 5 give
        // "9:05", and 14 and 30 give "14:30".
        var minuteString = minute.toString()
        if (minute < 10) {
            minuteString = "0$minuteString"
        }

        timeText.setText(hour.toString() + ":" + minuteString)
    }
    /**
     * A Kotlin object is initialised on first access, so getInstance creates the renderer lazily
     * and only once.
     */
    private object Holder { val instance = WomenDialRenderer() }
}
