/*
 * Saves and restores this face's dial color as JSON, using one process-wide instance that
 * getInstance creates on first use. Both initialize and onLoad parse the saved JSON into
 * styleData, or start with a new FSStyleData when nothing is stored. onLoad also looks up the
 * stored color id in a ColorPalette and, if it finds it, sets it on the renderer singleton. toJson
 * writes out only styleData, so the renderer's current color reaches the JSON only after
 * prepareJson has copied its id across.
 */
package app.watchface.quailhero1;

import android.content.Context;

import app.fitness.DeviceInfo;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.watchface.octogem.heartrate.ColorPalette;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

public class QuailHero1Config extends JsonConfig
{
    /**
     * Shared by every caller once set; later getInstance calls ignore the context they pass.
     */
    public static QuailHero1Config instance = null;
    public FSStyleData styleData;

    @Override
    public void onLoad() {
        String uploadedConfig = getSavedJson();
        if (!uploadedConfig.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(uploadedConfig, FSStyleData.class);
        } else {
            styleData = new FSStyleData();
        }

        ColorCatalog colors = new ColorPalette();
        // A missing id, or an id the palette can't find, leaves the renderer's color as it was.
        if (styleData.dialColor != null) {
            StyleElement loadedColor = colors.findDialColorable(styleData.dialColor);
            if (loadedColor != null) {
                QuailHero1Renderer renderer = QuailHero1Renderer.getInstance();
                renderer.currentColor = loadedColor;
            }
        }
    }

    @Override
    public void prepareJson() {
        QuailHero1Renderer renderer = QuailHero1Renderer.getInstance();
        // Only the style id is stored; onLoad turns it back into a palette element.
        styleData.dialColor = renderer.currentColor.styleId;
    }

    public QuailHero1Config(Context context) {
        super("FS_Quail_Hero_1", context);
    }

    public static QuailHero1Config getInstance(Context context) {
        // The context is checked only on the first call; once the instance exists, a null context
        // still returns it.
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Quail_Hero_1 CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new QuailHero1Config(context);
        }
        return instance;
    }

    @Override
    public void initialize() {
        // Parses the same way as onLoad but never touches the renderer; the renderer's onCreate
        // calls this and applies the color itself.
        String config = getSavedJson();
        styleData = !config.isEmpty() ? DeviceInfo.getInstance().client.fromJson(config, FSStyleData.class) : new FSStyleData();
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }
}
