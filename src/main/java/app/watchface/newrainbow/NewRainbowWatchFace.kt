/*
 * Draws an analog watch face from textured models: a background, hour, minute and second hands,
 * three complication frames, and ambient versions of the background and two hands. Each part's
 * look and hand offsets follow one of five style ids. onCreate loads every model, reads the saved
 * style from NewRainbowConfig (falling back to option A), and applies it to the shared singleton's
 * parts. setColor applies a style again later, and getColor reads it back from the background.
 * Each drawFrame checks which complication slots are filled, then draws either the interactive
 * layers or the ambient background with two hands.
 */
package app.watchface.newrainbow

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.clock.hands.ColorHolder2
import app.di.AppComponent2
import app.di.root.WatchFaceUtils
import app.fitness.DeviceInfo
import app.render.shader.BlendProgram
import app.text.render.Colors
import app.watchface.StyleElement
import app.watchface.WatchFaceRenderer
import com.solrerio.wearables.fs.faces.newrainbow.FSNewRainbowStyleData
import com.solrerio.wearables.fs.util.DrawableModelData
import unnamed.RainbowTextureUpdater

/**
 * Takes the frame loop and the shared matrixHelper from MatrixRendererBase, and uses ColorHolder2
 * so callers can swap the style through setColor and getColor.
 */
class NewRainbowWatchFace : MatrixRendererBase(), ColorHolder2 {

    companion object {
        /**
         * The singleton is created on the first read of instance, and Kotlin's default lazy makes
         * that creation synchronized. onCreate styles this object, which need not be the receiver
         * of onCreate.
         */
        private val instanceLazy = lazy { NewRainbowWatchFace() }
        val instance: NewRainbowWatchFace by instanceLazy
    }

