/*
 * Keeps the defender dial's style and date toggle in JSON form. onLoad parses the saved string,
 * finds the stored style id in the dial_styleable list and sets both values on the DefenderDial
 * singleton. prepareJson copies the dial's current style id and showDate back into styleData,
 * which toJson then serializes. initialize only parses.
 */
package dial.defender

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.watchface.JsonConfig
import app.fitness.DeviceInfo
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData

class DefenderConfigSettings private constructor(name: String, context: Context) : JsonConfig(name, context) {

    lateinit var styleData: FSStyleData

    override fun onLoad() {

        val data = savedJson
        // TextUtils.isEmpty also treats null as empty, so the not-null assertion runs only on a
        // non-empty string; otherwise defaults are used.
        styleData = if (TextUtils.isEmpty(data)) FSStyleData() else DeviceInfo.getInstance().client.fromJson(data!!, FSStyleData::class.java)

        val dialStyles = DialColorStyles()

        if (styleData.dialStyle != null) {
            // A style id that is not found returns null, and the dial then keeps its current
            // style.
            val style = dialStyles.findStyle(dialStyles.getElementList("dial_styleable"), styleData.dialStyle)
            if (style != null) {
                DefenderDial.getInstance().setDialStyle(style)
            }
        }

        // This is applied even when the saved data was empty, in which case showDate takes
        // FSStyleData's default.
        DefenderDial.getInstance().showDate = styleData.isUsingDateToggle
    }

    override fun prepareJson() {
        val dial = DefenderDial.getInstance()
        styleData.dialStyle = dial.dialStyle.styleId
        styleData.isUsingDateToggle = dial.showDate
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
        private var instance: DefenderConfigSettings? = null

        fun getInstance(context: Context?): DefenderConfigSettings {
            if (instance == null) {
                if (context == null) {
                    throw IllegalStateException("CANNOT INITIALIZE FS_Defender CONFIG SETTINGS WITH NULL CONTEXT")
                }
                // Only the first call needs a context; later calls return this instance and ignore
                // the argument.
                instance = DefenderConfigSettings("FS_Defender", context)
            }

            return instance as DefenderConfigSettings
        }
    }
}
