/*
 * Saves and restores the analog face's dial color as JSON, using one lazily created process-wide
 * instance. initialize and onLoad both read the saved JSON into styleData and fall back to a new
 * FSStyleData when it is empty. onLoad also maps the stored id through a ColorPalette onto
 * QuailHero2Renderer's currentColor. prepareJson copies the renderer's color id back into
 * styleData, which is all that toJson serializes.
 */
package app.watchface.quailhero2;

import android.content.Context;

import app.fitness.DeviceInfo;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.watchface.octogem.heartrate.ColorPalette;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

public class QuailHero2Config extends JsonConfig
{
    /**
     * Shared process-wide once created; later contexts are ignored.
     */
    public static QuailHero2Config instance = null;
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
        // A null or unknown id leaves the renderer's color unchanged.
        if (styleData.dialColor != null) {
            StyleElement loadedColor = colors.findDialColorable(styleData.dialColor);
            if (loadedColor != null) {
                QuailHero2Renderer renderer = QuailHero2Renderer.getInstance();
                renderer.currentColor = loadedColor;
            }
        }
    }

    @Override
    public void prepareJson() {
        QuailHero2Renderer renderer = QuailHero2Renderer.getInstance();
        // Stores only the id; onLoad resolves it back through the palette.
        styleData.dialColor = renderer.currentColor.styleId;
    }

    public QuailHero2Config(Context context) {
        super("FS_Quail_Hero_2", context);
    }

    public static QuailHero2Config getInstance(Context context) {
        // A null context fails only on the first call, before an instance exists.
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Quail_Hero_2 CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new QuailHero2Config(context);
        }
        return instance;
    }

    @Override
    public void initialize() {
        // Does not touch the renderer; QuailHero2Renderer.onCreate applies the color after calling
        // this.
        String config = getSavedJson();
        styleData = !config.isEmpty() ? DeviceInfo.getInstance().client.fromJson(config, FSStyleData.class) : new FSStyleData();
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }
}
