/*
 * Saves the New Rainbow face's selected style id as JSON through JsonConfig, starting from option
 * A's id set in init. onLoad reads the saved JSON if there is any and maps the id to one of five
 * RainbowStyles options. It applies that element to the face's background, hands and ambient
 * parts, then sets per-style hand transforms and, for options A, B and E, styles the three
 * complications. prepareJson copies the face's current color id back, and toJson serializes
 * styleData with the DeviceInfo client.
 */
package app.watchface.newrainbow

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.fitness.DeviceInfo
import app.watchface.JsonConfig
import app.watchface.StyleElement
import com.solrerio.wearables.fs.faces.newrainbow.FSNewRainbowStyleData

class NewRainbowConfig private constructor(context: Context?) : JsonConfig("new_rainbow", context) {
    /**
     * Holds option A's id from init until saved JSON replaces it. When the saved JSON is empty,
     * onLoad and initialize leave the current value in place.
     */
    var styleData: FSNewRainbowStyleData

    override fun onLoad() {
        val json = savedJson
        Log.e("NewRainbowConfig", "Json: $json")
        if (!TextUtils.isEmpty(json)) {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSNewRainbowStyleData::class.java)
        }
        "Current Style Data : " + styleData.idStyle

        val watchFace: NewRainbowWatchFace = NewRainbowWatchFace.instance

        var styleElement: StyleElement
        val idStyle = styleData.idStyle
        // Ids are compared with their trailing slash. Any other id, including option_a/ and an
        // empty or unknown one, falls through to option A.
        styleElement = when (idStyle) {
            "option_b/" -> RainbowStyles.options.getOptionB()
            "option_c/" -> RainbowStyles.options.getOptionC()
            "option_d/" -> RainbowStyles.options.getOptionD()
            "option_e/" -> RainbowStyles.options.getOptionE()
            else -> RainbowStyles.options.getOptionA()
        }
        // The second when switches on the element's own styleId, not the saved id. So an
        // unrecognised saved id gets option A's element and then whichever transform branch that
        // element's id selects.
        watchFace.background.setStyleElement(styleElement)
        watchFace.secondHand.setStyleElement(styleElement)
        watchFace.minuteHand.setStyleElement(styleElement)
        watchFace.hourHand.setStyleElement(styleElement)
        watchFace.ambientMinuteHand.setStyleElement(styleElement)
        watchFace.ambientHourHand.setStyleElement(styleElement)
        watchFace.ambientBackground.setStyleElement(styleElement)
        // Options C and D, and unknown styles, leave the complications untouched
        when (styleElement.styleId) {
            "option_d/" -> {
                // Each ambient hand gets the same values as its interactive hand. For example,
                // option_d/ gives both minute hands 75.5 and both hour hands 44. No ambient second
                // hand is set.
                watchFace.secondHand.initTransform(0f, 0f)
                watchFace.minuteHand.initTransform(0f, 75.5f)
                watchFace.hourHand.initTransform(0f, 44f)
                watchFace.ambientMinuteHand.initTransform(0f, 75.5f)
                watchFace.ambientHourHand.initTransform(0f, 44f)
                return
            }
            "option_c/" -> {
                watchFace.secondHand.initTransform(0f, 73f)
                watchFace.minuteHand.initTransform(0f, 86.5f)
                watchFace.hourHand.initTransform(0f, 58f)
                watchFace.ambientMinuteHand.initTransform(0f, 86.5f)
                watchFace.ambientHourHand.initTransform(0f, 58f)
                return
            }
            "option_b/" -> {
                watchFace.secondHand.initTransform(0f, 72f)
                watchFace.minuteHand.initTransform(0f, 81.5f)
                watchFace.hourHand.initTransform(0f, 59.5f)
                watchFace.ambientMinuteHand.initTransform(0f, 81.5f)
                watchFace.ambientHourHand.initTransform(0f, 59.5f)
            }
            "option_a/" -> {
                watchFace.secondHand.initTransform(0f, 65.5f)
                watchFace.minuteHand.initTransform(0f, 96.5f)
                watchFace.hourHand.initTransform(0f, 61f)
                watchFace.ambientMinuteHand.initTransform(0f, 96.5f)
                watchFace.ambientHourHand.initTransform(0f, 61f)
            }
            "option_e/" -> {
                watchFace.secondHand.initTransform(0f, 54.5f)
                watchFace.minuteHand.initTransform(0f, 81f)
                watchFace.hourHand.initTransform(0f, 51.5f)
                watchFace.ambientMinuteHand.initTransform(0f, 81f)
                watchFace.ambientHourHand.initTransform(0f, 51.5f)
            }
            else -> return
        }
        // This is only reached from the option_b/, option_a/ and option_e/ branches, because the
        // others return.
        watchFace.complication3hr.setStyleElement(styleElement)
        watchFace.complication6hr.setStyleElement(styleElement)
        watchFace.complication9hr.setStyleElement(styleElement)
    }

    public override fun prepareJson() {
        // Must run before toJson so the saved id matches the style the face currently shows.
        styleData.idStyle = NewRainbowWatchFace.instance.getColor().styleId
    }

    public override fun initialize() {
        val json = savedJson
        Log.e("NewRainbowConfig", "Json: $json")
        if (!TextUtils.isEmpty(json)) {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSNewRainbowStyleData::class.java)
        }
    }

    public override fun toJson(): String {
        return DeviceInfo.getInstance().client.toJson(styleData)
    }

    companion object {
        private var instance: NewRainbowConfig? = null
        /**
         * Throws IllegalStateException only when no instance exists yet and the context is null.
         * Once an instance exists, the context argument is ignored.
         */
        @JvmStatic fun getInstance(context: Context?): NewRainbowConfig {
            if (instance == null) {
                if (context == null) {
                    throw IllegalStateException("CANNOT INITIALIZE new_rainbow CONFIG SETTINGS WITH NULL CONTEXT")
                }
                instance = NewRainbowConfig(context)
            }
            return instance!!
        }

        val placeholder: NewRainbowConfig? = null
        val defaultStyle = RainbowStyles.options.getOptionA()
    }

    /**
     * Gives styleData option A's id so that onLoad, prepareJson and toJson have data even when
     * nothing has been saved.
     */
    init {
        val defaultElement = RainbowStyles.options.getOptionA()
        styleData = FSNewRainbowStyleData(defaultElement.styleId)
    }
}
