/*
 * Keeps Movember style data as JSON through JsonConfig and passes it the name "FS_Movember".
 * onLoad and initialize both parse the saved JSON into an FSStyleData with DeviceInfo's client, or
 * start a fresh FSStyleData when the saved string is empty. toJson serializes the data back.
 */
package fenbetec.movember;

import android.content.Context;

import app.fitness.DeviceInfo;
import app.watchface.JsonConfig;
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

@SuppressWarnings({"EmptyMethod", "unused"})
public final class MovemberSettings extends JsonConfig {
    public static final String TAG = "a";
    // Set by the first getInstance call that has a non-null context; later calls return it and
    // ignore their context argument.
    public static MovemberSettings instance = null;
    public FSStyleData styleData;

    @Override
    public void prepareJson() {

    }

    @Override
    public void onLoad() {
        String json = getSavedJson();
        // An empty saved string skips parsing and yields a default FSStyleData.
        if (!json.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class);
        } else {
            styleData = new FSStyleData();
        }
        String debugJson = "JSON: " + DeviceInfo.getInstance().client.toJson(styleData);

    }

    public MovemberSettings(Context context) {
        super("FS_Movember", context);
    }

    public static MovemberSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null)
                throw new IllegalStateException("CANNOT INITIALIZE FS_Movember CONFIG SETTINGS WITH NULL CONTEXT");

            instance = new MovemberSettings(context);
        }

        return instance;
    }

    @Override
    public void initialize() {
        String json = getSavedJson();
        if (!json.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class);
        } else {
            styleData = new FSStyleData();
        }
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

}
