/*
 * Stores the mood ring face's settings as JSON through the JsonConfig base, holding them in an
 * FSStyleData object that the DeviceInfo client parses and writes. One shared instance comes from
 * getInstance. onLoad or initialize must run before prepareJson, because prepareJson writes into
 * styleData. prepareJson copies the face's current accent id into styleData, and toJson then
 * serialises it.
 */
package app.fs.moodring;

import android.content.Context;

import app.fitness.DeviceInfo;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

public final class MoodConfig extends JsonConfig {
    public static final String TAG = "a";

    public static MoodConfig instance;

    public FSStyleData styleData;

    public AccentColors accentColors;

    public MoodConfig(Context context) {
        super("FS_Mood", context);
    }

    /**
     * A context is needed only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static MoodConfig getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Mood CONFIG SETTINGS WITH NULL CONTEXT");
            }

            instance = new MoodConfig(context);
        }
        return instance;
    }

    @Override
    public void onLoad() {
        String prevJson = getSavedJson();
        // An empty saved string yields fresh defaults instead of being parsed.
        styleData = !prevJson.isEmpty()
                    ? DeviceInfo.getInstance().client.fromJson(prevJson, FSStyleData.class)
                    : new FSStyleData();
        String json = "JSON: " + DeviceInfo.getInstance().client.toJson(styleData);
        accentColors = new AccentColors();

        // A saved id with no matching accent style leaves the face's current accent unchanged.
        if (styleData.accentColor != null) {
            StyleElement match = accentColors.getAccentStyle(styleData.accentColor);
            if (match != null) {
                MoodRingFace.get().accentColor = match;
            }
        }
    }

    @Override
    public void initialize() {
        String prevJson = getSavedJson();
        styleData = !prevJson.isEmpty()
                ? DeviceInfo.getInstance().client.fromJson(prevJson, FSStyleData.class)
                : new FSStyleData();
    }

    @Override
    public void prepareJson() {
        MoodRingFace face = MoodRingFace.get();
        styleData.accentColor=face.accentColor.styleId;
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }
}
