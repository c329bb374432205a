/*
 * Keeps the Mandy Moore face's settings as JSON under "FS_Mandy_Moore" and links them to the
 * renderer singleton. Loading parses the saved text into FSStyleData, or makes a default one when
 * nothing is saved. It then looks the stored dial id up in the "dial_colorable" list and hands a
 * match to the renderer. Saving runs the other way: prepareJson copies the renderer's current dial
 * id into styleData, and toJson serializes styleData as it stands.
 */
package faces.mandymoore;

import android.content.Context;

import app.fitness.DeviceInfo;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

public final class MandyMooreConfig extends JsonConfig {
   public FSStyleData styleData;
   public static MandyMooreConfig instance;

   public MandyMooreConfig(Context context) {
      super("FS_Mandy_Moore", context);
   }
   /**
    * The context is needed only on the first call; once the instance exists, later calls return it
    * and ignore the argument.
    */
   public static MandyMooreConfig getInstance(Context context) {
      if (instance == null) {
         if (context == null) {
            throw new IllegalStateException("CANNOT INITIALIZE FS_Mandy_Moore CONFIG SETTINGS WITH NULL CONTEXT");
         }
         instance = new MandyMooreConfig(context);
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
   @Override
   public void onLoad() {
      String json = getSavedJson();
      if (json != null && !json.isEmpty()) {
         styleData = DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class);
      } else {
         styleData = new FSStyleData();
      }

      final ColorCatalog onecolor = new MandyMooreDialColors();
      final String dialColor = styleData.dialColor;
      Object stylecolor;
      if (dialColor != null) {
         stylecolor = onecolor.findStyle(onecolor.getElementList("dial_colorable"), dialColor);
      } else {
         stylecolor = null;
      }

      // No match leaves the renderer's dial untouched.
      if (stylecolor != null) {
         final MandyMooreRenderer renderer = MandyMooreRenderer.getInstance();
         renderer.dialStyle = (StyleElement)stylecolor;
         // Raising the flag makes the next ready frame reload both dial textures.
         renderer.stylePending.set(true);
      }
   }

   @Override
   public void prepareJson() {
      styleData.dialColor = MandyMooreRenderer.getInstance().dialStyle.styleId;
   }

   @Override
   public String toJson() {
      return DeviceInfo.getInstance().client.toJson(styleData);
   }
}
