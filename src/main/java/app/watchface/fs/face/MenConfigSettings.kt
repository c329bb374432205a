package app.watchface.fs.face

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.watchface.JsonConfig
import app.watchface.common.data.DataAcquirer
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData

class MenConfigSettings private constructor(context: Context)
    : JsonConfig("FSMen", context) {

    lateinit var styleData: FSStyleData

    override fun onLoad() {

        val data = loadJson()
        styleData = if (TextUtils.isEmpty(data)) FSStyleData() else DataAcquirer.getInstance().gson.fromJson(data!!, FSStyleData::class.java)

        val popStyles = PopDialStyles()
        val watchFaceRenderer = MenWatchFaceRenderer.getInstance()

        // Lookup is by id; an id with no matching style leaves the renderer's pop color unchanged.
        if (styleData.popColor != null) {
            val style = popStyles.findStyleById(styleData.popColor)
            if (style != null) {
                watchFaceRenderer.popColor = style
            }
        }

        // A null stored RGBA keeps the renderer's existing value rather than clearing it.
        if (styleData.popColorizedRGBA != null) {
            watchFaceRenderer.popColorRgba = styleData.popColorizedRGBA
        }

        // Always applied, so data without this field sets the renderer to the default held by a
        // fresh FSStyleData.
        MenWatchFaceRenderer.getInstance().backgroundImageMode = styleData.isBackgroundImageMode
    }

    /**
     * Reads all three values from the renderer so the saved JSON matches what onLoad restores.
     */
    override fun prepareJson() {
        val watchFaceRenderer = MenWatchFaceRenderer.getInstance()
        styleData.popColor = watchFaceRenderer.popColor.styleId
        styleData.popColorizedRGBA = watchFaceRenderer.popColorRgba
        styleData.isBackgroundImageMode = MenWatchFaceRenderer.getInstance().backgroundImageMode
    }

    override fun initialize() {
        val data = loadJson()
        styleData = if (TextUtils.isEmpty(data)) FSStyleData() else DataAcquirer.getInstance().gson.fromJson(data!!, FSStyleData::class.java)
    }

    override fun toJson(): String {
        return DataAcquirer.getInstance().gson.toJson(styleData)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: MenConfigSettings? = null

        init {
            // Creates the renderer as soon as this class is loaded
            MenWatchFaceRenderer.getInstance()
        }

        /**
         * Needs a non-null context only on the first call; the instance is then reused, and the
         * renderer already exists from the companion init.
         */
        fun getInstance(context: Context?): MenConfigSettings {
            if (instance == null) {
                if (context == null) {
                    throw IllegalStateException("CANNOT INITIALIZE FSMen CONFIG SETTINGS WITH NULL CONTEXT")
                }
                instance = MenConfigSettings(context)
            }

            return instance as MenConfigSettings
        }
    }
}
