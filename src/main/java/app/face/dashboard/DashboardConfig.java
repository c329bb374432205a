/*
 * Keeps the digital dashboard face's style choices as JSON and applies them to the shared
 * DashboardDigitalWatchFace. initialize and onLoad both parse the saved JSON into an FSStyleData,
 * or create a default one when the JSON is empty. onLoad then sets the renderer's text color, logo
 * style and accent color from that data. prepareJson copies the renderer's current style ids and
 * RGBA arrays back into styleData, and toJson serializes styleData with the shared Gson client, so
 * prepareJson must run before toJson to capture renderer changes. styleData is null until
 * initialize or onLoad assigns it, and prepareJson and toJson throw if they run first.
 */
package app.face.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;

import com.solrerio.common.styleable.StyleData;
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;
import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * JSON config for the digital dashboard face.
 */
public final class DashboardConfig extends JsonConfig {

    /**
     * Shared config, created lazily by getInstance.
     */
    public static DashboardConfig instance;
    /**
     * The first call needs a non-null appContext to create the config. Later calls return the same
     * object and ignore the context, so null is accepted once the config exists.
     */
    public static final DashboardConfig getInstance(Context appContext) {

        if (instance == null) {
            if (appContext == null) {
                throw new IllegalStateException("CANNOT INITIALIZE fs_dashboard_digital " +
                        "CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new DashboardConfig(appContext, null);
        }

        DashboardConfig instance = DashboardConfig.instance;
        if (instance != null) return instance;

        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Parsed style choices. Methods here throw an uninitialized-property error when they find it
     * null.
     */
    public FSStyleData styleData;

    @Override
    public void onLoad() {

        String json = getSavedJson();

        Log.i("DashboardDigital", "Json: " + json);

        FSStyleData styleData;

        // TextUtils.isEmpty treats null and "" as empty, and either one yields a default
        // FSStyleData. Any other string is parsed by Gson, and a null parse result throws in the
        // check below.
        if (!TextUtils.isEmpty(json)) {
            Object parsed = DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class);
            Intrinsics.checkExpressionValueIsNotNull(parsed, "DataAcquirer.getInstance\u2026 FSStyleData::class.java)");
            styleData = (FSStyleData) parsed;
        } else {
            styleData = new FSStyleData();
        }
        this.styleData = styleData;

        // A new catalog is built on every load so text and accent ids can be looked up. Its
        // constructor appends its lists to the inherited style map.
        DashboardStyleCatalog styleOptions = new DashboardStyleCatalog();
        StyleData styleData2 = this.styleData;

        if (styleData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }

        String textColor = styleData2.textColor;
        // The labeled block lets the colorized case skip the shared text and logo assignment at
        // its end.
        textColorBlock:
        {
            DashboardDigitalWatchFace renderer;
            StyleElement textElement;
            if (textColor != null) {
                // The colorized path needs both the id "colorized" and stored RGBA values. It
                // passes the RGBA to setTransform and leaves the renderer's textColor and logo
                // style unchanged.
                if (styleData2.textColorizedRGBA != null && Intrinsics.areEqual((Object) textColor, (Object) "colorized")) {
                    DashboardDigitalWatchFace colorizedRenderer = DashboardDigitalWatchFace.Companion.getInstance();
                    StyleData current = this.styleData;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("styleData");
                        throw null;
                    }
                    float[] textColorizedRGBA = current.textColorizedRGBA;
                    Intrinsics.checkExpressionValueIsNotNull(textColorizedRGBA, "styleData.textColorizedRGBA");
                    colorizedRenderer.setTransform(textColorizedRGBA);
                    break textColorBlock;
                }
                renderer = DashboardDigitalWatchFace.Companion.getInstance();
                StyleData current = this.styleData;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("styleData");
                    throw null;
                }
                // Any other id, including "colorized" with no stored RGBA, is looked up among the
                // catalog's text choices. A null result fails the check below and throws.
                textElement = styleOptions.findTextColorable(current.textColor);
                Intrinsics.checkExpressionValueIsNotNull(textElement, "styleOptions.getTextColo\u2026omId(styleData.textColor)");
            } else {
                // With no saved text color, the renderer falls back to the full-alpha white
                // element.
                renderer = DashboardDigitalWatchFace.Companion.getInstance();
                textElement = DashboardStyleCatalog.provider.getWhiteElement();
            }
            if (textElement == null) {
                Intrinsics.checkParameterIsNotNull(textElement, "textColor");
                throw null;
            }
            // The same element styles both the text and the logo model, so the two share a color
            // outside the colorized case.
            renderer.textColor = textElement;
            renderer.getLogoModel().setStyleElement(textElement);
        }

        StyleData styleData3 = this.styleData;
        if (styleData3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }

        String accentColor = styleData3.accentColor;
        if (accentColor != null) {
            // A colorized accent also needs stored RGBA. The array goes to the renderer directly
            // and becomes color 0 of the shared colorizedAccent element. Color 1 keeps the same
            // RGB at 0.4 alpha, so {1, 0.5, 0, 1} gives {1, 0.5, 0, 0.4}.
            if (styleData3.accentColorizedRGBA != null && Intrinsics.areEqual((Object) accentColor, (Object) "colorized")) {
                DashboardDigitalWatchFace renderer = DashboardDigitalWatchFace.Companion.getInstance();
                StyleData current = this.styleData;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("styleData");
                    throw null;
                }
                float[] accentColorizedRGBA = current.accentColorizedRGBA;
                Intrinsics.checkExpressionValueIsNotNull(accentColorizedRGBA, "styleData.accentColorizedRGBA");
                renderer.accentColorRGBA = accentColorizedRGBA;
                // This element is a static shared by every catalog, so the colors written here
                // persist for later readers.
                StyleElement colorizedElement = DashboardStyleCatalog.provider.getColorizedAccentElement();
                colorizedElement.setColorRgba(0, accentColorizedRGBA);
                // This line reads indices 0 to 2, so the stored array must hold at least three
                // floats.
                colorizedElement.setColorRgba(1, new float[]{accentColorizedRGBA[0], accentColorizedRGBA[1], accentColorizedRGBA[2], 0.4f});
                Intrinsics.checkExpressionValueIsNotNull(colorizedElement, "FSDashboardDigitalStyleO\u2026 rgba[1], rgba[2], 0.4f))");
                renderer.accentColor = colorizedElement;
            } else {
                DashboardDigitalWatchFace renderer = DashboardDigitalWatchFace.Companion.getInstance();
                StyleData current = this.styleData;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("styleData");
                    throw null;
                }
                // Other accent ids, including "colorized" without RGBA, are looked up in the
                // catalog, and a missing match throws in the check below.
                StyleElement accentElement = styleOptions.getAccentStyle(current.accentColor);
                Intrinsics.checkExpressionValueIsNotNull(accentElement, "styleOptions.getAccentCo\u2026Id(styleData.accentColor)");
                renderer.accentColor = accentElement;
            }

        } else {
            // With no saved accent, the renderer falls back to the three-color multi element.
            DashboardDigitalWatchFace renderer = DashboardDigitalWatchFace.Companion.getInstance();
            StyleElement multiColorElement = DashboardStyleCatalog.provider.getMultiColorElement();
            if (multiColorElement == null) {
                Intrinsics.checkParameterIsNotNull(multiColorElement, "accentColor");
                throw null;
            }
            renderer.accentColor = multiColorElement;
        }
    }

    @Override
    public void prepareJson() {
        StyleData styleData = this.styleData;
        if (styleData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }
        // Only the ids of the renderer's elements are stored. For colorized elements the id is
        // "colorized", so a later onLoad relies on the RGBA arrays saved below.
        styleData.textColor = DashboardDigitalWatchFace.Companion.getInstance().textColor.styleId;
        StyleData styleData2 = this.styleData;
        if (styleData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }
        styleData2.accentColor = DashboardDigitalWatchFace.Companion.getInstance().accentColor.styleId;
        StyleData styleData3 = this.styleData;
        if (styleData3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }
        // Both RGBA arrays are copied from the renderer even when the chosen id is not colorized,
        // and a null array throws.
        float[] textColorRGBA = DashboardDigitalWatchFace.Companion.getInstance().textColorRGBA;
        Intrinsics.checkExpressionValueIsNotNull(textColorRGBA, "textColorRGBA");
        styleData3.textColorizedRGBA = textColorRGBA;
        StyleData styleData4 = this.styleData;
        if (styleData4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }
        float[] accentColorRGBA = DashboardDigitalWatchFace.Companion.getInstance().accentColorRGBA;
        Intrinsics.checkExpressionValueIsNotNull(accentColorRGBA, "accentColorRGBA");
        styleData4.accentColorizedRGBA = accentColorRGBA;
    }

    /**
     * Parses the saved JSON the same way as the start of onLoad, but applies nothing to the
     * renderer.
     */
    @Override
    public void initialize() {

        String json = getSavedJson();

        Log.i("DashboardDigital", "Json: " + json);

        FSStyleData styleData;

        if (!TextUtils.isEmpty(json)) {
            Object parsed = DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class);
            Intrinsics.checkExpressionValueIsNotNull(parsed, "DataAcquirer.getInstance\u2026 FSStyleData::class.java)");
            styleData = (FSStyleData) parsed;
        } else {
            styleData = new FSStyleData();
        }
        this.styleData = styleData;
    }

    @Override
    public String toJson() {
        Gson gson = DeviceInfo.getInstance().client;
        FSStyleData current = this.styleData;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }
        // Serializes whatever styleData holds at this moment. Renderer changes appear only if
        // prepareJson ran first.
        String json = gson.toJson(current);
        Intrinsics.checkExpressionValueIsNotNull(json, "DeviceInfo.getInstance().client.toJson(styleData)");
        return json;
    }

    /**
     * Passes the storage key fs_dashboard_digital to JsonConfig. getInstance passes null for the
     * marker.
     */
    public DashboardConfig(Context appContext, DefaultConstructorMarker marker) {
        super("fs_dashboard_digital", appContext);
    }
}