    /**
     * super.onCreate runs first, then injection and model loading. Only after that are styles set,
     * because setStyleElement and initTransform act on the loaded models.
     */
    override fun onCreate(context: Context) {
        super.onCreate(context)
        (WatchFaceUtils.statusHelper as AppComponent2).newRainbowInjector.injectMembers(this)
        movementType = WatchFaceRenderer.MovementType.Quartz
        background.loadModel(context)
        ambientBackground.loadModel(context)
        secondHand.loadModel(context)
        minuteHand.loadModel(context)
        hourHand.loadModel(context)
        ambientMinuteHand.loadModel(context)
        ambientHourHand.loadModel(context)
        // Standard frames sit 127.5 units off centre and the alt frames below sit 100 off. The 9hr
        // and 3hr frames use the first argument with opposite signs, and the 6hr frame uses a
        // negative second argument.
        complication9hr.loadModel(context, -127.5f, 0f, 0f)
        complication6hr.loadModel(context, 0f, -127.5f, 0f)
        complication3hr.loadModel(context, 127.5f, 0f, 0f)
        altComplication9hr.loadModel(context, -100f, 0f, 0f)
        altComplication6hr.loadModel(context, 0f, -100f, 0f)
        altComplication3hr.loadModel(context, 100f, 0f, 0f)
        val configSettings = NewRainbowConfig.getInstance(context)
        val json = configSettings.savedJson
        // Logs the raw saved JSON at error level on every create.
        Log.e("NewRainbowConfig", "Json: $json")
        // When the saved JSON is null or empty, styleData keeps whatever the config already holds.
        if (!TextUtils.isEmpty(json)) {
            // Parses the saved JSON into FSNewRainbowStyleData and stores it back on the config,
            // so later reads of styleData see the persisted choice.
            configSettings.styleData = DeviceInfo.getInstance().client.fromJson(json, FSNewRainbowStyleData::class.java)
        }
        val watchFace = instance
        val style = run {
            val styleData = configSettings.styleData
            StringBuilder("Current Style Data : ").append(styleData.idStyle).toString()
            // Ids are matched exactly, trailing slash included. "option_a/", any unknown id, and
            // an id missing its slash all resolve to option A.
            when (styleData.idStyle) {
                "option_b/" -> RainbowStyles.options.getOptionB()
                "option_c/" -> RainbowStyles.options.getOptionC()
                "option_d/" -> RainbowStyles.options.getOptionD()
                "option_e/" -> RainbowStyles.options.getOptionE()
                else -> RainbowStyles.options.getOptionA()
            }
        }
        // The style goes to the singleton's parts. The seven models below always get it, while the
        // complication frames get it only in some branches of the when.
        watchFace.background.setStyleElement(style)
        watchFace.secondHand.setStyleElement(style)
        watchFace.minuteHand.setStyleElement(style)
        watchFace.hourHand.setStyleElement(style)
        watchFace.ambientMinuteHand.setStyleElement(style)
        watchFace.ambientHourHand.setStyleElement(style)
        watchFace.ambientBackground.setStyleElement(style)
        // Each branch sets hand offsets through initTransform's second argument, and the ambient
        // hands copy the interactive values. For example, option_a uses 96.5 for the minute hand
        // and 61 for the hour hand. Options c and d leave the complication frames unstyled,
        // because they draw the alt frames instead. Option d sets the second hand to 0.
        when (style.styleId) {
            "option_a/" -> {
                watchFace.secondHand.initTransform(0f, 65.5f)
                watchFace.minuteHand.initTransform(0f, 96.5f)
                watchFace.hourHand.initTransform(0f, 61f)
                watchFace.ambientMinuteHand.initTransform(0f, 96.5f)
                watchFace.ambientHourHand.initTransform(0f, 61f)
                watchFace.complication3hr.setStyleElement(style)
                watchFace.complication6hr.setStyleElement(style)
                watchFace.complication9hr.setStyleElement(style)
            }
            "option_b/" -> {
                watchFace.secondHand.initTransform(0f, 72f)
                watchFace.minuteHand.initTransform(0f, 81.5f)
                watchFace.hourHand.initTransform(0f, 59.5f)
                watchFace.ambientMinuteHand.initTransform(0f, 81.5f)
                watchFace.ambientHourHand.initTransform(0f, 59.5f)
                watchFace.complication3hr.setStyleElement(style)
                watchFace.complication6hr.setStyleElement(style)
                watchFace.complication9hr.setStyleElement(style)
            }
            "option_e/" -> {
                watchFace.secondHand.initTransform(0f, 54.5f)
                watchFace.minuteHand.initTransform(0f, 81f)
                watchFace.hourHand.initTransform(0f, 51.5f)
                watchFace.ambientMinuteHand.initTransform(0f, 81f)
                watchFace.ambientHourHand.initTransform(0f, 51.5f)
                watchFace.complication3hr.setStyleElement(style)
                watchFace.complication6hr.setStyleElement(style)
                watchFace.complication9hr.setStyleElement(style)
            }
            "option_c/" -> {
                watchFace.secondHand.initTransform(0f, 73f)
                watchFace.minuteHand.initTransform(0f, 86.5f)
                watchFace.hourHand.initTransform(0f, 58f)
                watchFace.ambientMinuteHand.initTransform(0f, 86.5f)
                watchFace.ambientHourHand.initTransform(0f, 58f)
            }
            "option_d/" -> {
                watchFace.secondHand.initTransform(0f, 0f)
                watchFace.minuteHand.initTransform(0f, 75.5f)
                watchFace.hourHand.initTransform(0f, 44f)
                watchFace.ambientMinuteHand.initTransform(0f, 75.5f)
                watchFace.ambientHourHand.initTransform(0f, 44f)
            }
        }
    }

