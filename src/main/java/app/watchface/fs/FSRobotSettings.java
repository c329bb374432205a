/*
 * Saves and restores the robot face's style id as JSON under the "FS_Robot" config name. onLoad
 * parses the saved JSON, or falls back to defaults, and pushes styleId into RobotFaceRenderer.
 * prepareJson copies the renderer's current styleId back into styleData. toJson only serialises
 * styleData, so prepareJson must run first for the JSON to hold the live style.
 */
package app.watchface.fs;

import android.content.Context;

import app.fitness.DeviceInfo;
import app.watchface.JsonConfig;
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

public final class FSRobotSettings extends JsonConfig {
    /**
     * Set by the first getInstance call that has a non-null context, then reused by every later
     * call.
     */
    public static FSRobotSettings instance;

    public FSStyleData styleData;

    @Override
    public void onLoad() {
        String json = getSavedJson();
        // A null or empty saved string yields a default FSStyleData instead of a parse.
        if (json != null && !json.isEmpty()) {
            this.styleData = DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class);
        } else {
            this.styleData = new FSStyleData();
        }

        RobotFaceRenderer robotFaceRenderer = RobotFaceRenderer.getInstance();
        robotFaceRenderer.setIndex(this.styleData.styleId);
    }

    @Override
    public void prepareJson() {
        RobotFaceRenderer robotFaceRenderer = RobotFaceRenderer.getInstance();
        int styleI = robotFaceRenderer.styleId;
        this.styleData.styleId = styleI;
    }

    public FSRobotSettings(Context ctx) {
        super("FS_Robot", ctx);
    }

    public static FSRobotSettings getInstance(Context ctx) {
        if (instance == null) {
            // A context is needed only on the first call; once the instance exists, a null ctx is
            // accepted.
            if (ctx == null) throw new IllegalStateException("CANNOT INITIALIZE FS_Robot CONFIG SETTINGS WITH NULL CONTEXT");
            instance = new FSRobotSettings(ctx);
        }
        return instance;
    }

    @Override
    public void initialize() {
        // Parses the same way as onLoad but leaves RobotFaceRenderer's index untouched.
        String json = getSavedJson();
        if (json != null && !json.isEmpty()) {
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
