package app.watchface.fsblue

import android.content.Context
import android.text.TextUtils
import app.fitness.DeviceInfo
import app.watchface.JsonConfig
import app.watchface.StyleElement
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData

/**
 * Singleton config under the "fs_blue" key that copies saved FSStyleData onto the FsBlueWatchFace
 * singleton when loading, and copies the watch face state back into FSStyleData before saving.
 */
class BlueConfigSettings private constructor(context: Context) : JsonConfig("fs_blue", context) {

    /**
     * Assigned only by initialize(); reading it before that throws, being lateinit.
     */
    lateinit var styleData: FSStyleData

    companion object {
        private var instance: BlueConfigSettings? = null
        @JvmStatic
        fun getInstance(context: Context?): BlueConfigSettings {
            // The context is needed only on the first call; later calls ignore it and return the
            // cached instance.
            if (instance == null) {
                if (context == null) {
                    throw IllegalStateException("CANNOT INITIALIZE fs_blue CONFIG SETTINGS WITH NULL CONTEXT")
                }
                instance = BlueConfigSettings(context)
            }
            return instance as BlueConfigSettings
        }
    }



    override fun onLoad() {
        // Runs first, so styleData holds the saved or default values for all reads below.
        initialize()
        val styleCatalog = StyleCatalog()
        val watchFace = FsBlueWatchFace.getInstance()

        // Compared before assigning, so the index reload flag is raised only when the GMT toggle
        // actually changes.
        if (watchFace.isGmt != styleData!!.isGMTToggle) {
            watchFace.needsIndexReload.set(true)
        }
        watchFace.isGmt = styleData!!.isGMTToggle


        // Any unknown id falls back to fb01; for example, "fb_04" or null selects fb01.
        val displayStyle =  when (styleData.displayStyle) {
            "fb_01" -> StyleCatalog.styles.fb01
            "fb_02" -> StyleCatalog.styles.fb02
            "fb_03" -> StyleCatalog.styles.fb03
            "adventure" -> StyleCatalog.styles.adventure
            else -> StyleCatalog.styles.fb01
        }
        // The old style is checked before it is overwritten, so the model reload is flagged only
        // on a real style change.
        if (watchFace.displayStyle.styleId != displayStyle.styleId) {
            watchFace.needsModelReload.set(true)
        }
        watchFace.displayStyle = displayStyle
        if (displayStyle.styleId == "adventure") {
            // A saved metalColor found in the catalog is applied last, so it replaces this silver
            // default.
            watchFace.metalStyle = StyleCatalog.styles.silver
        }

        // Shared by the three lookups; when a saved id has no match, the watch face keeps its
        // current style.
        var style: StyleElement?
        if (styleData.backgroundColor != null) {
            val list = styleCatalog.getElementList("background_colorable")
            style = styleCatalog.findStyle(list, styleData.backgroundColor)
            if (style != null) {
                watchFace.backgroundStyle = style
            }
        }

        if (styleData.backgroundColorizedRGBA != null) {
            watchFace.backgroundColorized = styleData.backgroundColorizedRGBA
        }

        if (styleData.timeZone != null) {
            // Only zone slot 0 is restored, the same slot that prepareJson reads.
            watchFace.setTimeZone(0, styleData.timeZone)
        }

        if (styleData.gmtColor != null) {
            val list = styleCatalog.getElementList("gmt_colorable")
            style = styleCatalog.findStyle(list, styleData.gmtColor)
            if (style != null) {
                watchFace.gmtStyle = style
            }
        }

        if (styleData.gmtColorizedRGBA != null) {
            watchFace.gmtColorized = styleData.gmtColorizedRGBA
        }

        if (styleData.metalColor != null) {
            val list = styleCatalog.getElementList("metal_colorable")
            style = styleCatalog.findStyle(list, styleData.metalColor)
            if (style != null) {
                watchFace.metalStyle = style
            }
        }
    }

    override fun prepareJson() {
        val watchFace = FsBlueWatchFace.getInstance()
        // The inverse of onLoad: each watch face value is written back to the field that onLoad
        // reads.
        styleData!!.isGMTToggle = watchFace.isGmt
        styleData!!.displayStyle = watchFace.displayStyle.styleId
        styleData!!.backgroundColor = watchFace.backgroundStyle.styleId
        styleData!!.backgroundColorizedRGBA = watchFace.getBackgroundColorized()
        styleData!!.metalColor = watchFace.metalStyle.styleId
        styleData!!.gmtColor = watchFace.gmtStyle.styleId
        styleData!!.gmtColorizedRGBA = watchFace.getGmtColorized()
        styleData!!.timeZone = watchFace.getZoneName(0)
    }

    override fun initialize() {
        val str = savedJson

        // Both a null and an empty saved string give a default FSStyleData.
        styleData = if (!TextUtils.isEmpty(str)) {
            DeviceInfo.getInstance().client.fromJson(str, FSStyleData::class.java)
        } else {
            FSStyleData()
        }
    }

    override fun toJson(): String {
        // Serializes styleData as it stands, so it holds live watch face values only after
        // prepareJson has run.
        val json = DeviceInfo.getInstance().client.toJson(styleData)
        return json
    }
}
