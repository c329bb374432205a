/*
 * Keeps this dial's style choices in one FSStyleData object and moves them between saved JSON and
 * the MensFashionDialRenderer singleton. prepareJson copies the renderer's current selections into
 * styleData, and toJson serializes styleData as it stands, so a save holds the renderer's choices
 * only after prepareJson has run. onLoad parses the saved JSON and pushes each entry it recognises
 * back onto the renderer. getInstance shares one config among its callers.
 */
package app.watchface.fashion;

import android.content.Context;

import app.fitness.DeviceInfo;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

public class MensFashionConfig extends JsonConfig {
    public FSStyleData styleData;

    public static MensFashionConfig instance;

    public MensFashionConfig(Context context) {
        super("FS_Mens_Fashion_Digital", context);
    }

    /**
     * Builds the shared instance on the first call only; later calls return it whatever context
     * they pass, even null, so the first caller's context is the one kept.
     */
    public static MensFashionConfig getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new MensFashionConfig(context);
            } else {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Mens_Fashion_Digital CONFIG SETTINGS WITH NULL CONTEXT");
            }
        }

        return instance;
    }

    @Override
    public void initialize() {
        // An empty saved string gives a default FSStyleData instead of being parsed.
        String savedJson = getSavedJson();
        if (!savedJson.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(savedJson, FSStyleData.class);
        } else {
            styleData = new FSStyleData();
        }
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

    @Override
    public void prepareJson() {
        // Each selection below is dereferenced for its styleId, so dialColor, infoColor,
        // accentColor and dialStyle must all be non-null on the renderer when this runs; the
        // colorized RGBA values are copied as they are.
        MensFashionDialRenderer renderer = MensFashionDialRenderer.getInstance();

        styleData.dialColor = renderer.dialColor.styleId;
        styleData.dialColorizedRGBA = renderer.dialColorizedRgba;
        styleData.infoColor = renderer.infoColor.styleId;
        styleData.infoColorizedRGBA = renderer.infoColorizedRgba;
        styleData.accentColor = renderer.accentColor.styleId;
        styleData.accentColorizedRGBA = renderer.accentColorizedRgba;
        styleData.dialStyle = renderer.dialStyle.styleId;
    }

    @Override
    public void onLoad() {

        // Parses the same way initialize does, so styleData is replaced by the saved state even if
        // it already held values.
        String savedJson = getSavedJson();
        if (!savedJson.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(savedJson, FSStyleData.class);
        } else {
            styleData = new FSStyleData();
        }

        // A new style catalogue supplies the lookups that turn stored ids back into StyleElement
        // objects; a null id, or one the lookup does not find, leaves the renderer's current value
        // unchanged.
        MensFashionDialStyles dialStyles = new MensFashionDialStyles();

        if (styleData.dialStyle != null) {
            StyleElement dialStyleStyle = dialStyles.findDialStyleable(styleData.dialStyle);
            if (dialStyleStyle != null) {
                MensFashionDialRenderer renderer = MensFashionDialRenderer.getInstance();
                renderer.dialStyle = dialStyleStyle;
                // Only a restored dial style raises dialDirty; a restored info colour or info RGBA
                // raises colorDirty, and the dial colour and accent steps set no flag.
                renderer.dialDirty.set(true);
            }
        }
        if (styleData.dialColorizedRGBA != null) {
            MensFashionDialRenderer.getInstance().dialColorizedRgba = styleData.dialColorizedRGBA;
        }
        if (styleData.dialColor != null) {
            StyleElement dialColorStyle = dialStyles.findDialColorable(styleData.dialColor);
            if (dialColorStyle != null) {
                MensFashionDialRenderer.getInstance().dialColor = dialColorStyle;
            }
        }

        if (styleData.infoColorizedRGBA != null) {
            MensFashionDialRenderer renderer = MensFashionDialRenderer.getInstance();
            renderer.infoColorizedRgba = styleData.infoColorizedRGBA;
            renderer.colorDirty.set(true);
        }
        if (styleData.infoColor != null) {
            StyleElement infoColorStyle = dialStyles.getInfoStyle(styleData.infoColor);
            if (infoColorStyle != null) {
                MensFashionDialRenderer renderer = MensFashionDialRenderer.getInstance();
                renderer.infoColor = infoColorStyle;
                renderer.colorDirty.set(true);
            }
        }

        if (styleData.accentColorizedRGBA != null) {
            MensFashionDialRenderer.getInstance().accentColorizedRgba = styleData.accentColorizedRGBA;
        }
        if (styleData.accentColor != null) {
            StyleElement accentColorStyle = dialStyles.getAccentStyle(styleData.accentColor);
            if (accentColorStyle != null) {
                MensFashionDialRenderer.getInstance().accentColor = accentColorStyle;
            }
        }
    }
}
