/*
 * Draws the classic analog watch face with OpenGL matrices. onCreate reads the saved style JSON,
 * resolves each saved id against a DialStyles catalog, applies the four style choices and loads
 * the textures that never change. The setters only store a StyleElement and raise texturesDirty.
 * drawFrame clears that flag atomically, rebuilds every style-dependent texture and the
 * complication colors, and then draws the date disk, dial, complication eye dials and rings, hand
 * shadows and hands. All drawing goes through the shared static matrices holder; ambient mode
 * swaps in ambient textures and skips shadows, complications and the second hand.
 */
package watchface.fsclassic.dial;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.Matrix;
import android.util.Log;

import app.di.root.WatchFaceUtils;

import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.complication.model.ComplicationRenderer;
import app.fitness.DeviceInfo;
import app.watch.model.accessors.DateColorAccessor;
import app.model.accessors.DialColorAccessor;
import app.model.accessors.HandColorAccessor;
import app.watchface.common.style.IndexStyleable;
import app.watchface2.BaseWatchFace;
import app.di.AppComponent2;
import app.text.render.Colors;
import app.text.render.MatrixHolder;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;

import app.watchface.util.Strings;

import com.solrerio.wearables.qfounder.fs_classic.FSClassicConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class ClassicRenderer extends BaseWatchFace implements DialColorAccessor, IndexStyleable, HandColorAccessor, DateColorAccessor {

    /**
     * Tag passed to Log.e when drawFrame meets a style or hand id it does not know.
     */
    public static final String TAG = "b";

    /**
     * Shared by every draw call: each draw resets modelMatrix, then writes projection times model
     * (or times view) into mvpMatrix just before rendering, so no matrix state carries over
     * between draws.
     */
    public static final MatrixHolder matrices = new MatrixHolder();

    /**
     * Filled by the members injector during onCreate; draws a model with only a matrix, with no
     * tint argument.
     */
    public AlphaProgram textureRenderer;

    /**
     * Filled by the members injector during onCreate; draws a model with a matrix plus a color,
     * such as the dial color or trackColor.
     */
    public TintProgram colorRenderer;

    /**
     * Textures with "Texture", "Shadow" or "Ambient" names are either loaded once in onCreate or
     * released and rebuilt in drawFrame whenever texturesDirty is set.
     */
    public Model trackTexture;
    public Model eyeDialTexture;
    public Model complicationRingTexture;
    public Model dialTexture;
    public Model dateDialTexture;
    public Model dateTexture;
    public Model ambientDialTexture;
    public Model secondHandTexture;
    public Model secondHandShadow;
    public Model minuteHandTexture;
    public Model minuteHandShadow;
    public Model minuteHandAmbient;
    public Model hourHandTexture;
    public Model hourHandShadow;
    public Model hourHandAmbient;
    /**
     * Starts true so the first drawFrame builds the style-dependent textures; any setter sets it
     * again, and compareAndSet in drawFrame clears it so one change triggers one rebuild.
     */
    public final AtomicBoolean texturesDirty = new AtomicBoolean(true);
    public final AtomicBoolean colorsDirty = new AtomicBoolean(true);
    /**
     * Defaults used until onCreate applies saved choices; the ids of these elements drive the
     * texture paths in drawFrame.
     */
    public StyleElement dialColor = DialStyles.BLACK;
    public StyleElement dialStyle = DialStyles.STANDARD;
    public StyleElement handColor = DialStyles.SILVER;
    public StyleElement dateColor = DialStyles.BLACK_SLANTED;
    /**
     * trackColor and normalColor both start as white and are reassigned together on each texture
     * rebuild, according to whether the dial color is light (enabled).
     */
    public float[] trackColor;
    public float[] normalColor = trackColor = Colors.WHITE;
    public float[] currentShadowColor = Colors.WHITE_HALF;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        ((AppComponent2) WatchFaceUtils.statusHelper).classicRendererInjector.injectMembers(this);
        // The members injector call just above supplies textureRenderer and colorRenderer;
        // drawFrame dereferences both, so that call has to run before the first frame.
        movementType = WatchFaceRenderer.MovementType.Mechanical;

        FSClassicConfigSettings settings = FSClassicConfigSettings.getInstance(context);
        String savedDataJson = settings.getSavedJson();
        // An empty saved string means nothing was stored, so a fresh FSClassicStyleData with its
        // defaults is used instead of parsing.
        if (!savedDataJson.isEmpty()) {
            settings.styleData = DeviceInfo.getInstance().client.fromJson(savedDataJson, FSClassicConfigSettings.FSClassicStyleData.class);
        } else {
            settings.styleData = new FSClassicConfigSettings.FSClassicStyleData();
        }
        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(settings.styleData)).toString();
        // The catalog is built fresh here so its lists are filled before the saved ids are looked
        // up.
        ColorCatalog colorCatalog = new DialStyles(settings.context);
        // Each saved id is optional: a null id, or one that the catalog cannot match, leaves the
        // corresponding default in place. The matched element is applied to the object returned by
        // getInstance.
        if (settings.styleData.dialColor != null) {
            StyleElement item = colorCatalog.findDialColorable(settings.styleData.dialColor);
            if (item != null) {
                ClassicRenderer.getInstance().setDialColor(item);
            }
        }
        if (settings.styleData.indexStyle != null) {
            StyleElement item2 = colorCatalog.findIndexStyleable(settings.styleData.indexStyle);
            if (item2 != null) {
                ClassicRenderer.getInstance().setIndexStyle(item2);
            }
        }
        if (settings.styleData.handColor != null) {
            StyleElement item3 = colorCatalog.findHandColorable(settings.styleData.handColor);
            if (item3 != null) {
                ClassicRenderer.getInstance().setHandColor(item3);
            }
        }
        if (settings.styleData.dateColor != null) {
            StyleElement item4 = colorCatalog.findDateColorable(settings.styleData.dateColor);
            if (item4 != null) {
                ClassicRenderer.getInstance().setDateColor(item4);
            }
        }

        // Re-applying the current values raises texturesDirty (and colorsDirty via setDialColor),
        // so the first drawFrame rebuilds textures even when nothing was restored.
        setDialColor(dialColor);
        setIndexStyle(dialStyle);
        setHandColor(handColor);
        setDateColor(dateColor);

        // These textures do not depend on any style choice, so they are loaded once here and never
        // rebuilt by drawFrame.
        trackTexture = ModelFactory.replaceTexture("fs_classic/track.png");
        eyeDialTexture = ModelFactory.replaceTexture("fs_common/eye_dial.png");
        complicationRingTexture = ModelFactory.replaceTexture("fs_classic/complication_ring.png");
        minuteHandAmbient = ModelFactory.createFromAsset("fs_classic/mhand_amb.png");
        hourHandAmbient = ModelFactory.createFromAsset("fs_classic/hhand_amb.png");
        secondHandShadow = ModelFactory.createFromAsset("fs_classic/shand_shadow.png");
        minuteHandShadow = ModelFactory.createFromAsset("fs_classic/mhand_shadow.png");
        hourHandShadow = ModelFactory.createFromAsset("fs_classic/hhand_shadow.png");
    }

    @Override
    public void drawFrame(boolean ambientMode) {
        super.drawFrame(ambientMode);
        // Reload the textures after a style or color change
        if (texturesDirty.compareAndSet(true, false)) {
            String dateDialTexturePath;
            String dateDialTexturePath2;
            String dialTexturePath;
            String ambientDialPath;
            String baseName;
            String baseName2;
            String hourHandPath;
            String minuteHandPath;

            // Each style-dependent model is released before its replacement is created, so a
            // rebuild does not keep the old texture alive.
            Model.releaseModel(dialTexture);

            // The labelled block computes dialTexturePath. An unknown index style logs an error
            // and breaks out with a fixed silver-with-date path, which skips the hand-color suffix
            // entirely.
            dialPath:
            {
                String stylePath;
                if (dialStyle.styleId.equals("standard")) {
                    stylePath = Strings.newStringBuilder("").append("fs_classic/dial_standard").toString();
                } else if (dialStyle.styleId.equals("index")) {
                    stylePath = Strings.newStringBuilder("").append("fs_classic/dial_index").toString();
                } else if (dialStyle.styleId.equals("arabic")) {
                    stylePath = Strings.newStringBuilder("").append("fs_classic/dial_arabic").toString();
                } else if (dialStyle.styleId.equals("roman")) {
                    stylePath = Strings.newStringBuilder("").append("fs_classic/dial_roman").toString();
                } else {
                    Log.e(TAG, Strings.newStringBuilder("getDialTexturePath attempting to use unknown styleId: ").append(dialStyle.styleName).toString());
                    dialTexturePath = "fs_classic/dial_standard_silver_date.png";
                    break dialPath;
                }
                // The path is style prefix, then hand suffix, then "_date" unless the date is off.
                // For example, roman with rose_gold and a white date gives
                // "fs_classic/dial_roman_rose_date.png", and with the date off it gives
                // "fs_classic/dial_roman_rose.png".
                if (handColor.styleId.equals("silver")) {
                    baseName = Strings.newStringBuilder(stylePath).append("_silver").toString();
                    if (!dateColor.styleId.equals("off"))
                        baseName = Strings.concat(baseName, "_date");
                    dialTexturePath = Strings.newStringBuilder(baseName).append(".png").toString();
                } else if (handColor.styleId.equals("rose_gold")) {
                    baseName2 = Strings.newStringBuilder(stylePath).append("_rose").toString();
                    if (!dateColor.styleId.equals("off"))
                        baseName2 = Strings.concat(baseName2, "_date");
                    dialTexturePath = Strings.newStringBuilder(baseName2).append(".png").toString();
                } else if (handColor.styleId.equals("black")) {
                    baseName2 = Strings.newStringBuilder(stylePath).append("_black").toString();
                    if (!dateColor.styleId.equals("off"))
                        baseName2 = Strings.concat(baseName2, "_date");
                    dialTexturePath = Strings.newStringBuilder(baseName2).append(".png").toString();
                } else {
                    Log.e(TAG, Strings.newStringBuilder("getDialTexturePath attempting to use unknown handColorName: ").append(handColor.styleName).toString());
                    // An unknown hand id logs an error and uses the silver date variant, even when
                    // the date is off.
                    dialTexturePath = new StringBuilder().append(stylePath).append("_silver_date.png").toString();
                }
            }
            dialTexture = ModelFactory.replaceTexture(dialTexturePath);
            Model.releaseModel(dateDialTexture);
            // Selects the dial layer drawn under the tint: the date-window image unless the date
            // is off.
            if (!dateColor.styleId.equals("off")) {
                dateDialTexturePath = "fs_classic/dial_date.png";
            } else {
                dateDialTexturePath = "fs_classic/dial.png";
            }
            dateDialTexture = ModelFactory.replaceTexture(dateDialTexturePath);
            Model.releaseModel(dateTexture);
            // Only "white" picks the white date digits; "black" and "off" both load the black
            // image, and with "off" the date is not drawn at all.
            if (dateColor.styleId.equals("white")) {
                dateDialTexturePath2 = "fs_classic/date_white.png";
            } else {
                dateDialTexturePath2 = "fs_classic/date_black.png";
            }
            dateTexture = ModelFactory.createFromAsset(dateDialTexturePath2);
            Model.releaseModel(ambientDialTexture);
            // Each of the four known style ids maps to its own ambient dial image.
            if (dialStyle.styleId.equals("standard")) {
                ambientDialPath = "fs_classic/dial_standard_amb.png";
                ambientDialTexture = ModelFactory.replaceTexture(ambientDialPath);
            } else if (dialStyle.styleId.equals("index")) {
                ambientDialPath = "fs_classic/dial_index_amb.png";
                ambientDialTexture = ModelFactory.replaceTexture(ambientDialPath);
            } else if (dialStyle.styleId.equals("arabic")) {
                ambientDialPath = "fs_classic/dial_arabic_amb.png";
                ambientDialTexture = ModelFactory.replaceTexture(ambientDialPath);
            } else if (dialStyle.styleId.equals("roman")) {
                ambientDialPath = "fs_classic/dial_roman_amb.png";
                ambientDialTexture = ModelFactory.replaceTexture(ambientDialPath);
            }

            // Hand images follow the hand color, and any unknown id falls back to silver.
            if (handColor.styleId.equals("silver")) {
                minuteHandPath = "fs_classic/mhand_silver.png";
                hourHandPath = "fs_classic/hhand_silver.png";
            } else {
                if (handColor.styleId.equals("rose_gold")) {
                    minuteHandPath = "fs_classic/mhand_rose.png";
                    hourHandPath = "fs_classic/hhand_rose.png";
                } else {
                    if (handColor.styleId.equals("black")) {
                        minuteHandPath = "fs_classic/mhand_black.png";
                        hourHandPath = "fs_classic/hhand_black.png";
                    } else {
                        minuteHandPath = "fs_classic/mhand_silver.png";
                        hourHandPath = "fs_classic/hhand_silver.png";
                    }
                }
            }

            Model.releaseModel(minuteHandTexture);
            Model.releaseModel(hourHandTexture);
            minuteHandTexture = ModelFactory.createFromAsset(minuteHandPath);
            hourHandTexture = ModelFactory.createFromAsset(hourHandPath);

            // The enabled flag marks the light dial colors in DialStyles (parchment through mint).
            // Those colors get a black second hand, a black track and black complication text and
            // icons; darker dials get white ones. For example, parchment yields shand_black.png
            // and Colors.BLACK.
            float[] startColor = Colors.WHITE;
            Model.releaseModel(secondHandTexture);
            if (dialColor.enabled) {
                secondHandTexture = ModelFactory.createFromAsset("fs_classic/shand_black.png");
                normalColor = trackColor = Colors.BLACK;
                currentShadowColor = Colors.BLACK_HALF;
                startColor = Colors.BLACK;
            } else {
                secondHandTexture = ModelFactory.createFromAsset("fs_classic/shand_white.png");
                normalColor = trackColor = Colors.WHITE;
                currentShadowColor = Colors.WHITE_HALF;
            }

            // Complication colors are pushed only during a rebuild, so they change only after a
            // setter has raised texturesDirty.
            getComplicationList().setTextColor(normalColor);
            getComplicationList().setSecondaryColor(normalColor);
            getComplicationList().setIconColor(startColor);
            getComplicationList().setSecondaryColor(normalColor);
            getComplicationList().setColors(currentShadowColor);
            getComplicationList().setSecondaryIconColor(currentShadowColor);
        }

        // The texture rebuild above runs even when the face is not ready; only the drawing below
        // is skipped.
        if (!this.isReady()) {
            return;
        }

        // dateAngle grows by 11.25 degrees on every call that reaches this point, so 32 such calls
        // make one full turn of the date disk.
        this.dateAngle += 11.25f;
        Matrix.setIdentityM(matrices.modelMatrix, 0);
        Matrix.rotateM(matrices.modelMatrix, 0, dateAngle, 0, 0, 1);
        Matrix.scaleM(matrices.modelMatrix, 0, 3.05f, 3.05f, 0);
        // The date disk is drawn first and scaled by 3.05, so the dial layers drawn next are
        // painted over it.
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
        // don't show date when dateColor item is "off"
        if(!dateColor.styleId.equals("off")) {
            textureRenderer.draw(dateTexture, matrices.mvpMatrix);
        }

        // Full-face layers use projection times view with no model transform, so they fill the
        // face unrotated.
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.viewMatrix, 0);
        if (!ambientMode) {
            // In interactive mode the tinted date dial takes the dial color, the track takes
            // trackColor, and the untinted dial artwork goes on top. Ambient mode draws only the
            // ambient dial.
            colorRenderer.draw(dateDialTexture, matrices.mvpMatrix, dialColor.getPrimaryRgba());
            colorRenderer.draw(trackTexture, matrices.mvpMatrix, trackColor);
            textureRenderer.draw(dialTexture, matrices.mvpMatrix);
        } else {
            textureRenderer.draw(ambientDialTexture, matrices.mvpMatrix);
        }

        if (!ambientMode) {
            // Complication slots 0 to 2 each get an eye dial and a ring under the complication,
            // but only when that slot holds a complication.
            if (getComplicationList().hasComplication(0)) {
                drawEyeDial(0);
                drawComplicationRing(0);
            }

            if (getComplicationList().hasComplication(1)) {
                drawEyeDial(1);
                drawComplicationRing(1);
            }

            if (getComplicationList().hasComplication(2)) {
                drawEyeDial(2);
                drawComplicationRing(2);
            }

            if (this.visible) {
                getComplicationList().drawAll();
            }

            if (this.ambientMode && this.ambientSeconds >= 0) {
                getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
            }

            // Each shadow is first shifted down by 0.0444 in screen space and then rotated, so it
            // sits below its hand at every angle. Its outward offset is the hand's offset minus
            // that same shift; for the hour hand, 0.56 minus 0.044444446 gives 0.51555556, and the
            // minute (0.9) and second (0.69) shadows follow the same rule.
            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.translateM(matrices.modelMatrix, 0, 0, -0.044444446f, 0);
            Matrix.rotateM(matrices.modelMatrix, 0, hourAngle, 0, 0, 1);
            Matrix.translateM(matrices.modelMatrix, 0, 0, 0.51555556f, 0);
            Matrix.scaleM(matrices.modelMatrix, 0, 1.38f, 1.38f, 0);
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
            // All three shadows are drawn before any hand, so every hand covers every shadow.
            textureRenderer.draw(hourHandShadow, matrices.mvpMatrix);

            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.translateM(matrices.modelMatrix, 0, 0, -0.044444446f, 0);
            Matrix.rotateM(matrices.modelMatrix, 0, minuteAngle, 0, 0, 1);
            Matrix.translateM(matrices.modelMatrix, 0, 0, 0.85555553f, 0);
            Matrix.scaleM(matrices.modelMatrix, 0, 2, 2, 0);
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
            textureRenderer.draw(minuteHandShadow, matrices.mvpMatrix);

            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.translateM(matrices.modelMatrix, 0, 0, -0.044444446f, 0);
            Matrix.rotateM(matrices.modelMatrix, 0, secondAngle, 0, 0, 1);
            Matrix.translateM(matrices.modelMatrix, 0, 0, 0.64555556f, 0);
            Matrix.scaleM(matrices.modelMatrix, 0, 2.44f, 2.44f, 0);
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
            textureRenderer.draw(secondHandShadow, matrices.mvpMatrix);
        }

        // Each hand rotates about the face center, then moves out along its rotated axis so the
        // texture's middle lies along the hand. The hour hand moves 0.56 and is scaled by 1.38,
        // the minute hand moves 0.9 and is scaled by 2, and the second hand moves 0.69 and is
        // scaled by 2.44.
        Matrix.setIdentityM(matrices.modelMatrix, 0);
        Matrix.rotateM(matrices.modelMatrix, 0, hourAngle, 0, 0, 1);
        Matrix.translateM(matrices.modelMatrix, 0, 0, 0.56f, 0);
        Matrix.scaleM(matrices.modelMatrix, 0, 1.38f, 1.38f, 0);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
        if (!ambientMode) {
            textureRenderer.draw(hourHandTexture, matrices.mvpMatrix);
        } else {
            textureRenderer.draw(hourHandAmbient, matrices.mvpMatrix);
        }

        Matrix.setIdentityM(matrices.modelMatrix, 0);
        Matrix.rotateM(matrices.modelMatrix, 0, minuteAngle, 0, 0, 1);
        Matrix.translateM(matrices.modelMatrix, 0, 0, 0.9f, 0);
        Matrix.scaleM(matrices.modelMatrix, 0, 2, 2, 0);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
        if (!ambientMode) {
            textureRenderer.draw(minuteHandTexture, matrices.mvpMatrix);
        } else {
            textureRenderer.draw(minuteHandAmbient, matrices.mvpMatrix);
        }

        // The second hand, like its shadow, is drawn only in interactive mode.
        if (!ambientMode) {
            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.rotateM(matrices.modelMatrix, 0, secondAngle, 0, 0, 1);
            Matrix.translateM(matrices.modelMatrix, 0, 0, 0.69f, 0);
            Matrix.scaleM(matrices.modelMatrix, 0, 2.44f, 2.44f, 0);
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);

            textureRenderer.draw(secondHandTexture, matrices.mvpMatrix);
        }

    }

    /**
     * Draws the tinted backing disc for one complication slot. It is centered at a point computed
     * from the slot's bounds with a 0.5 factor, and slot 1 uses a smaller scale (1.111) than the
     * other slots (1.189). The dial color tint makes it match the main dial.
     */
    public final void drawEyeDial(int index) {
        ComplicationRenderer complication = this.getComplicationList().getComplication(index);
        float scale;
        if (index == 1) {
            scale = 1.1111112f;
        } else {
            scale = 1.1888889f;
        }
        float left = complication.bounds.left;
        float x = Strings.widthToUnits(complication.bounds, 0.5f, left);
        RectF bounds = complication.bounds;
        float y = Strings.scaledHeight(bounds, 0.5f, bounds.top);

        Matrix.setIdentityM(matrices.modelMatrix, 0);
        Matrix.translateM(matrices.modelMatrix, 0, x, y, 0);
        Matrix.scaleM(matrices.modelMatrix, 0, scale, scale, 1);

        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
        colorRenderer.draw(eyeDialTexture, matrices.mvpMatrix, dialColor.getPrimaryRgba());
    }

    /**
     * Draws the ring around one complication slot at the same center as its eye dial, scaled by
     * 1.0444. The ring is black on light (enabled) dial colors and white otherwise, matching the
     * second-hand choice.
     */
    public final void drawComplicationRing(int index) {
        ComplicationRenderer complication = this.getComplicationList().getComplication(index);
        float left = complication.bounds.left;
        float x = Strings.widthToUnits(complication.bounds, 0.5f, left);
        RectF bounds = complication.bounds;
        float y = Strings.scaledHeight(bounds, 0.5f, bounds.top);

        Matrix.setIdentityM(matrices.modelMatrix, 0);
        Matrix.translateM(matrices.modelMatrix, 0, x, y, 0);
        Matrix.scaleM(matrices.modelMatrix, 0, 1.0444446f, 1.0444446f, 0);

        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
        colorRenderer.draw(complicationRingTexture, matrices.mvpMatrix, dialColor.enabled ? Colors.BLACK : Colors.WHITE);

    }

    /**
     * Raises both flags: besides the tint, the dial color's enabled flag picks the second-hand
     * texture and the complication colors, so textures must be rebuilt.
     */
    @Override
    public void setDialColor(StyleElement dialColor) {
        Strings.newStringBuilder("setDialColor: ").append(dialColor.styleName).toString();
        this.dialColor = dialColor;

        this.colorsDirty.set(true);
        this.texturesDirty.set(true);
    }

    @Override
    public void setIndexStyle(StyleElement dialStyle) {
        Strings.newStringBuilder("setStyle: ").append(dialStyle.styleName).toString();
        this.dialStyle = dialStyle;
        this.texturesDirty.set(true);
    }

    @Override
    public void setHandColor(StyleElement handColor) {
        Strings.newStringBuilder("setHandColor: ").append(handColor.styleName).toString();
        this.handColor = handColor;
        this.texturesDirty.set(true);
    }

    @Override
    public void onDestroy() {
        for(WatchFaceRenderer.RendererListener listener : this.listeners) {
            listener.destroy();
        }
    }

    /**
     * Uses the holder idiom: InstanceHolder is initialized on the first call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    public static ClassicRenderer getInstance() {
        return ClassicRenderer.InstanceHolder.INSTANCE;
    }

    @Override
    public void setDateColor(StyleElement dateColor) {
        Strings.newStringBuilder("setDateColor: ").append(String.valueOf(dateColor)).toString();
        this.dateColor = dateColor;
        this.texturesDirty.set(true);
    }

    @Override
    public StyleElement getDialColor() {
        return this.dialColor;
    }

    @Override
    public StyleElement getHandColor() {
        return this.handColor;
    }

    @Override
    public StyleElement getDateColor() {
        return this.dateColor;
    }

    @Override
    public StyleElement getIndexStyle() {
        return this.dialStyle;
    }

    private static class InstanceHolder {
        public static final ClassicRenderer INSTANCE = new ClassicRenderer();
    }
}
