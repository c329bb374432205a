/*
 * Persists the floral dial's chosen style as JSON. Loading parses the saved string into
 * FSStyleData and pushes the stored style id onto the FloralDial singleton. Saving reads the
 * dial's current style id back into styleData, and toJson then serializes it. styleData is
 * lateinit, so calling prepareJson or toJson before onLoad or initialize throws.
 */
package app.dial.floral

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.watchface.JsonConfig
import app.fitness.DeviceInfo
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData

class FloralConfigSettings private constructor(name: String, context: Context)
    : JsonConfig(name, context) {

    lateinit var styleData: FSStyleData

    override fun onLoad() {

        val data = savedJson
        // An empty or null saved string yields a default FSStyleData instead of being parsed, so
        // the not-null assertion only runs on a non-empty string.
        styleData = if (TextUtils.isEmpty(data)) FSStyleData() else DeviceInfo.getInstance().client.fromJson(data!!, FSStyleData::class.java)

        val dialStyles = FloralStyleOptions()

        if (styleData.dialStyle != null) {
            // An id that is not in the dial_styleable list gives null, which leaves the dial's
            // current style unchanged.
            val style = dialStyles.findStyle(dialStyles.getElementList("dial_styleable"), styleData.dialStyle)
            if (style != null) {
                FloralDial.getInstance().setDialStyle(style)
            }
        }
    }

    override fun prepareJson() {
        val dial = FloralDial.getInstance()
        styleData!!.dialStyle = dial.dialStyle.styleId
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
        private var instance: FloralConfigSettings? = null

        fun getInstance(context: Context?): FloralConfigSettings {
            if (instance == null) {
                if (context == null) {
                    throw IllegalStateException("CANNOT INITIALIZE FS_Floral CONFIG SETTINGS WITH NULL CONTEXT")
                }
                instance = FloralConfigSettings("FS_Floral", context)
            }

            return instance as FloralConfigSettings
        }
    }
}
