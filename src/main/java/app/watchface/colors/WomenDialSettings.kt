/*
 * Keeps the dial's style as JSON through JsonConfig, built with "FSWomenDial", and moves it
 * between a stored FSStyleData and the singleton WomenDialRenderer. initialize and onLoad decode
 * the saved JSON, with empty text giving defaults, and onLoad also pushes the style, custom RGBA
 * and background mode into the renderer. prepareJson copies the renderer's current values back
 * into styleData, which toJson then serialises.
 */
package app.watchface.colors

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.watchface.ColorCatalog
import app.watchface.JsonConfig
import app.fitness.DeviceInfo
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData

class WomenDialSettings private constructor(context: Context?) :
    JsonConfig("FSWomenDial", context) {

    /**
     * Must be set by initialize or onLoad before prepareJson or toJson reads it.
     */
    lateinit var styleData: FSStyleData

    override fun onLoad() {
        val json = savedJson
        styleData = if (TextUtils.isEmpty(json)) {
            FSStyleData()
        } else {
            DeviceInfo.getInstance().client.fromJson(json!!, FSStyleData::class.java)
        }


        val catalog: ColorCatalog = PopColorableStyles()
        val renderer = WomenDialRenderer.getInstance()

        styleData.popColor?.let { popColor ->
            val style = catalog.findPopColorable(popColor)
            if (style != null) {
                renderer.popColor = style
            }
        }
        styleData.popColorizedRGBA?.let {
            renderer.colorizedRgba = it
        }
        renderer.isBackgroundImageMode = styleData.isBackgroundImageMode
    }

    override fun prepareJson() {
        val renderer = WomenDialRenderer.getInstance()
        styleData.popColor = renderer.popColor.styleId
        styleData.popColorizedRGBA = renderer.colorizedRgba
        styleData.isBackgroundImageMode = renderer.isBackgroundImageMode
    }

    override fun initialize() {
        val json = savedJson
        styleData = if (TextUtils.isEmpty(json)) {
            FSStyleData()
        } else {
            DeviceInfo.getInstance().client.fromJson(json!!, FSStyleData::class.java)
        }
    }

    override fun toJson(): String {
        return DeviceInfo.getInstance().client.toJson(styleData)
    }

    companion object {
        /**
         * Runs on first use of the companion and creates the renderer before any settings touch
         * it.
         */
        init {
            // Make sure the renderer exists before any settings are applied to it
            WomenDialRenderer.getInstance()
        }

        @SuppressLint("StaticFieldLeak")
        private var instance: WomenDialSettings? = null

        @JvmStatic
        fun getInstance(context: Context?): WomenDialSettings {
            if (instance == null) {
                if (context != null) {
                    instance = WomenDialSettings(context)
                } else {
                    throw IllegalStateException("CANNOT INITIALIZE FSWomenDial CONFIG SETTINGS WITH NULL CONTEXT")
                }
            }
            return instance as WomenDialSettings
        }
    }
}
