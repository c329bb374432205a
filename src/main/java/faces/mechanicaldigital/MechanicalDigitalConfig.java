/*
 * Keeps the Mechanical Digital face's settings as JSON under "FS_Mechanical_Digital" and moves
 * them between FSMechanicalDigitalStyleData and the face singleton. Loading parses the saved text,
 * or builds defaults when it is null or empty, and applies the colored-crystal mode. onLoad also
 * resolves the saved dial and crystal ids against MechanicalDigitalColors, giving the face its
 * dial style, five dial asset paths and its crystal style. prepareJson copies the face's current
 * ids and crystal mode back for toJson to serialize.
 */
package faces.mechanicaldigital;

import android.content.Context;
import android.text.TextUtils;

import app.fitness.DeviceInfo;
import app.watchface.util.Strings;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;

import com.solrerio.wearables.fs.faces.mechanicalDigital.FSMechanicalDigitalStyleData;


public class MechanicalDigitalConfig extends JsonConfig {
    public FSMechanicalDigitalStyleData styleData;
    public static MechanicalDigitalConfig instance;

    public MechanicalDigitalConfig(Context context) {
        super("FS_Mechanical_Digital", context);
    }
    /**
     * The context matters only on the first call; afterwards the existing instance is returned
     * whatever is passed.
     */
    public static MechanicalDigitalConfig getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Mechanical_Digital CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new MechanicalDigitalConfig(context);
        }
        return instance;
    }

    @Override
    public void initialize() {
        String json = getSavedJson();
        if (TextUtils.isEmpty(json)) {
            styleData = new FSMechanicalDigitalStyleData();
        } else {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSMechanicalDigitalStyleData.class);
        }
        // initialize already reaches the face singleton, so it must be usable when settings first
        // load.
        MechanicalDigitalFace.getInstance().setColoredCrystalMode(styleData.isColoredCrystalMode);
    }

    @Override
    public void onLoad() {
        String json = getSavedJson();
        if (TextUtils.isEmpty(json)) {
            styleData = new FSMechanicalDigitalStyleData();
        } else {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSMechanicalDigitalStyleData.class);
        }
        MechanicalDigitalFace.getInstance().setColoredCrystalMode(styleData.isColoredCrystalMode);

        var onecolor = new MechanicalDigitalColors();
        String dialColor = styleData.dialColor;
        StyleElement stylecolor = null;
        if (dialColor != null) {
            stylecolor = onecolor.findDialColorable(dialColor);
        }
        // A missing or unknown dial id changes nothing on the face, not even its asset paths.
        if (stylecolor != null) {
            MechanicalDigitalFace face = MechanicalDigitalFace.getInstance();
            face.dialStyle = stylecolor;
            String colorName = stylecolor.styleId;
            // the rose gold assets are stored under "rose"
            if (colorName.equals("rose_gold")) {
                colorName = "rose";
            }

            // Paths follow fs_mechanical_digital/mdd_<color>_<part>.png; rose_gold gives
            // mdd_rose_gauge.png, stainless_steel gives mdd_stainless_steel_gauge.png.
            face.dialColor = Strings.concatElement("fs_mechanical_digital/mdd_", colorName, "_color.png");
            face.dialGauge = Strings.concatElement("fs_mechanical_digital/mdd_", colorName, "_gauge.png");
            face.dialAnchors = Strings.concatElement("fs_mechanical_digital/mdd_", colorName, "_anchors.png");
            face.hourHand = Strings.concatElement("fs_mechanical_digital/mdd_", colorName, "_hour.png");
            face.minuteHand = Strings.concatElement("fs_mechanical_digital/mdd_", colorName, "_min.png");
        }

        String str2 = styleData.crystalColor;
        StyleElement stylecolor2 = null;
        if (str2 != null) {
            ColorCatalog catalog = onecolor;
            var styleMap = catalog.styleElements;
            // Makes sure the lookup below gets a list even if the crystal key were missing.
            if (!styleMap.containsKey("crystal_colorable")) {
                Strings.putNewListForKey(catalog.styleElements, "crystal_colorable");
            }
            stylecolor2 = catalog.findStyle(catalog.styleElements.get("crystal_colorable"), str2);
        }
        // An unmatched crystal id leaves the face's crystal style as it was.
        if (stylecolor2 != null) {
            MechanicalDigitalFace.getInstance().setCrystalStyle(stylecolor2);
        }
        // The mode is applied again after setCrystalStyle, so the saved mode is the last setting
        // whatever that call changed.
        MechanicalDigitalFace.getInstance().setColoredCrystalMode(styleData.isColoredCrystalMode);
    }

    @Override
    public void prepareJson() {
        MechanicalDigitalFace renderer = MechanicalDigitalFace.getInstance();

        // Both dialStyle and crystalStyle are dereferenced, so the face must hold non-null styles
        // before saving.
        styleData.dialColor = renderer.dialStyle.styleId;

        styleData.isColoredCrystalMode = renderer.coloredCrystalMode;
        styleData.crystalColor = renderer.crystalStyle.styleId;
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }
}
