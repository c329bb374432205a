/*
 * Keeps the hour dial face's style as JSON under the key FS_Hour_Dial. The only setting exchanged
 * with the renderer here is logoOn. initialize and onLoad parse the saved JSON into styleData, or
 * create a default when it is null or empty. onLoad also pushes logoOn to the shared
 * HourDialRenderer. prepareJson copies logoOn back, ready for toJson to serialize styleData with
 * the shared Gson client.
 */
package app.wear.faces.watchface.fs.hourdial;

import android.content.Context;

import app.watchface.JsonConfig;
import app.fitness.DeviceInfo;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

/**
 * JSON config for the hour dial face.
 */
public final class HourDialConfig extends JsonConfig {
    public static HourDialConfig instance;

    public FSStyleData styleData;

    @Override
    public void onLoad() {
        String json = getSavedJson();

        if (json != null && !json.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class);
        } else {
            styleData = new FSStyleData();
        }

        HourDialRenderer.getInstance().logoOn = styleData.logoOn;
    }

    @Override
    public void prepareJson() {
        HourDialRenderer renderer = HourDialRenderer.getInstance();
        // styleData must already be set by initialize, onLoad or HourDialRenderer.onCreate, or
        // this line throws a NullPointerException.
        styleData.logoOn = renderer.logoOn;
    }

    public HourDialConfig(Context context) {
        super("FS_Hour_Dial", context);
    }

    /**
     * Returns the shared config, creating it with the given context on first use.
     */
    public static HourDialConfig getInstance(Context context) {
        // A null context only fails when no config exists yet.
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Hour_Dial CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new HourDialConfig(context);
        }
        return instance;
    }

    @Override
    public void initialize() {
        String json = getSavedJson();

        if (json != null && !json.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class);
        } else {
            styleData = new FSStyleData();
        }
    }

    /**
     * @return the style data serialized as a JSON string.
     */
    @Override
    public String toJson() {
        DeviceInfo dataAcquirer = DeviceInfo.getInstance();
        return dataAcquirer.client.toJson(styleData);
    }
}
