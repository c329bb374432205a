/*
 * Saves and restores the hero watch face's pop colour. onLoad parses the saved JSON, resolves the
 * stored pop colour id against the pop_colorable list, and applies it and any custom RGBA value to
 * the HeroWatchFace singleton. prepareJson copies both values back from the face, and toJson
 * serializes styleData. initialize only parses and does not touch the face. Calling prepareJson or
 * toJson before either loader throws, because styleData is lateinit.
 */
package app.watchface.colorable

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.watchface.JsonConfig
import app.fitness.DeviceInfo
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData

class HeroConfigSettings private constructor(context: Context) :
    JsonConfig("FS_Hero", context) {

    lateinit var styleData: FSStyleData

    override fun onLoad() {
        val data = getSavedJson()

        // A null or empty saved string gives a fresh FSStyleData rather than a parse.
        styleData = if (TextUtils.isEmpty(data)) {
            FSStyleData()
        } else {
            DeviceInfo.getInstance().client.fromJson(data, FSStyleData::class.java)
        }

        val message = "JSON: " + DeviceInfo.getInstance().client.toJson(styleData)

        val popStyles = ColorableStyles()

        // Each setting is applied only when it is present, so a fresh FSStyleData leaves the
        // face's current colour and RGBA as they are.
        if (styleData.popColor != null) {
            val style = popStyles.findStyle(
                popStyles.getElementList(
                    "pop_colorable"
                ), styleData.popColor
            )
            if (style != null) {
                HeroWatchFace.getInstance().setColor(style)
            }
        }

        if (styleData.popColorizedRGBA != null) {
            HeroWatchFace.getInstance().colorizedRgba = styleData.popColorizedRGBA
        }


    }

    override fun prepareJson() {
        HeroWatchFace.getInstance().run {
            styleData.popColor = popColor.styleId
            styleData.popColorizedRGBA = colorizedRgba
        }

    }

    override fun initialize() {
        val data = getSavedJson()
        styleData = if (TextUtils.isEmpty(data)) {
            FSStyleData()
        } else {
            DeviceInfo.getInstance().client.fromJson(data, FSStyleData::class.java)
        }
    }

    override fun toJson(): String {
        return DeviceInfo.getInstance().client.toJson(styleData)
    }

    companion object {
        val tag = HeroConfigSettings::class.java.simpleName

        @SuppressLint("StaticFieldLeak")
        private var instance: HeroConfigSettings? = null

        /**
         * Only the first call needs a non-null context, which creates the instance. Later calls
         * return that same instance and ignore the argument.
         */
        @JvmStatic fun getInstance(context: Context?): HeroConfigSettings {
            if (instance == null) {
                if (context == null) {
                    throw IllegalStateException("CANNOT INITIALIZE FS_Hero CONFIG SETTINGS WITH NULL CONTEXT")
                }
                instance = HeroConfigSettings(context)
            }

            return instance as HeroConfigSettings
        }
    }
}
