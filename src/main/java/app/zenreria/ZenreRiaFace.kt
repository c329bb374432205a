/*
 * Renders a digital fitness watch face with OpenGL ES 2.0: a background or large-image
 * complication, a logo, a filled bar, four stat icons, hour, minute and month/day text, and heart
 * rate, steps, calories and distance values. onCreate loads the textured models and text sprites,
 * restores saved text and accent colors from JSON config, and fills in the time;
 * updateComplications refreshes the hour and minute strings after that. Each interactive frame in
 * drawFrame reads complication data and the heart rate sensor, places and draws the texts, and
 * fills the bar from ranged progress. The color setters, the presence of complication 9, the bar
 * progress and the four stat texts all lead to onTimeFormatChanged, which rebuilds the frame rate
 * handler's decomposition and needs contextRef and the text sprites to be set first.
 */
package app.zenreria

import android.content.Context
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.Matrix
import android.support.wearable.complications.ComplicationData
import android.text.TextUtils
import android.util.Log
import app.clock.hands.AccentRgbaHolder
import app.clock.hands.TransformHolder
import app.complication.RectFactory
import app.complication2.CaloriesUpdater
import app.complication2.DistanceUpdater
import app.di.AppComponent2
import app.fitness.DeviceInfo
import app.watchface.common.style.TextColorable
import app.watchface.common.style.AccentColorable
import app.onboarding.HeartRateSensor
import app.render.shader.BlendProgram
import app.render.shader.FillProgram
import app.text.render.Colors
import app.text.render.FitTextSprite
import app.text.render.TextSprite
import app.ui.rings.ModelMatrices
import app.di.root.WatchFaceUtils
import app.watchface.BitmapUtils
import app.watchface.StyleElement
import app.device.DeviceHelper
import app.watchface2.BaseWatchFace
import com.solrerio.wearables.fs.faces.fitnessdigtial.FSZenreRiaWatchFaceService
import com.solrerio.wearables.fs.util.DrawableModelData
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements two pairs of color interfaces: AccentColorable and TransformHolder set the accent
 * used by the icons, bar and date, while TextColorable and AccentRgbaHolder set the text style
 * used by the logo and all texts; each RGBA setter writes into a shared companion element and
 * installs it.
 */
