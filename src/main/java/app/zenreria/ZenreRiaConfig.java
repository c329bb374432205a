/*
 * Loads the saved style JSON into an FSStyleData through the Gson held by DeviceInfo, falling back
 * to a fresh FSStyleData when nothing is saved. onLoad also resolves the text and accent choices
 * against a new StyleOptions and pushes them to the ZenreRiaFace singleton. prepareJson copies the
 * face's current state back into styleData, and toJson serializes it. initialize or onLoad must
 * run before prepareJson or toJson, because both of those throw Kotlin's uninitialized-property
 * error while styleData is null.
 */
package app.zenreria;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.fitness.DeviceInfo;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;

import com.google.gson.Gson;

import com.solrerio.common.styleable.StyleData;
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Persists the fitness digital face's text and accent choices as JSON under the
 * "fs_fitness_digital" key and applies them to the ZenreRiaFace singleton.
 */
public final class ZenreRiaConfig extends JsonConfig {
    /**
     * This is set on the first getInstance call that has a non-null context, and it is never
     * reset.
     */
    public static ZenreRiaConfig instance;
    /**
     * This stays null until initialize or onLoad assigns it.
     */
    public FSStyleData styleData;

    /**
     * The marker argument is unused, and the JsonConfig key is fixed to "fs_fitness_digital".
     */
    public ZenreRiaConfig(Context context, DefaultConstructorMarker marker) {
        super("fs_fitness_digital", context);
    }
    /**
     * A null context is rejected only on the first call; once the instance exists, any context
     * argument, null included, is ignored.
     */
    public static final ZenreRiaConfig getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new ZenreRiaConfig(context, null);
            } else {
                throw new IllegalStateException("CANNOT INITIALIZE fs_fitness_digital CONFIG SETTINGS WITH NULL CONTEXT");
            }
        }
        ZenreRiaConfig zenreRiaConfig = instance;
        if (zenreRiaConfig != null) {
            return zenreRiaConfig;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onLoad() {
        StyleElement styleElement;
        // TextUtils.isEmpty treats both null and "" as empty, and either case skips parsing and
        // uses a fresh FSStyleData.
        String savedJson = getSavedJson();
        Log.i("ZenreRia", "Json: " + savedJson);
        if (!TextUtils.isEmpty(savedJson)) {
            // A malformed saved string makes Gson throw here, before styleData or the face is
            // changed.
            Object parsed = DeviceInfo.getInstance().client.fromJson(savedJson, FSStyleData.class);
            Intrinsics.checkExpressionValueIsNotNull(parsed, "DataAcquirer.getInstance\u2026 FSStyleData::class.java)");
            this.styleData = (FSStyleData) parsed;
        } else {
            this.styleData = new FSStyleData();
        }
        // This StyleOptions serves the lookups below; building it also appends its choices to its
        // styleElements lists.
        StyleOptions styleOptions = new StyleOptions();
        StyleData styleData = this.styleData;
        if (styleData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }
        // Text has three cases: with no saved id it falls back to whiteElement; with id
        // "colorized" and a saved RGBA array it applies the raw array; any other id is looked up
        // by findTextColorable. For example, textColor "black" takes the lookup branch even when
        // textColorizedRGBA is set.
        if (styleData.textColor != null) {
            StyleData styleData2 = this.styleData;
            if (styleData2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("styleData");
                throw null;
            }
            if (styleData2.textColorizedRGBA == null || !Intrinsics.areEqual((Object) styleData2.textColor, (Object) "colorized")) {
                ZenreRiaFace zenreRiaFace = ZenreRiaFace.Companion.getInstance();
                StyleData styleData3 = this.styleData;
                if (styleData3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("styleData");
                    throw null;
                }
                StyleElement styleElement2 = styleOptions.findTextColorable(styleData3.textColor);
                // If findTextColorable returns null, this assertion throws before the face is
                // touched, so the face keeps its previous text colour.
                Intrinsics.checkExpressionValueIsNotNull(styleElement2, "styleOptions.getTextColo\u2026omId(styleData.textColor)");
                if (styleElement2 == null) {
                    Intrinsics.checkParameterIsNotNull(styleElement2, "textColor");
                    throw null;
                }
                zenreRiaFace.textColor = styleElement2;
                // The logo model receives the same element, so the logo and the text share one
                // colour.
                zenreRiaFace.getLogoModel().setStyleElement(styleElement2);
            } else {
                ZenreRiaFace face = ZenreRiaFace.Companion.getInstance();
                StyleData styleData4 = this.styleData;
                if (styleData4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("styleData");
                    throw null;
                }
                float[] textColorizedRgba = styleData4.textColorizedRGBA;
                Intrinsics.checkExpressionValueIsNotNull(textColorizedRgba, "styleData.textColorizedRGBA");
                // The saved text RGBA goes to setAccentRgba; textColor and the logo model are not
                // set in this branch.
                face.setAccentRgba(textColorizedRgba);
            }
        } else {
            ZenreRiaFace zenreRiaFace = ZenreRiaFace.Companion.getInstance();
            StyleElement whiteElement = StyleOptions.companion.getWhiteElement();
            if (whiteElement == null) {
                Intrinsics.checkParameterIsNotNull(whiteElement, "textColor");
                throw null;
            }
            zenreRiaFace.textColor = whiteElement;
            zenreRiaFace.getLogoModel().setStyleElement(whiteElement);
        }
        StyleData styleData5 = this.styleData;
        if (styleData5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }
        // Accent follows the same three cases: with no id it falls back to accentElement,
        // "colorized" with a saved RGBA array goes to setTransform, and any other id resolves
        // through getAccentStyle.
        if (styleData5.accentColor != null) {
            StyleData styleData6 = this.styleData;
            if (styleData6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("styleData");
                throw null;
            }
            if (styleData6.accentColorizedRGBA == null || !Intrinsics.areEqual((Object) styleData6.accentColor, (Object) "colorized")) {
                ZenreRiaFace face = ZenreRiaFace.Companion.getInstance();
                StyleData styleData7 = this.styleData;
                if (styleData7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("styleData");
                    throw null;
                }
                StyleElement styleElement3 = styleOptions.getAccentStyle(styleData7.accentColor);
                // If getAccentStyle returns null, this assertion throws before setAccentColor is
                // called.
                Intrinsics.checkExpressionValueIsNotNull(styleElement3, "styleOptions.getAccentCo\u2026Id(styleData.accentColor)");
                face.setAccentColor(styleElement3);
            } else {
                ZenreRiaFace face = ZenreRiaFace.Companion.getInstance();
                StyleData styleData8 = this.styleData;
                if (styleData8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("styleData");
                    throw null;
                }
                float[] accentColorizedRgba = styleData8.accentColorizedRGBA;
                Intrinsics.checkExpressionValueIsNotNull(accentColorizedRgba, "styleData.accentColorizedRGBA");
                face.setTransform(accentColorizedRgba);
            }
        } else {
            ZenreRiaFace face = ZenreRiaFace.Companion.getInstance();
            // accentElement is a static final built in the StyleOptions static block, so it is
            // non-null once that class has loaded.
            styleElement = StyleOptions.companion.getAccentElement();
            face.setAccentColor(styleElement);
        }
    }

    @Override
    public void prepareJson() {
        // Copies the face's live state back into styleData: both style ids and both RGBA arrays
        // are stored whatever the ids are, which lets onLoad later restore a colorized choice from
        // its array.
        StyleData styleData = this.styleData;
        if (styleData != null) {
            StyleElement style = ZenreRiaFace.Companion.getInstance().textColor;
            // This dereferences the face's textColor, so it throws NullPointerException if the
            // face has no text colour yet.
            styleData.textColor = style.styleId;
            StyleData styleData2 = this.styleData;
            if (styleData2 != null) {
                // getItem supplies the element whose styleId is saved as accentColor.
                StyleElement style2 = ZenreRiaFace.Companion.getInstance().getItem();
                styleData2.accentColor = style2.styleId;
                StyleData styleData3 = this.styleData;
                if (styleData3 != null) {
                    float[] textColorRGBA = ZenreRiaFace.Companion.getInstance().getTextColorRgba();
                    Intrinsics.checkExpressionValueIsNotNull(textColorRGBA, "textColorRGBA");
                    styleData3.textColorizedRGBA = textColorRGBA;
                    StyleData styleData4 = this.styleData;
                    if (styleData4 != null) {
                        float[] accentColorRGBA = ZenreRiaFace.Companion.getInstance().getAccentColorRgba();
                        Intrinsics.checkExpressionValueIsNotNull(accentColorRGBA, "accentColorRGBA");
                        styleData4.accentColorizedRGBA = accentColorRGBA;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("styleData");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("styleData");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("styleData");
        throw null;
    }

    @Override
    public void initialize() {
        // This uses the same parse-or-default as the start of onLoad, but it only sets styleData
        // and leaves the face untouched.
        String savedJson = getSavedJson();
        Log.i("ZenreRia", "Json: " + savedJson);
        if (!TextUtils.isEmpty(savedJson)) {
            Object parsed = DeviceInfo.getInstance().client.fromJson(savedJson, FSStyleData.class);
            Intrinsics.checkExpressionValueIsNotNull(parsed, "DataAcquirer.getInstance\u2026 FSStyleData::class.java)");
            this.styleData = (FSStyleData) parsed;
        } else {
            this.styleData = new FSStyleData();
        }
    }

    @Override
    public String toJson() {
        // Serializes all of styleData with the shared Gson; without a prepareJson call first, the
        // output holds the values from the last load.
        Gson jsonConverter = DeviceInfo.getInstance().client;
        StyleData styleData = this.styleData;
        if (styleData != null) {
            String json = jsonConverter.toJson(styleData);
            Intrinsics.checkExpressionValueIsNotNull(json, "DataAcquirer.getInstance().gson.toJson(styleData)");
            return json;
        }
        Intrinsics.throwUninitializedPropertyAccessException("styleData");
        throw null;
    }
}
