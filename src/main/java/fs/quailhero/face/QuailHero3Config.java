/*
 * Saves and restores the dial colour for the Quail Hero 3 face as JSON under the key
 * FS_Quail_Hero_3. A single lazily created instance holds an FSStyleData. Both onLoad and
 * initialize parse the saved JSON, or start from defaults when it is empty. onLoad also looks up
 * the saved dial colour and applies it to the face. prepareJson copies the face's current colour
 * id back into fsStyleData, so that a later toJson serializes it with the shared JSON client.
 */
package fs.quailhero.face;

import android.content.Context;

import app.watchface.octogem.heartrate.ColorPalette;
import app.watchface.octogem.heartrate.WatchFaceRenderer;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

public class QuailHero3Config extends JsonConfig {
    public FSStyleData fsStyleData;

    public static QuailHero3Config instance;

    @Override
    public void onLoad() {
        String savedJson = this.getSavedJson();
        // getSavedJson must not return null, because isEmpty is called on it. An empty string
        // yields a default FSStyleData.
        fsStyleData = !savedJson.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(savedJson, FSStyleData.class)
                : new FSStyleData();

        ColorCatalog colors = new ColorPalette();
        if (fsStyleData.dialColor != null) {
            StyleElement color = colors.findDialColorable(fsStyleData.dialColor);
            // An unknown or stale colour id returns null, and the face then keeps the colour it
            // already had.
            if (color != null) {
                QuailHero3Face.getInstance().currentColor = color;
            }
        }
    }

    @Override
    public void prepareJson() {
        WatchFaceRenderer renderer = QuailHero3Face.getInstance();
        // The face's currentColor must be set before this runs, since its styleId is read without
        // a null check.
        fsStyleData.dialColor = renderer.currentColor.styleId;
    }

    public QuailHero3Config(Context context) {
        super("FS_Quail_Hero_3", context);
    }

    /**
     * The context is checked only on the first call, which creates the instance. Later calls
     * return the same instance and ignore their argument, even if it is null.
     */
    public static QuailHero3Config getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Quail_Hero_3 CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new QuailHero3Config(context);
        }
        return instance;
    }

    /**
     * Repeats the parsing from onLoad but does not touch the face's colour.
     */
    @Override
    public void initialize() {
        String saved = this.getSavedJson();
        if (!saved.isEmpty()) {
            fsStyleData = DeviceInfo.getInstance().client.fromJson(saved, FSStyleData.class);
        } else {
            fsStyleData = new FSStyleData();
        }
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(fsStyleData);
    }
}
