/*
 * Persists the compass style choice as JSON under the "FS_Compass" key through JsonConfig, holding
 * it in an FSStyleData object. Loading parses the saved JSON or falls back to a fresh FSStyleData
 * when nothing is saved, and onLoad then pushes styleId into the CompassFace singleton. Before
 * saving, prepareJson copies the face's current styleId back so toJson serializes it.
 */
package app.watchface.fs;

import android.content.Context;

import app.watchface.JsonConfig;
import app.fitness.DeviceInfo;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

public final class CompassConfig extends JsonConfig {

  public static CompassConfig instance;
  public FSStyleData styleData;

  @Override public void onLoad() {
    String json = getSavedJson();
    // An empty saved string means nothing was stored, so defaults are used instead of parsing.
    styleData = !json.isEmpty() ? DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class) : new FSStyleData();
    String message = "JSON: " + DeviceInfo.getInstance().client.toJson(this.styleData);
    CompassFace.getInstance().setIndex(styleData.styleId);
  }

  @Override public void prepareJson() { CompassFace face = CompassFace.getInstance(); styleData.styleId = face.styleId; }

  public CompassConfig(Context context) { super("FS_Compass", context); }

  public static CompassConfig getInstance(Context context) {
    if (instance == null) {
      // Only the first call needs a non-null context; later calls return the cached instance and
      // ignore the argument.
      if (context == null) { throw new IllegalStateException("CANNOT INITIALIZE FS_Compass CONFIG SETTINGS WITH NULL CONTEXT");
      } else { instance = new CompassConfig(context); }
    }
    return instance;
  }

  @Override public void initialize() {
    String savedStyleData = getSavedJson();
    styleData = !savedStyleData.isEmpty() ? DeviceInfo.getInstance().client.fromJson(savedStyleData, FSStyleData.class) : new FSStyleData();
  }

  @Override public String toJson() { return DeviceInfo.getInstance().client.toJson(this.styleData); }

}
