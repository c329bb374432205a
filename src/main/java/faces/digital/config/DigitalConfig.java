/*
 * Persists the digital face's pop and text color choices as JSON under the "FS_Digital2" key, held
 * in a single lazily created instance. onLoad parses the saved JSON into FSStyleData, pushes the
 * matching styles and colorized RGBA values into the DigitalFaceRenderer singleton, and marks them
 * dirty. prepareJson copies the renderer's current state back, so that a following toJson
 * serializes it.
 */
package faces.digital.config;

import android.content.Context;

import app.fitness.DeviceInfo;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

final public class DigitalConfig extends JsonConfig {
    public static DigitalConfig instance;
    public FSStyleData styleData;

    @Override
    public void initialize() {
        String jsonString = getSavedJson();
        // A missing or empty saved string gives a fresh FSStyleData with its defaults instead of a
        // parse attempt.
        if (jsonString != null && !jsonString.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(jsonString, FSStyleData.class);
        } else {
            styleData = new FSStyleData();
        }
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

    @Override
    public void onLoad() {

        String jsonString = getSavedJson();
        if (jsonString != null && !jsonString.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(jsonString, FSStyleData.class);
        } else {
            styleData = new FSStyleData();
        }
        String str = "JSON: " + DeviceInfo.getInstance().client.toJson(styleData);

        DigitalFaceRenderer renderer = DigitalFaceRenderer.getInstance();
        // A new catalog is built on each load to look up the stored style ids.
        ColorCatalog styles = new PopColorStyles();

        // A null id, or an id the catalog does not know, leaves the renderer's current style in
        // place.
        if (styleData.popColor != null) {
            StyleElement popStyle = styles.findPopColorable(styleData.popColor);
            if (popStyle != null) {
                renderer.popStyle = popStyle;
                renderer.popDirty.set(true);
            }
        }

        if (styleData.textColor != null) {
            StyleElement textStyle = styles.findTextColorable(styleData.textColor);
            if (textStyle != null) {
                renderer.textStyle = textStyle;
                renderer.textDirty.set(true);
            }
        }

        // Colorized RGBA is applied after the style lookup, and both changes set the same dirty
        // flag.
        if (styleData.popColorizedRGBA != null ) {
            renderer.popColorizedRgba = styleData.popColorizedRGBA;
            renderer.popDirty.set(true);
        }

        if (styleData.textColorizedRGBA != null ) {
            renderer.textColorizedRgba = styleData.textColorizedRGBA;
            renderer.textDirty.set(true);
        }

    }

    @Override
    public void prepareJson() {
        DigitalFaceRenderer renderer = DigitalFaceRenderer.getInstance();
        // Both renderer styles must be non-null here, or reading styleId throws
        // NullPointerException.
        styleData.popColor = renderer.popStyle.styleId;
        styleData.textColor = renderer.textStyle.styleId;
        styleData.popColorizedRGBA = renderer.popColorizedRgba;
        styleData.textColorizedRGBA = renderer.textColorizedRgba;
    }

    public static DigitalConfig getInstance(Context context) {
        // The context is used only on the first call; later calls return the existing instance
        // whatever context is passed, even null.
        if (instance == null) {
            if (context != null)
                instance = new DigitalConfig(context);
            else
                throw new IllegalStateException("CANNOT INITIALIZE FS_Digital2 CONFIG SETTINGS WITH NULL CONTEXT");
        }

        return instance;
    }

    public DigitalConfig(Context context) {
        super("FS_Digital2", context);
    }
}
