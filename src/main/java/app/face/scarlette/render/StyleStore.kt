/*
 * Saves and restores the Scarlette face's metal color and glitz style as JSON through JsonConfig,
 * using the JSON client held by DeviceInfo. onLoad parses the saved JSON into styleData and pushes
 * matching catalog styles onto the ScarletteWatchFace singleton. prepareJson copies the face's
 * current style ids back into styleData, and toJson serializes it. initialize parses in the same
 * way but leaves the face alone.
 */
package app.face.scarlette.render

import android.content.Context
import android.text.TextUtils
import app.fitness.DeviceInfo
import app.watchface.ColorCatalog
import app.watchface.JsonConfig
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData

class StyleStore private constructor(context: Context?) : JsonConfig("fs_scarlette", context) {
    /**
     * Only onLoad or initialize assigns this. prepareJson and toJson throw if they run before
     * either of them.
     */
    lateinit var styleData: FSStyleData

    override fun onLoad() {
        val json = savedJson
        styleData = if (TextUtils.isEmpty(json)) {
            FSStyleData()
        } else {
            DeviceInfo.getInstance().client.fromJson(json, FSStyleData::class.java)
        }


        val catalog: ColorCatalog = StyleCatalog()

        // Validate loaded style settings
        val metalColor = styleData.metalColor
        // A null id, or one with no match in the catalog's metal_colorable list, is skipped and
        // the face keeps its current metal color.
        if (metalColor != null) {
            val metalElements = catalog.getElementList("metal_colorable")
            val match = catalog.findStyle(metalElements, metalColor)
            if (match != null) {
                val watchFace = ScarletteWatchFace.getInstance()
                // The face is only reassigned when the matched style id differs from the one it
                // already has.
                if (watchFace.metalColor.styleId != match.styleId) {
                    watchFace.metalColor = match
                }
            }
        }
        val glitzStyle = styleData.glitzStyle
        if (glitzStyle != null) {
            val glitzElements = catalog.getElementList("glitz_styleable")
            val match = catalog.findStyle(glitzElements, glitzStyle)
            if (match != null) {
                val watchFace = ScarletteWatchFace.getInstance()
                watchFace.glitzStyle = match
            }
        }
    }

    /**
     * Must run before toJson so the serialized data reflects the face's current styles rather than
     * what was last loaded.
     */
    public override fun prepareJson() {
        val watchFace = ScarletteWatchFace.getInstance()
        val data = styleData
        data.metalColor = watchFace.metalColor.styleId
        data.glitzStyle = watchFace.glitzStyle.styleId
    }

    public override fun initialize() {
        val json = savedJson
        styleData = if (TextUtils.isEmpty(json)) {
            FSStyleData()
        } else {
            DeviceInfo.getInstance().client.fromJson(json, FSStyleData::class.java)
        }
    }

    override fun toJson(): String {
        return DeviceInfo.getInstance().client.toJson(styleData)
    }


    companion object {
        private var instance: StyleStore? = null
        /**
         * Not thread safe.
         */
        fun getInstance(context: Context): StyleStore {
            // The first call creates the store. Later calls ignore their context and return the
            // same object.
            if (instance == null) {
                instance = StyleStore(context)
            }
            return instance as StyleStore
        }
    }
}