    /**
     * These flags are refreshed from complicationList at the start of every frame.
     */
    private var complication9hrVisible = false
    private var complication6hrVisible = false
    private var complication3hrVisible = false
    override fun drawFrame(ambient: Boolean) {
        super.drawFrame(ambient)
        // Slot ids map as 3 to 6hr, 0 to 9hr and 1 to 3hr. If complicationList is null, the flags
        // keep their values from the last frame.
        complicationList?.let { list ->
            complication6hrVisible = list.hasComplication(3)
            complication9hrVisible = list.hasComplication(0)
            complication3hrVisible = list.hasComplication(1)
        }
        if (!ambient) {
            background.draw(normalBlendProgram)
            if (visible) {
                // color is getColor(), which is the background's style. Option d gets fully white
                // secondary text and icons, and every other style gets half-white.
                if (color.styleId != "option_d/") {
                    complicationList.setSecondaryColor(Colors.WHITE_HALF)
                    complicationList.setSecondaryIconColor(Colors.WHITE_HALF)
                    complicationList.setIconColor(Colors.WHITE)
                    complicationList.setTextColor(Colors.WHITE)
                } else {
                    complicationList.setSecondaryColor(Colors.WHITE)
                    complicationList.setSecondaryIconColor(Colors.WHITE)
                    complicationList.setIconColor(Colors.WHITE)
                    complicationList.setTextColor(Colors.WHITE)
                }
                if (complication6hrVisible) {
                    // Options c and d draw the alt frame, which shares one texture and never
                    // restyles. Every other style draws the styled frame. The same rule is
                    // repeated for the 9hr and 3hr slots.
                    if (color.styleId != "option_d/" && color.styleId != "option_c/") {
                        complication6hr.draw(normalBlendProgram, false)
                    } else {
                        altComplication6hr.draw(normalBlendProgram, false)
                    }
                }
                if (complication9hrVisible) {
                    if (color.styleId != "option_d/" && color.styleId != "option_c/") {
                        complication9hr.draw(normalBlendProgram, false)
                    } else {
                        altComplication9hr.draw(normalBlendProgram, false)
                    }
                }
                if (complication3hrVisible) {
                    if (color.styleId != "option_d/" && color.styleId != "option_c/") {
                        complication3hr.draw(normalBlendProgram, false)
                    } else {
                        altComplication3hr.draw(normalBlendProgram, false)
                    }
                }
                // Complications are drawn after their frames, so they appear on top of them.
                complicationList.drawAll()
                // Tap feedback goes to the complication at index ambientSeconds, but only while
                // ambientMode is set and the index is non-negative.
                if (ambientMode && ambientSeconds >= 0) {
                    complicationList.getComplication(ambientSeconds).drawTapFeedback()
                }
            }
            // This check compares the whole StyleElement with option D, while the checks above
            // compare styleId. Outside option D, all three shadows are drawn before any hand, so
            // no shadow covers a hand, and the second hand is drawn last at 1f so it sits on top.
            if (color != RainbowStyles.options.getOptionD()) {
                hourHand.drawShadowHand(normalBlendProgram, hourAngle)
                minuteHand.drawShadowHand(normalBlendProgram, minuteAngle)
                secondHand.drawShadowHand(normalBlendProgram, secondAngle)
                hourHand.drawHand(normalBlendProgram, hourAngle)
                minuteHand.drawHand(normalBlendProgram, minuteAngle)
                secondHand.drawHand(normalBlendProgram, secondAngle, 1f)
            } else {
                // Option D draws no shadows, and its second hand is drawn first at 0.3f, beneath
                // the hour and minute hands.
                secondHand.drawHand(normalBlendProgram, secondAngle, 0.3f)
                hourHand.drawHand(normalBlendProgram, hourAngle)
                minuteHand.drawHand(normalBlendProgram, minuteAngle)
            }
        } else {
            // Ambient mode draws only the ambient background and two hands. It has no second hand
            // and no complications.
            ambientBackground.draw(normalBlendProgram)
            ambientHourHand.drawHand(normalBlendProgram, hourAngle)
            ambientMinuteHand.drawHand(normalBlendProgram, minuteAngle)
        }
    }

