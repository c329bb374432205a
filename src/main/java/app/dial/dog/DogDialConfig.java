/*
 * Holds the dog dial's FSStyleData as a JSON config registered under the name "FS_Dog_Dial",
 * parsing and writing it with DeviceInfo's client. Loading parses the saved JSON or falls back to
 * defaults, then copies styleId into the DogDial singleton and raises its styleChanged flag.
 * Before saving, prepareJson pulls the current styleId back out of DogDial.
 */
package app.dial.dog;

import android.content.Context;

import app.watchface.JsonConfig;
import app.fitness.DeviceInfo;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

public final class DogDialConfig extends JsonConfig {

    public FSStyleData styleData;
    public static DogDialConfig instance;

    public DogDialConfig(Context context) {
        super("FS_Dog_Dial", context);
    }

    /**
     * The first call needs a non-null context, or it throws. Later calls return the same instance
     * and ignore the argument, even null.
     */
    public static DogDialConfig getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new DogDialConfig(context);
            } else {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Dog_Dial CONFIG SETTINGS WITH NULL CONTEXT");
            }
        }
        return instance;
    }

    @Override
    public void initialize() {
        String savedJson = getSavedJson();
        // An empty saved string means nothing was stored, so a default FSStyleData is built
        // instead of parsed.
        if (!savedJson.isEmpty()) {
            this.styleData = DeviceInfo.getInstance().client.fromJson(savedJson, FSStyleData.class);
        } else {
            this.styleData = new FSStyleData();
        }
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(this.styleData);
    }

    @Override
    public void prepareJson() {
        // Copies DogDial's live selection into styleData so that the following toJson writes the
        // current style.
        this.styleData.styleId = DogDial.getInstance().styleId;
    }

    @Override
    public void onLoad() {
        String savedJson = getSavedJson();
        if (!savedJson.isEmpty()) {
            this.styleData = DeviceInfo.getInstance().client.fromJson(savedJson, FSStyleData.class);
        } else {
            this.styleData = new FSStyleData();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("JSON: ");
        stringBuilder.append(DeviceInfo.getInstance().client.toJson(this.styleData));
        stringBuilder.toString();
        DogDial instance = DogDial.getInstance();
        instance.styleId = this.styleData.styleId;
        // The flag tells whatever reads DogDial.styleChanged that styleId was replaced and the
        // style must be reapplied.
        instance.styleChanged.set(true);
    }

}
