/*
 * Keeps the dial style choice as JSON under the key "FS_CandiceHuffine" through JsonConfig and
 * applies it to the CandiceHuffineWatchFace singleton. On load, the saved text becomes an
 * FSStyleData, or a default one when the text is empty. Its dialStyle id is then looked up in a
 * fresh DialStyles catalog, and a match is written to the face with styleChanged raised, so the
 * next frame reloads the dial texture. Saving runs the other way: prepareJson copies the face's
 * current style id in, and then toJson serializes it.
 */
package app.watchface.dial;

import android.content.Context;

import app.fitness.DeviceInfo;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

public class CandiceHuffineConfig extends JsonConfig{
    public FSStyleData styleData;
    public static CandiceHuffineConfig instance;

    public CandiceHuffineConfig(Context context) {
        super("FS_CandiceHuffine", context);
    }

    /**
     * The context is needed only on the first call; later calls return the stored instance
     * whatever context is passed.
     */
    public static CandiceHuffineConfig getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_CandiceHuffine CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new CandiceHuffineConfig(context);
        }
        return instance;
    }

    @Override
    public void initialize() {
        String text = getSavedJson();
        if (!text.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(text, FSStyleData.class);
        } else {
            styleData = new FSStyleData();
        }
    }

    @Override
    public void onLoad() {
        String text = getSavedJson();
        styleData = !text.isEmpty() ? DeviceInfo.getInstance().client.fromJson(text, FSStyleData.class) : new FSStyleData();
        CandiceHuffineWatchFace app = CandiceHuffineWatchFace.getInstance();
        DialStyles styleCatalog = new DialStyles();
        String dial_style = styleData.dialStyle;
        // A null dialStyle leaves the face's style untouched; an id with no match falls back to
        // the "so" entry.
        if(dial_style != null) {
            StyleElement style = styleCatalog.findDialStyleable(dial_style);
            if(style == null) {
                style = styleCatalog.findStyle(styleCatalog.getElementList("dial_styleable"), "so");
            }
            if(style != null) {
                app.style = style;
                app.styleChanged.set(true);
            }
        }
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

    @Override
    public void prepareJson() {
        CandiceHuffineWatchFace app = CandiceHuffineWatchFace.getInstance();
        styleData.dialStyle = app.style.styleId;
    }
}