    /**
     * Applies the same per-style steps as onCreate, but to this object rather than the singleton.
     * Offsets changed in one place have to be changed in the other too.
     */
    override fun setColor(style: StyleElement) {
        background.setStyleElement(style)
        secondHand.setStyleElement(style)
        minuteHand.setStyleElement(style)
        hourHand.setStyleElement(style)
        ambientMinuteHand.setStyleElement(style)
        ambientHourHand.setStyleElement(style)
        ambientBackground.setStyleElement(style)
        when (style.styleId) {
            "option_a/" -> {
                secondHand.initTransform(0f, 65.5f)
                minuteHand.initTransform(0f, 96.5f)
                hourHand.initTransform(0f, 61f)
                ambientMinuteHand.initTransform(0f, 96.5f)
                ambientHourHand.initTransform(0f, 61f)
                complication3hr.setStyleElement(style)
                complication6hr.setStyleElement(style)
                complication9hr.setStyleElement(style)
            }
            "option_b/" -> {
                secondHand.initTransform(0f, 72f)
                minuteHand.initTransform(0f, 81.5f)
                hourHand.initTransform(0f, 59.5f)
                ambientMinuteHand.initTransform(0f, 81.5f)
                ambientHourHand.initTransform(0f, 59.5f)
                complication3hr.setStyleElement(style)
                complication6hr.setStyleElement(style)
                complication9hr.setStyleElement(style)
            }
            "option_e/" -> {
                secondHand.initTransform(0f, 54.5f)
                minuteHand.initTransform(0f, 81f)
                hourHand.initTransform(0f, 51.5f)
                ambientMinuteHand.initTransform(0f, 81f)
                ambientHourHand.initTransform(0f, 51.5f)
                complication3hr.setStyleElement(style)
                complication6hr.setStyleElement(style)
                complication9hr.setStyleElement(style)
            }
            "option_c/" -> {
                secondHand.initTransform(0f, 73f)
                minuteHand.initTransform(0f, 86.5f)
                hourHand.initTransform(0f, 58f)
                ambientMinuteHand.initTransform(0f, 86.5f)
                ambientHourHand.initTransform(0f, 58f)
            }
            "option_d/" -> {
                secondHand.initTransform(0f, 0f)
                minuteHand.initTransform(0f, 75.5f)
                hourHand.initTransform(0f, 44f)
                ambientMinuteHand.initTransform(0f, 75.5f)
                ambientHourHand.initTransform(0f, 44f)
            }
        }
    }

    /**
     * The background holds the current style, and drawFrame's style checks read it through color.
     */
    override fun getColor(): StyleElement {
        return background.styleElement
    }

    /**
     * This must be assigned before the first drawFrame. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var normalBlendProgram: BlendProgram

    /**
     * Each styled model starts on option_a textures with NewRainbowConfig.defaultStyle. It is tied
     * to its own RainbowTextureUpdater entry as the onStyleElementUpdated hook.
     */
    val background = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/option_a/background.png", styleElement = NewRainbowConfig.defaultStyle, onStyleElementUpdated = RainbowTextureUpdater.BACKGROUND)
    val ambientBackground = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/option_a/background_ambient.png", styleElement = NewRainbowConfig.defaultStyle, onStyleElementUpdated = RainbowTextureUpdater.BACKGROUND_AMBIENT)
    val secondHand = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/option_a/second_hand.png", styleElement = NewRainbowConfig.defaultStyle, onStyleElementUpdated = RainbowTextureUpdater.SECOND_HAND)
    val minuteHand = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/option_a/min_hand.png", styleElement = NewRainbowConfig.defaultStyle, onStyleElementUpdated = RainbowTextureUpdater.MIN_HAND)
    val hourHand = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/option_a/hour_hand.png", styleElement = NewRainbowConfig.defaultStyle, onStyleElementUpdated = RainbowTextureUpdater.HOUR_HAND)
    val ambientMinuteHand = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/option_a/ambient_min_hand.png", styleElement = NewRainbowConfig.defaultStyle, onStyleElementUpdated = RainbowTextureUpdater.AMBIENT_MIN_HAND)
    val ambientHourHand = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/option_a/ambient_hour_hand.png", styleElement = NewRainbowConfig.defaultStyle, onStyleElementUpdated = RainbowTextureUpdater.AMBIENT_HOUR_HAND)
    val complication6hr = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/option_a/complication_6hr.png", styleElement = NewRainbowConfig.defaultStyle, onStyleElementUpdated = RainbowTextureUpdater.COMPLICATION_6HR)
    val complication9hr = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/option_a/complication_9hr.png", styleElement = NewRainbowConfig.defaultStyle, onStyleElementUpdated = RainbowTextureUpdater.COMPLICATION_9HR)
    val complication3hr = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/option_a/complication_3hr.png", styleElement = NewRainbowConfig.defaultStyle, onStyleElementUpdated = RainbowTextureUpdater.COMPLICATION_3HR)
    /**
     * The alt frames get no style element or update hook and share one texture path, so they look
     * the same in options c and d.
     */
    private val altComplication9hr = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/complication.png")
    private val altComplication3hr = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/complication.png")
    private val altComplication6hr = DrawableModelData(matrixHelper, textureFile = "fs_new_rainbow/complication.png")
}
