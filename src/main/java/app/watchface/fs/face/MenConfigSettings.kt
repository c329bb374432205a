/*
 * Stores the FSMen face's pop colour, custom RGBA and background image mode as JSON, and moves
 * them to and from the FSWatchFaceRenderer singleton. onLoad parses the saved string, looks up the
 * pop colour by id and writes the results into the renderer. prepareJson reads the renderer's
 * current values back into styleData before toJson serializes it. initialize parses without
 * touching the renderer. styleData is lateinit, so it must be loaded before prepareJson or toJson
 * is called.
 */
package app.watchface.fs.face

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.watchface.JsonConfig
import app.fitness.DeviceInfo
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData

class MenConfigSettings private constructor(context: Context)
    : JsonConfig("FSMen", context) {

    lateinit var styleData: FSStyleData

    override fun onLoad() {

        val data = savedJson
        styleData = if (TextUtils.isEmpty(data)) FSStyleData() else DeviceInfo.getInstance().client.fromJson(data!!, FSStyleData::class.java)

        val popStyles = PopDialStyles()
        val watchFaceRenderer = FSWatchFaceRenderer.instance

        if (styleData.popColor != null) {
            // An unknown id yields null, and the renderer then keeps its present pop colour.
            val style = popStyles.findPopColorable(styleData.popColor)
            if (style != null) {
                watchFaceRenderer.popColor = style
            }
        }

        if (styleData.popColorizedRGBA != null) {
            watchFaceRenderer.popColorRgba = styleData.popColorizedRGBA
        }

        // Unlike the colour fields, this is written without a null check, so a missing or empty
        // save sets the renderer to FSStyleData's default mode.
        FSWatchFaceRenderer.instance.backgroundImageMode = styleData.isBackgroundImageMode
    }

    override fun prepareJson() {
        val watchFaceRenderer = FSWatchFaceRenderer.instance
        styleData.popColor = watchFaceRenderer.popColor.styleId
        styleData.popColorizedRGBA = watchFaceRenderer.popColorRgba
        styleData.isBackgroundImageMode = FSWatchFaceRenderer.instance.backgroundImageMode
    }

    override fun initialize() {
        val data = savedJson
        styleData = if (TextUtils.isEmpty(data)) FSStyleData() else DeviceInfo.getInstance().client.fromJson(data!!, FSStyleData::class.java)
    }

    override fun toJson(): String {
        return DeviceInfo.getInstance().client.toJson(styleData)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: MenConfigSettings? = null

        init {
            // Creates the renderer as soon as this class is loaded
            FSWatchFaceRenderer.instance
        }

        @JvmStatic
        fun getInstance(context: Context?): MenConfigSettings {
            if (instance == null) {
                if (context == null) {
                    throw IllegalStateException("CANNOT INITIALIZE FSMen CONFIG SETTINGS WITH NULL CONTEXT")
                }
                // Only the first call needs a context; later calls return this instance and ignore
                // the argument.
                instance = MenConfigSettings(context)
            }

            return instance as MenConfigSettings
        }
    }
}