class ZenreRiaFace : BaseWatchFace(), AccentColorable, TextColorable,
    AccentRgbaHolder, TransformHolder {
    companion object {
        /**
         * Lazily built single face that onCreate applies the saved colors to; it is created on
         * first access and reused after that.
         */
        val Instance: ZenreRiaFace by lazy { ZenreRiaFace() }
    }

    /**
     * Set in onCreate; onTimeFormatChanged returns early once the context is collected, and
     * because the field is lateinit, reaching onTimeFormatChanged before onCreate assigns it
     * throws.
     */
    lateinit var contextRef: WeakReference<Context>
    /**
     * Presence of complication 9 as of the last interactive frame; drawFrame compares it with the
     * current list and rebuilds the decomposition only when it flips.
     */
    @JvmField var bottomCenterActive: Boolean = false
    /**
     * All seven text sprites are created in onCreate, so drawFrame, layoutComplication and
     * onTimeFormatChanged must not run before it.
     */
    lateinit var caloriesText: FitTextSprite
    lateinit var dayMonthText: FitTextSprite
    lateinit var distanceText: FitTextSprite
    lateinit var fitHeartText: FitTextSprite
    lateinit var fitStepsText: FitTextSprite
    lateinit var hourText: FitTextSprite
    lateinit var minuteText: FitTextSprite
    /**
     * drawFrame fills the bar with barProgressProgram and draws every textured model with
     * normalBlendProgram, so both must be assigned before the first interactive frame.
     */
    lateinit var barProgressProgram: FillProgram
    lateinit var normalBlendProgram: BlendProgram

    /**
     * Wraps the base class matrix arrays so every DrawableModelData built in init works on the
     * same arrays that drawFrame writes.
     */
    private val matrices: ModelMatrices

    /**
     * Style for the hour, minute and stat texts and for the logo; drawFrame reads its primary RGBA
     * on every frame.
     */
    @JvmField var textColor: StyleElement
    /**
     * Style for the four icons; its styleId decides, in setAccentColor and onTimeFormatChanged,
     * whether the multi-color accent_color layout is in use.
     */
    private var accentColor: StyleElement
    /**
     * White under the accent_color style, otherwise the accent's primary RGBA or the raw colorized
     * RGBA.
     */
    private var barColor: FloatArray
    private var dayMonthColor: FloatArray

    val barModel: DrawableModelData
    val backgroundModel: DrawableModelData
    val caloriesIconModel: DrawableModelData
    val distanceIconModel: DrawableModelData
    val heartRateIconModel: DrawableModelData
    val logoModel: DrawableModelData
    val stepsIconModel: DrawableModelData

    /**
     * Bar fill after clamping, either 0 or within 0.01..1; it stays -1 until the first frame on
     * which complication 9 is present.
     */
    private var barProgress: Float
    @JvmField var needsRedraw: Boolean

    /**
     * Texts as of the last decomposition rebuild; starting them empty makes the first interactive
     * frame rebuild once.
     */
    private var lastCaloriesText: String
    private var lastDistanceText: String
    private var lastHeartText: String
    private var lastStepsText: String
    /**
     * -1 never equals a computed progress, which is 0 or within 0.01..1, so the first frame with
     * the bar always rebuilds the decomposition.
     */
    private var lastBarProgress: Float
    /**
     * textColorRgba is what getAccentRgba returns and accentColorRgba is what getTransform
     * returns; both start white and change only through the colorized setters.
     */
    var textColorRgba: FloatArray
    var accentColorRgba: FloatArray

    /**
     * ModelMatrices is linked to the base class arrays before any model is built, since each model
     * is constructed with it.
     */
    init {
        this.matrices = ModelMatrices()
        this.matrices.setProjectionMatrix(this.projectionMatrix)
        this.matrices.setViewMatrix(this.viewMatrix)
        this.matrices.vpMatrix = this.viewProjectionMatrix
        this.matrices.modelMatrix = this.modelMatrix
        this.matrices.setMvMatrix(this.viewModelMatrix)
        this.matrices.mvpMatrix = this.mvpMatrix
        this.matrices.rotMatrix = this.rotationMatrix
        this.matrices.translateMatrix = this.translationMatrix
        this.matrices.initModelMatrix = this.modelMatrix
        this.textColor = StyleOptions.companion.whiteElement
        this.accentColor = StyleOptions.companion.accentElement
        this.textColorRgba = Colors.WHITE
        this.accentColorRgba = Colors.WHITE
        this.barColor = Colors.WHITE
        this.dayMonthColor = StyleOptions.companion.cyanElement.getPrimaryRgba()
        // The background and bar ignore style elements, the logo follows textColor through
        // setTextColor and setAccentRgba, and the four icons are built with the current
        // accentColor as their style element.
        this.backgroundModel = DrawableModelData(this.matrices, textureFile = "common/black_background.png", isUseStyleElement = false)
        this.logoModel = DrawableModelData(this.matrices, textureFile = "fs_fitness_digital/active/logo.webp", isUseStyleElement = true)
        this.barModel = DrawableModelData(this.matrices, textureFile = "fs_fitness_digital/active/bar.webp", isUseStyleElement = false)
        this.heartRateIconModel = DrawableModelData(this.matrices, null, 0,
            "fs_fitness_digital/active/heart_rate_icon.webp", true, this.accentColor)
        this.stepsIconModel = DrawableModelData(this.matrices, null, 0, "fs_fitness_digital/active/steps_icon.webp", true,this.accentColor)
        this.caloriesIconModel = DrawableModelData(this.matrices, null, 0,
            "fs_fitness_digital/active/calories_icon.webp", true,this.accentColor)
        this.distanceIconModel = DrawableModelData(this.matrices, null, 0,
            "fs_fitness_digital/active/distance_icon.webp", true,this.accentColor)
        this.barProgress = -1.0f
        this.needsRedraw = true
        this.lastHeartText = ""
        this.lastStepsText = ""
        this.lastDistanceText = ""
        this.lastCaloriesText = ""
        this.lastBarProgress = -1.0f
    }

    /**
     * Only the logo model holds textColor; the texts pick up the new color on the next drawFrame,
     * which reads textColor each time.
     */
    override fun setTextColor(textColor: StyleElement) {
        this.textColor = textColor
        this.logoModel.setStyleElement(textColor)
    }

    override fun getTextColor(): StyleElement {
        return this.textColor
    }

    /**
     * Passes the current heart, steps, calories and distance texts and barProgress to
     * buildDecomposition; isPrimaryAccentStyle is true only for the accent_color style, so after
     * setAccentColor with any other style it is false. Does nothing once the context is collected.
     */
    override fun onTimeFormatChanged() {
        val context: Context = this.contextRef.get() ?: return
        val isPrimaryAccentStyle = this.accentColor.styleId == "accent_color"
        this.frameRateHandler.updateDecomposition(
            FSZenreRiaWatchFaceService.buildDecomposition(
                context,
                this.fitHeartText.text,
                this.barProgress,
                this.fitStepsText.text,
                this.caloriesText.text,
                this.distanceText.text,
                isPrimaryAccentStyle
            )
        )
    }

    /**
     * Colorizes the accent with an arbitrary RGBA: the companion colorizedPreviewElement is
     * written at color slot 0 and installed on all four icons, and bar and day/month take rgba
     * directly.
     */
    override fun setTransform(rgba: FloatArray) {
        val styleElement: StyleElement = StyleOptions.companion.colorizedPreviewElement
        styleElement.setColorRgba(0, rgba)
        this.accentColor = styleElement
        this.accentColorRgba = rgba
        // The icon models take the new element and all read its color at index 0.
        this.heartRateIconModel.setStyleElement(styleElement)
        this.stepsIconModel.setStyleElement(styleElement)
        this.distanceIconModel.setStyleElement(styleElement)
        this.caloriesIconModel.setStyleElement(styleElement)
        this.stepsIconModel.colorIndex = 0
        this.caloriesIconModel.colorIndex = 0
        this.distanceIconModel.colorIndex = 0
        // barColor, dayMonthColor and accentColorRgba now refer to the caller's array itself, so
        // later writes the caller makes to it show in all three.
        this.barColor = rgba
        this.dayMonthColor = rgba
        // The rebuild comes after every field is updated so the decomposition sees the new accent
        // style.
        onTimeFormatChanged()
    }

    override fun getTransform(): FloatArray {
        return this.accentColorRgba
    }

    /**
     * Sets a stat text from complication complicationId and places it at the given offsets divided
     * by 113.5. Without data it shows "--" and sits 8 units lower: for calories (77, -40) that
     * gives y = -48 / 113.5 = -0.4229075, the same default onCreate sets. With data the text comes
     * from toStringOrEmpty on the data, called with the short text renderer's title text, which
     * may be null.
     */
    fun layoutComplication(
        complicationText: FitTextSprite,
        complicationId: Int,
        iconXProportional: Float,
        iconYProportional: Float
    ) {
        var xOffsetConditional: Float
        var yOffsetConditional: Float
        var complicationData = this.getComplicationList().getComplication(complicationId)
        if (complicationData.complicationData == null) {
            complicationText.setText("--")
            xOffsetConditional = iconXProportional
            yOffsetConditional = iconYProportional + -8.0f
        } else {
            complicationText.setText(
                complicationData.toStringOrEmpty(
                    this.getComplicationList().getComplication(complicationId)
                        ?.shortTextRenderer
                        ?.titleLayer
                        ?.text
                )
            )
            xOffsetConditional = iconXProportional
            yOffsetConditional = iconYProportional
        }

        // Example: x 77 becomes 77 / 113.5 = 0.6784141, matching the heart and calories text x
        // that onCreate sets.
        complicationText.positionX = xOffsetConditional / 113.5f
        complicationText.positionY = yOffsetConditional / 113.5f
    }

    /**
     * The face is drawn only when a redraw is pending, in preview, or when not visible; in any
     * other case the frame is cleared to opaque black and the method returns. Interactive frames
     * then draw back to front: background or complication 6, logo, bar, icons, time and date, then
     * the stat values, whose texts are refreshed before being drawn.
     */
    override fun drawFrame(isInAmbientMode: Boolean) {
        if (this.needsRedraw || this.previewMode || !this.visible) {
            super.drawFrame(isInAmbientMode)
        } else {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
            // All three buffers are cleared.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            return
        }
        // isReady comes from the base class; until it is true nothing is drawn beyond
        // super.drawFrame.
        if (this.isReady()) {
            if (isInAmbientMode) {
            } else {
                // draw the top center complication when it holds a large image, else the background
                var shouldShowCalories = false
                if (!isInAmbientMode && this.getComplicationList()
                        .hasComplication(6)
                ) {
                    val caloriesComplication = this.getComplicationList()
                        .getComplication(6)
                    shouldShowCalories =
                        caloriesComplication.complicationType == ComplicationData.TYPE_LARGE_IMAGE
                }
                if (shouldShowCalories) {
                    this.getComplicationList().getComplication(6)
                        .draw(isInAmbientMode, false)
                } else {
                    this.backgroundModel.draw(this.normalBlendProgram)
                }

                this.logoModel.draw(this.normalBlendProgram)

                // update complication bounds
                this.getComplicationList().getComplication(1)
                    .updateBounds(RectF())
                this.getComplicationList().getComplication(10)
                    .updateBounds(RectF())

                // show bar progress if any, and update complication bounds
                val hasComplicationBottomCenter =
                    this.getComplicationList().hasComplication(9)
                // A change in whether complication 9 is present rebuilds the decomposition once
                // and is then remembered, so the rebuild does not repeat every frame.
                if (this.bottomCenterActive != hasComplicationBottomCenter) {
                    this.bottomCenterActive = hasComplicationBottomCenter
                    this.onTimeFormatChanged()
                }
                if (this.bottomCenterActive) {
                    val complicationDataBottomCenter = this.getComplicationList()
                        .getComplication(9)
                    val newBarProgress: Float
                    val progress: Float? =
                        complicationDataBottomCenter.rangedRenderer?.progress
                    // A missing progress or one below 0.01 gives 0; otherwise clampFloat is called
                    // with bounds 0.01 and 1.0. Example: 0.004 gives 0 and 0.5 stays 0.5.
                    newBarProgress =
                        if (progress == null || progress < 0.01f) 0.0f else WatchFaceUtils.clampFloat(
                            progress,
                            0.01f,
                            1.0f
                        )
                    this.barProgress = newBarProgress
                    // Compared after the clamp, so any raw progress under 0.01 maps to the same 0
                    // and does not cause repeated rebuilds.
                    if (this.lastBarProgress != newBarProgress) {
                        this.onTimeFormatChanged()
                        this.lastBarProgress = this.barProgress
                    }
                    this.getComplicationList().getComplication(9)
                        .updateBounds(RectF())
                    // mvpMatrix is shared scratch space: it is set to viewProjection times the
                    // bar's model matrix just before the bar program reads it.
                    Matrix.multiplyMM(
                        this.mvpMatrix,
                        0,
                        this.viewProjectionMatrix,
                        0,
                        this.barModel.getMetrix(),
                        0
                    )
                    // The program receives the fill fraction and barColor along with the bar model
                    // and matrix.
                    this.barProgressProgram.draw(
                        this.barModel.model,
                        this.mvpMatrix,
                        this.barProgress,
                        this.barColor
                    )
                }

                // draw the heart rate, steps, calories and distance icons
                this.heartRateIconModel.draw(this.normalBlendProgram)
                this.stepsIconModel.draw(this.normalBlendProgram)
                this.caloriesIconModel.draw(this.normalBlendProgram)
                this.distanceIconModel.draw(this.normalBlendProgram)

                // set and draw day/month
                val time = Calendar.getInstance()
                // One Calendar read feeds both formats, so month and day come from the same
                // instant; month 3 and day 5 give "03/05".
                val month = SimpleDateFormat("MM", Locale.getDefault()).format(time.getTime().time)
                val day = SimpleDateFormat("dd", Locale.getDefault()).format(time.getTime().time)
                this.dayMonthText.setText("$month/$day")

                // set and draw watch time
                this.hourText.draw(this.textColor.getPrimaryRgba())
                this.minuteText.draw(this.textColor.getPrimaryRgba())
                this.dayMonthText.draw(this.dayMonthColor)

                // Place text in complications
                val context: Context? = this.contextRef.get()
                if (context != null) {
                    val inRetailMode = DeviceHelper.isRetailStatusEnabled(context)
                    // Retail mode shows a fixed heart rate of 106 and fixed stat values instead of
                    // sensor and complication data.
                    val heartRate =
                        if (inRetailMode) 106 else HeartRateSensor.getHeartRate(context)

                    var heartRateText = "--"
                    // A positive reading shows the number and moves the text to y = 93 / 113.5 =
                    // 0.81938326, level with the heart icon; otherwise an earlier value is kept
                    // unless it is "0.0" or "--", which falls back to "--". The y is not reset
                    // when the reading drops back.
                    if (heartRate > 0) {
                        heartRateText = heartRate.toString()
                        this.fitHeartText.positionX = 0.6784141f
                        this.fitHeartText.positionY = 0.81938326f
                    } else if (this.fitHeartText
                            .text != "0.0" && this.fitHeartText.text != "--"
                    ) {
                        heartRateText = this.fitHeartText.text
                    }
                    this.fitHeartText.setText(heartRateText)

                    if (inRetailMode) {
                        this.distanceText.setText("5.3")
                        this.caloriesText.setText("1987")
                        this.fitStepsText.setText("6762")


                        // move texts to higher position
                        this.caloriesText.positionX = 0.6784141f
                        this.caloriesText.positionY = -0.3524229f
                        this.distanceText.positionX = 0.6696035f
                        this.distanceText.positionY = -0.94273126f
                        this.fitStepsText.positionX = 0.6696035f
                        this.fitStepsText.positionY = 0.23348017f
                    } else {
                        // update proportional positions for texts
                        this.layoutComplication(
                            this.caloriesText,
                            1,
                            77f,
                            -40f
                        )
                        this.layoutComplication(
                            this.distanceText,
                            10,
                            76f,
                            -107f
                        )
                        this.layoutComplication(
                            this.fitStepsText,
                            7,
                            76f,
                            26.5f
                        )
                    }
                }


                // All four stat values use the text color's primary RGBA.
                this.fitHeartText.draw(this.textColor.getPrimaryRgba())
                this.fitStepsText.draw(this.textColor.getPrimaryRgba())
                this.caloriesText.draw(this.textColor.getPrimaryRgba())
                this.distanceText.draw(this.textColor.getPrimaryRgba())
                // refresh decomposition in case of updated texts
                if (this.fitHeartText.text != this.lastHeartText || this.fitStepsText.text != this.lastStepsText || this.caloriesText.text != this.lastCaloriesText || this.distanceText.text != this.lastDistanceText) {
                    // All four cached texts are stored together, so a single rebuild covers any
                    // mix of changes.
                    this.lastHeartText = this.fitHeartText.text
                    this.lastCaloriesText = this.caloriesText.text
                    this.lastStepsText = this.fitStepsText.text
                    this.lastDistanceText = this.distanceText.text
                    this.onTimeFormatChanged()
                }
            }
        }
    }

    /**
     * Installs a named accent style on the four icons. The accent_color style gives the steps,
     * calories and distance icons color slots 1, 2 and 3, leaves the heart icon's index as it is,
     * and uses a white bar and cyan date; any other style puts those three icons on slot 0 and
     * uses its primary color for bar and date, so a style with a red primary turns both red. The
     * decomposition is rebuilt last.
     */
    override fun setAccentColor(accentColor: StyleElement) {
        this.accentColor = accentColor
        this.heartRateIconModel.setStyleElement(this.accentColor)
        this.stepsIconModel.setStyleElement(this.accentColor)
        this.distanceIconModel.setStyleElement(this.accentColor)
        this.caloriesIconModel.setStyleElement(this.accentColor)
        if (this.accentColor.styleId == "accent_color") {
            this.stepsIconModel.colorIndex = 1
            this.caloriesIconModel.colorIndex = 2
            this.distanceIconModel.colorIndex = 3
            this.barColor = Colors.WHITE
            this.dayMonthColor = StyleOptions.companion.cyanElement.getPrimaryRgba()
        } else {
            this.stepsIconModel.colorIndex = 0
            this.caloriesIconModel.colorIndex = 0
            this.distanceIconModel.colorIndex = 0
            this.barColor = this.accentColor.getPrimaryRgba()
            this.dayMonthColor = this.accentColor.getPrimaryRgba()
        }
        onTimeFormatChanged()
    }

    /**
     * Returns the same accent element as getAccentColor.
     */
    fun getItem(): StyleElement {
        return this.accentColor
    }

    override fun getAccentColor(): StyleElement = this.accentColor

    /**
     * Order matters: the base setup runs first, the models load at their offsets, the text sprites
     * are created before anything reads them, and contextRef is assigned before the saved colors
     * are applied because the accent setters end in onTimeFormatChanged, which reads it and the
     * stat texts.
     */
    override fun onCreate(context: Context) {
        super.onCreate(context)
        this.backgroundModel.loadModel(context)
        // The icons share the first offset 45.5 and take 93, 26.5, -40 and -107 as the second, the
        // same values drawFrame uses for the heart text row and passes to layoutComplication as y.
        this.logoModel.loadModel(context, 0.0f, 164.5f)
        this.barModel.loadModel(context, 0.0f, 0.0f)
        this.heartRateIconModel.loadModel(context, 45.5f, 93.0f)
        this.stepsIconModel.loadModel(context, 45.5f, 26.5f)
        this.caloriesIconModel.loadModel(context, 45.5f, -40.0f)
        this.distanceIconModel.loadModel(context, 45.5f, -107.0f)

        // set up text elements
        this.hourText = FitTextSprite(context, "fs_font_files/Lato-Bold.ttf")
        // Hour and minute are right-anchored at the same x, one above the other, with the same
        // bounds.
        this.hourText.anchor = TextSprite.TextAnchor.CenterYRight
        this.hourText.positionX = -0.36123347f
        this.hourText.positionY = 0.6167401f
        this.hourText.setBounds(RectFactory.createRect(0.0f, 0.0f, 0.44052863f, 0.16079295f))

        this.minuteText = FitTextSprite(context, "fs_font_files/Lato-Bold.ttf")
        this.minuteText.anchor = TextSprite.TextAnchor.CenterYRight
        this.minuteText.positionX = -0.36123347f
        this.minuteText.positionY = -0.26431718f
        this.minuteText.setBounds(RectFactory.createRect(0.0f, 0.0f, 0.44052863f, 0.16079295f))

        this.dayMonthText = FitTextSprite(context, "fs_font_files/Lato-Black-Fixed.ttf")
        this.dayMonthText.anchor = TextSprite.TextAnchor.CenterYRight
        this.dayMonthText.positionX = -0.4229075f
        this.dayMonthText.positionY = -0.95154184f
        this.dayMonthText.setBounds(RectFactory.createRect(0.0f, 0.0f, 0.44052863f, 0.057268724f))

        // The stat texts are left-anchored and start as "--"; the heart, calories and distance
        // start y values equal the no-data layout, e.g. (93 - 8) / 113.5 = 0.7488987 for heart and
        // (-107 - 8) / 113.5 = -1.0132159 for distance.
        this.fitHeartText = FitTextSprite(context, "fs_font_files/Lato-Bold.ttf")
        this.fitHeartText.anchor = TextSprite.TextAnchor.CenterYLeft
        this.fitHeartText.positionX = 0.6784141f
        this.fitHeartText.positionY = 0.7488987f
        this.fitHeartText.setBounds(RectFactory.createRect(0.0f, 0.0f, 0.44052863f, 0.057268724f))
        this.fitHeartText.setText("--")

        this.fitStepsText = FitTextSprite(context, "fs_font_files/Lato-Bold.ttf")
        this.fitStepsText.anchor = TextSprite.TextAnchor.CenterYLeft
        this.fitStepsText.positionX = 0.6696035f
        this.fitStepsText.positionY = 0.23348017f
        this.fitStepsText.setBounds(RectFactory.createRect(0.0f, 0.0f, 0.44052863f, 0.057268724f))
        this.fitStepsText.setText("--")

        this.caloriesText = FitTextSprite(context, "fs_font_files/Lato-Bold.ttf")
        this.caloriesText.anchor = TextSprite.TextAnchor.CenterYLeft
        this.caloriesText.positionX = 0.6784141f
        this.caloriesText.positionY = -0.4229075f
        this.caloriesText.setBounds(RectFactory.createRect(0.0f, 0.0f, 0.44052863f, 0.057268724f))
        this.caloriesText.setText("--")

        this.distanceText = FitTextSprite(context, "fs_font_files/Lato-Bold.ttf")
        this.distanceText.anchor = TextSprite.TextAnchor.CenterYLeft
        this.distanceText.positionX = 0.6696035f
        this.distanceText.positionY = -1.0132159f
        this.distanceText.setBounds(RectFactory.createRect(0.0f, 0.0f, 0.44052863f, 0.057268724f))
        this.distanceText.setText("--")

        (WatchFaceUtils.statusHelper as AppComponent2).zenreRiaInjector.injectMembers(this)

        this.contextRef = WeakReference(context)

        // obtain the calories and distance provider instances
        CaloriesUpdater.getInstance()
        DistanceUpdater.getInstance()

        // configure colors now
        val config: ZenreRiaConfig = ZenreRiaConfig.getInstance(context)
        val json = config.getSavedJson()
        Log.i("ZenreRia", "Json: $json")
        // An empty saved JSON yields a default FSStyleData; otherwise it is parsed with the client
        // from DeviceInfo.
        config.styleData =
            if (TextUtils.isEmpty(json)) FSStyleData() else DeviceInfo.getInstance().client
                .fromJson(json, FSStyleData::class.java)
        val styleOptions = StyleOptions()
        val styleDataSample = config.styleData
        val textColorId: String? = styleDataSample.textColor
        val textColorRGBA: FloatArray? = styleDataSample.textColorizedRGBA
        // A text color id of "colorized" with saved RGBA goes through setAccentRgba; any other id
        // is looked up with findTextColorable, and no id falls back to white.
        if (textColorId != null && textColorRGBA != null && textColorId == "colorized") {
            val instance = Instance
            instance.setAccentRgba(styleDataSample.textColorizedRGBA)
        } else {
            val instance = Instance
            val textColor = if (textColorId != null) {
                styleOptions.findTextColorable(textColorId)
            } else {
                StyleOptions.companion.whiteElement
            }
            instance.textColor = textColor
            instance.logoModel.setStyleElement(textColor)
        }
        val accentColorId: String? = styleDataSample.accentColor
        val accentColorRGBA: FloatArray? = styleDataSample.accentColorizedRGBA
        // "colorized" with saved RGBA goes through setTransform, any other id (including
        // "colorized" without RGBA) through getAccentStyle and setAccentColor, and no id to the
        // default accent element; each path ends in a decomposition rebuild.
        if (accentColorId != null && accentColorRGBA != null && accentColorId == "colorized") {
            val instance: ZenreRiaFace = Instance
            instance.setTransform(styleDataSample.accentColorizedRGBA)
        } else if (accentColorId != null) {
            val instance: ZenreRiaFace = Instance
            val accentColor = styleOptions.getAccentStyle(accentColorId)
            instance.setAccentColor(accentColor)
        } else {
            val instance: ZenreRiaFace = Instance
            instance.setAccentColor(StyleOptions.companion.accentElement)
        }

        // The time is filled in last so hour and minute strings exist before the first frame;
        // super.updateComplications is called directly and the override's formatting is repeated
        // after it.
        this.updateTimeFormat()
        val currentHour = this.getHourOfDay()
        val currentMinute = this.getMinute()
        super.updateComplications(currentHour, currentMinute)
        val displayHour = this.getDisplayHour(this.is24Hour)
        // Pads to two digits: hour 7 becomes "07", minute 5 becomes "05", and 12 stays "12".
        val formattedDisplayHour = if (displayHour >= 10) "$displayHour" else "0$displayHour"
        val formattedDisplayMinute = if (currentMinute >= 10) "$currentMinute" else "0$currentMinute"
        this.hourText.setText(formattedDisplayHour)
        this.minuteText.setText(formattedDisplayMinute)
    }

    /**
     * The hour shown comes from getDisplayHour with the 24-hour setting rather than from the hour
     * argument, while the minute argument is used directly.
     */
    override fun updateComplications(hour: Int, minute: Int) {
        super.updateComplications(hour, minute)
        val displayHour = this.getDisplayHour(this.is24Hour)
        val formattedDisplayHour = if (displayHour >= 10) "$displayHour" else "0$displayHour"
        val formattedDisplayMinute = if (minute >= 10) "$minute" else "0$minute"
        this.hourText.setText(formattedDisplayHour)
        this.minuteText.setText(formattedDisplayMinute)
    }

    /**
     * Returns the text color RGBA, the value setAccentRgba stores.
     */
    override fun getAccentRgba(): FloatArray {
        return this.textColorRgba
    }

    /**
     * Colorizes the text with an arbitrary RGBA through the companion colorizedElement written at
     * slot 0; the texts pick it up on the next frame through textColor, and unlike setTransform no
     * decomposition rebuild follows.
     */
    override fun setAccentRgba(rgba: FloatArray) {
        val styleElement: StyleElement = StyleOptions.companion.colorizedElement
        styleElement.setColorRgba(0, rgba)
        this.textColor = styleElement
        this.textColorRgba = rgba
        // The logo takes the new text element.
        this.logoModel.setStyleElement(styleElement)
    }
}
