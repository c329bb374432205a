/*
 * Draws an analog OpenGL watch face: a rotating date disc, a tinted dial with track and index,
 * tinted subdial discs for complications 0 and 2, a ring around complication 1, and hour, minute
 * and second hands with shadows. The style setters store a dial, hand or date StyleElement and
 * raise an atomic dirty flag. The next drawFrame clears each raised flag once and swaps in
 * matching textures and complication colors before it paints. onCreate has to run before drawing:
 * it injects the two shader programs, restores saved style names from JSON through a ColorPalette
 * lookup, and loads the textures that never change. In ambient mode only the date disc, the
 * ambient dial and the ambient hour and minute hands are drawn.
 */
package app.watchface.fs;

import android.content.Context;
import android.opengl.Matrix;
import android.util.Log;

import app.complication.model.ComplicationRenderer;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.watchface.common.style.DateColorable;
import app.watchface.common.style.DialColorable;
import app.watchface.common.style.HandColorable;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.text.render.Colors;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.watchface.util.Strings;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import app.watchface2.BaseWatchFace;
import com.solrerio.wearables.fenbetec.fs.FSMachineConfigSettings;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the three colorable interfaces, so callers of those interfaces can read and replace
 * the dial, hand and date styles; a replacement only marks work for the next drawFrame.
 */
public class MachineFaceRenderer extends BaseWatchFace
    implements DialColorable, HandColorable, DateColorable {

    public static final String TAG;
    /**
     * The flags start true so the first frame loads every style-dependent texture. drawFrame
     * clears each with compareAndSet, so a setter that raises a flag after the check still
     * triggers a reload on the following frame.
     */
    public final AtomicBoolean dialDirty = new AtomicBoolean(true);
    public final AtomicBoolean handDirty = new AtomicBoolean(true);
    public final AtomicBoolean dateDirty = new AtomicBoolean(true);
    /**
     * Models whose asset depends on a style (date disc, hands, date window, eye dial ring, index,
     * dial background) are released and recreated in drawFrame; the rest are loaded once in
     * onCreate.
     */
    public Model dateTexture;
    public Model eyeDialRingTexture;
    public Model eyeDialTexture;
    public Model hHandShadow;
    public Model hHandTexture;
    public Model mHandShadow;
    public Model mHandTexture;
    public Model sHandShadow;
    public Model sHandTexture;
    public Model trackTexture;
    public Model indexTexture;
    public Model dialBackgroundTexture;
    public Model dateWindowTexture;
    public Model dialAmbientTexture;
    public Model hHandAmbientTexture;
    public Model mHandAmbientTexture;
    /**
     * The constructor sets these to defaults, and drawFrame dereferences them with no null check;
     * the setters read the argument's fields before assigning, so passing null throws there.
     */
    public StyleElement dialColor;
    public StyleElement handColor;
    public StyleElement dateColor;
    public MatrixStack matrixStack;
    public AlphaProgram renderer;
    public TintProgram drawer;
    /**
     * Opaque white and black RGBA tints: the track uses darkColor on a light dial and lightColor
     * on a dark one, and onCreate hands lightColor to complications 0 and 2.
     */
    public float[] lightColor = new float[] { 1, 1, 1, 1 };
    public float[] darkColor = new float[] { 0, 0, 0, 1 };

    static {
        TAG = "s";
    }

    /**
     * Also marks the dial dirty, because the dial background image depends on dateColor.enabled
     * (dial_date_* versus dial_*).
     */
    @Override
    public void setDateColor(StyleElement styleElement) {
        String tag = TAG;
        StringBuilder stringBuilder = Strings.newStringBuilder("setDateColor: ");
        stringBuilder.append(styleElement.styleName);
        stringBuilder.append(" flag = ");
        stringBuilder.append(styleElement.enabled);
        stringBuilder.toString();
        this.dateColor = styleElement;
        this.dateDirty.set(true);
        this.dialDirty.set(true);
    }

    /**
     * Rebuilds textures for any raised dirty flag, returns early if not ready, then paints back to
     * front: date disc, dial, track, index, date window, subdials and ring, complications, hand
     * shadows, hands. Each later draw lands over the earlier ones.
     */
    @Override
    public void drawFrame(boolean ambient) {
        super.drawFrame(ambient);

        if (this.dateDirty.compareAndSet(true, false)) {
            Model.releaseModel(this.dateTexture);
            String path = this.dateColor.styleId;
            // Only the id "white" selects the white disc; "black", "off" and any other id get the
            // black one, and "off" is handled later by skipping the date window.
            if (path.equals("white")) {
                path = "fs_machine/date_white.png";
            } else {
                path = "fs_machine/date_black.png";
            }
            this.dateTexture = ModelFactory.replaceTexture(path);
        }
        if (this.handDirty.compareAndSet(true, false)) {
            String mHandPath;
            String hHandPath;
            String sHandPath;
            String dateWindowPath;
            String eyeDialRingPath;
            // A hand id outside the four known ones falls back to the silver assets, so a bad
            // saved value still yields a full set of hand textures.
            if (this.handColor.styleId.equals("silver")) {
                mHandPath = "fs_machine/mhand_silver.png";
                hHandPath = "fs_machine/hhand_silver.png";
                sHandPath = "fs_machine/shand_silver.png";
                dateWindowPath = "fs_machine/date_window_silver.png";
                eyeDialRingPath = "fs_machine/eye_dial_ring_silver.png";
            } else if (this.handColor.styleId.equals("yellow_gold")) {
                mHandPath = "fs_machine/mhand_yellow_gold.png";
                hHandPath = "fs_machine/hhand_yellow_gold.png";
                sHandPath = "fs_machine/shand_yellow_gold.png";
                dateWindowPath = "fs_machine/date_window_yellow_gold.png";
                eyeDialRingPath = "fs_machine/eye_dial_ring_yellow_gold.png";
            } else {
                if (this.handColor.styleId.equals("rose_gold")) {
                    mHandPath = "fs_machine/mhand_rose_gold.png";
                    hHandPath = "fs_machine/hhand_rose_gold.png";
                    sHandPath = "fs_machine/shand_rose_gold.png";
                    dateWindowPath = "fs_machine/date_window_rose_gold.png";
                    eyeDialRingPath = "fs_machine/eye_dial_ring_rose_gold.png";
                } else {
                    if (this.handColor.styleId.equals("black")) {
                        mHandPath = "fs_machine/mhand_black.png";
                        hHandPath = "fs_machine/hhand_black.png";
                        sHandPath = "fs_machine/shand_black.png";
                        dateWindowPath = "fs_machine/date_window_black.png";
                        eyeDialRingPath = "fs_machine/eye_dial_ring_black.png";
                    } else {
                        mHandPath = "fs_machine/mhand_silver.png";
                        hHandPath = "fs_machine/hhand_silver.png";
                        sHandPath = "fs_machine/shand_silver.png";
                        dateWindowPath = "fs_machine/date_window_silver.png";
                        eyeDialRingPath = "fs_machine/eye_dial_ring_silver.png";
                    }
                }
            }
            // The date window and eye dial ring belong to the hand set, so they follow the hand
            // color rather than the dial color.
            Model.releaseModel(this.mHandTexture);
            Model.releaseModel(this.hHandTexture);
            Model.releaseModel(this.sHandTexture);
            Model.releaseModel(this.dateWindowTexture);
            Model.releaseModel(this.eyeDialRingTexture);
            this.mHandTexture = ModelFactory.createFromAsset(mHandPath);
            this.hHandTexture = ModelFactory.createFromAsset(hHandPath);
            this.sHandTexture = ModelFactory.createFromAsset(sHandPath);
            this.dateWindowTexture = ModelFactory.createFromAsset(dateWindowPath);
            this.eyeDialRingTexture = ModelFactory.createFromAsset(eyeDialRingPath);
            String tag = TAG;
            StringBuilder stringBuilder = Strings.newStringBuilder("handColor: ");
            stringBuilder.append(Arrays.toString(this.handColor.getPrimaryRgba()));
            stringBuilder.toString();

            // Complication 1 sits in the eye dial ring, so its text color follows the hand color:
            // white on dark hands, black on light hands.
            if (WatchFaceUtils.isDarkColor(this.handColor.getPrimaryRgba())) {
                getComplicationList().setTextColor(Colors.WHITE, 1);
                getComplicationList().setIconColor(Colors.WHITE, 1);
            } else {
                getComplicationList().setTextColor(Colors.BLACK, 1);
                getComplicationList().setIconColor(Colors.BLACK, 1);
            }
            Model.releaseModel(this.indexTexture);
            String indexPath;
            // Same id-to-asset mapping as above, but an unknown id also logs an error before
            // falling back to the silver index.
            if (this.handColor.styleId.equals("silver")) {
                indexPath = "fs_machine/index_silver.png";
            } else if (this.handColor.styleId.equals("yellow_gold")) {
                indexPath = "fs_machine/index_yellow_gold.png";
            } else if (this.handColor.styleId.equals("rose_gold")) {
                indexPath = "fs_machine/index_rose_gold.png";
            } else if (!this.handColor.styleId.equals("black")) {
                stringBuilder = Strings.newStringBuilder("getIndexTexturePath attempting to use unknown handColorName: ");
                stringBuilder.append(String.valueOf(this.handColor.styleName));
                Log.e(TAG, stringBuilder.toString());
                stringBuilder = new StringBuilder();
                stringBuilder.append("fs_machine/index");
                stringBuilder.append("_silver.png");
                indexPath = stringBuilder.toString();
            } else {
                indexPath = "fs_machine/index_black.png";
            }
            this.indexTexture = ModelFactory.replaceTexture(indexPath);
        }
        // Runs after either setDialColor or setDateColor, since both feed the choice of background
        // image.
        if (this.dialDirty.compareAndSet(true, false)) {
            Model.releaseModel(this.dialBackgroundTexture);
            String path;
            // Four backgrounds come from two flags. Example: date "off" (enabled false) with dial
            // "parchment" (enabled true) gives dial_light.png; date "black" (enabled true) with
            // dial "blue" (enabled false) gives dial_date_dark.png.
            if (this.dateColor.enabled) {
                StringBuilder stringBuilder2 = new StringBuilder();
                if (this.dialColor.enabled) {
                    stringBuilder2.append("fs_machine/dial_date_light.png");
                } else {
                    stringBuilder2.append("fs_machine/dial_date_dark.png");
                }
                path = stringBuilder2.toString();
            } else if (this.dialColor.enabled) {
                path = "fs_machine/dial_light.png";
            } else {
                path = "fs_machine/dial_dark.png";
            }
            this.dialBackgroundTexture = ModelFactory.replaceTexture(path);
            String tag = TAG;
            StringBuilder stringBuilder = Strings.newStringBuilder("dialBackgroundColorRGB: ");
            stringBuilder.append(Arrays.toString(this.dialColor.getPrimaryRgba()));
            stringBuilder.toString();
            // A light dial gets black text and icons with half-strength black for secondary color
            // and the id-less icon call; a dark dial gets the white equivalents. Complication 1's
            // hand-based color is set in the hand block, which runs before this one.
            if (this.dialColor.enabled) {
                getComplicationList().setTextColor(Colors.BLACK);
                getComplicationList().setTextColor(Colors.BLACK, 2);
                getComplicationList().setIconColor(Colors.BLACK, 2);
                getComplicationList().setTextColor(Colors.BLACK, 0);
                getComplicationList().setIconColor(Colors.BLACK, 0);
                getComplicationList().setIconColor(Colors.BLACK, 2);
                getComplicationList().setIconColor(Colors.BLACK, 0);
                getComplicationList().setSecondaryColor(Colors.BLACK_HALF);
                getComplicationList().setIconColor(Colors.BLACK_HALF);
            } else {
                getComplicationList().setTextColor(Colors.WHITE);
                getComplicationList().setTextColor(Colors.WHITE, 2);
                getComplicationList().setIconColor(Colors.WHITE, 2);
                getComplicationList().setTextColor(Colors.WHITE, 0);
                getComplicationList().setIconColor(Colors.WHITE, 0);
                getComplicationList().setIconColor(Colors.WHITE, 2);
                getComplicationList().setIconColor(Colors.WHITE, 0);
                getComplicationList().setSecondaryColor(Colors.WHITE_HALF);
                getComplicationList().setIconColor(Colors.WHITE_HALF);
            }
        }
        // The texture swaps above happen even while not ready; only the drawing waits for
        // isReady().
        if (!isReady()) {
            return;
        }
        // dateAngle grows by 11.25 on every frame that reaches this point and is not wrapped here;
        // the disc is drawn at that angle and scaled by 4.
        this.dateAngle += 11.25F;
        this.matrixStack.reset();
        this.matrixStack.rotate(this.dateAngle);
        this.matrixStack.scaleUniform(4.0F);
        this.matrixStack.getMatrix();
        this.renderer.draw(this.dateTexture, this.matrixStack.combined);
        this.matrixStack.computeMatrix();
        if (!ambient) {
            // The dial image varies only by light or dark and date cutout, while the tint supplies
            // the actual palette RGBA, so one image serves every color of that kind.
            this.drawer.draw(this.dialBackgroundTexture, this.matrixStack.combined, this.dialColor.getPrimaryRgba());
        }
        if (!ambient) {
            // The track is tinted against the dial for contrast: dark on a light dial, light on a
            // dark dial.
            if (this.dialColor.enabled) {
                this.drawer.draw(this.trackTexture, this.matrixStack.combined, this.darkColor);
            } else {
                this.drawer.draw(this.trackTexture, this.matrixStack.combined, this.lightColor);
            }
        }
        // Ambient mode swaps the index for the single ambient dial texture.
        if (!ambient) {
            this.renderer.draw(this.indexTexture, this.matrixStack.combined);
        } else {
            this.renderer.draw(this.dialAmbientTexture, this.matrixStack.combined);
        }
        // The date window is drawn at offset (0.85, -0.9) and scale 0.37, only when the date style
        // is enabled and the face is not ambient.
        if (this.dateColor.enabled) {
            this.matrixStack.reset();
            this.matrixStack.translate2d(0.85F, -0.9F);
            this.matrixStack.scaleUniform(0.37F);
            this.matrixStack.getMatrix();
            if (!ambient) {
                this.renderer.draw(this.dateWindowTexture, this.matrixStack.combined);
            }
        }
        if (!ambient) {
            if (getComplicationList().hasComplication(0)) {
                drawSubdial(0);
            }
        }
        if (!ambient) {
            if (getComplicationList().hasComplication(1)) {
                // The ring is centred on complication 1's bounds. Height is not multiplied by 4
                // here; the scale call multiplies it instead, so both axes match drawSubdial's 4x
                // sizing. Its factor 1.4571428 against the subdial's 1.1282052 makes the ring
                // about 1.29 times the size of a subdial disc for the same bounds.
                ComplicationRenderer complicationRenderer = getComplicationList().getComplication(1);
                float centerX = Strings.widthToUnits(complicationRenderer.bounds, 0.5F, complicationRenderer.bounds.left);
                float centerY = Strings.scaledHeight(complicationRenderer.bounds, 0.5F, complicationRenderer.bounds.top);
                float width = complicationRenderer.bounds.width() * 4.0F;
                float height = complicationRenderer.bounds.height();
                // Fit the eye dial ring around the complication bounds.
                Matrix.setIdentityM(this.hourMatrix, 0);
                Matrix.translateM(this.hourMatrix, 0, centerX, centerY, 0.0F);
                Matrix.scaleM(this.hourMatrix, 0, width * 1.4571428F, height * 4.0F * 1.4571428F, 1.0F);
                Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
                // The ring is drawn with drawWhite and no dial tint, so its color comes from the
                // hand-colored asset chosen above.
                this.drawer.drawWhite(this.eyeDialRingTexture, this.secondMatrix);
            }
        }
        if (!ambient) {
            if (getComplicationList().hasComplication(2)) {
                drawSubdial(2);
            }
        }
        // Complications are drawn after the subdial discs and the ring so their content lands over
        // them.
        if (!ambient) {
            if (this.visible) {
                getComplicationList().drawAll();
            }
            // Tap feedback is drawn for the complication whose index is ambientSeconds, only when
            // ambientMode is set and that index is zero or more.
            if (this.ambientMode) {
                if (this.ambientSeconds >= 0) {
                    getComplicationList().getComplication(this.ambientSeconds).drawTapFeedback();
                }
            }
            // android.opengl.Matrix multiplies each step on the right, so a vertex is scaled
            // first, pushed out along the hand axis, rotated by the hand angle, then shifted down
            // by 0.0444. Each shadow therefore turns with its hand about a point just below the
            // centre. hourMatrix and secondMatrix are scratch buffers reset for each draw, and
            // secondMatrix holds viewProjection times model.
            Matrix.setIdentityM(this.hourMatrix, 0);
            Matrix.translateM(this.hourMatrix, 0, 0.0F, -0.044444446F, 0.0F);
            Matrix.rotateM(this.hourMatrix, 0, this.hourAngle, 0.0F, 0.0F, 1.0F);
            Matrix.translateM(this.hourMatrix, 0, 0.0F, 0.48222223F, 0.0F);
            Matrix.scaleM(this.hourMatrix, 0, 1.38F, 1.38F, 0.0F);
            Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
            this.renderer.draw(this.hHandShadow, this.secondMatrix);
            // The minute shadow repeats the same steps with the minute angle, a 0.6122222 offset
            // and the minute hand's 1.8 scale.
            Matrix.setIdentityM(this.hourMatrix, 0);
            Matrix.translateM(this.hourMatrix, 0, 0.0F, -0.044444446F, 0.0F);
            Matrix.rotateM(this.hourMatrix, 0, this.minuteAngle, 0.0F, 0.0F, 1.0F);
            Matrix.translateM(this.hourMatrix, 0, 0.0F, 0.6122222F, 0.0F);
            Matrix.scaleM(this.hourMatrix, 0, 1.8F, 1.8F, 0.0F);
            Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
            this.renderer.draw(this.mHandShadow, this.secondMatrix);
            // The second-hand shadow uses the second angle and the 2.44 scale; like all shadows it
            // is skipped in ambient mode.
            Matrix.setIdentityM(this.hourMatrix, 0);
            Matrix.translateM(this.hourMatrix, 0, 0.0F, -0.044444446F, 0.0F);
            Matrix.rotateM(this.hourMatrix, 0, this.secondAngle, 0.0F, 0.0F, 1.0F);
            Matrix.translateM(this.hourMatrix, 0, 0.0F, 0.46222225F, 0.0F);
            Matrix.scaleM(this.hourMatrix, 0, 2.44F, 2.44F, 0.0F);
            Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
            this.renderer.draw(this.sHandShadow, this.secondMatrix);
        }
        // The hands come after their shadows so they sit on top; hour, then minute, then second,
        // so the second hand covers the other two.
        this.matrixStack.reset();
        this.matrixStack.translateY(0.56F);
        this.matrixStack.rotate(this.hourAngle);
        this.matrixStack.scaleUniform(1.38F);
        this.matrixStack.getMatrix();
        if (!ambient) {
            this.renderer.draw(this.hHandTexture, this.matrixStack.combined);
        } else {
            this.renderer.draw(this.hHandAmbientTexture, this.matrixStack.combined);
        }
        this.matrixStack.reset();
        this.matrixStack.translateY(0.69F);
        this.matrixStack.rotate(this.minuteAngle);
        this.matrixStack.scaleUniform(1.8F);
        this.matrixStack.getMatrix();
        if (!ambient) {
            this.renderer.draw(this.mHandTexture, this.matrixStack.combined);
        } else {
            this.renderer.draw(this.mHandAmbientTexture, this.matrixStack.combined);
        }
        // The second hand is not drawn at all in ambient mode.
        if (!ambient) {
            this.matrixStack.reset();
            this.matrixStack.translateY(0.54F);
            this.matrixStack.rotate(this.secondAngle);
            this.matrixStack.scaleUniform(2.44F);
            this.matrixStack.getMatrix();
            this.renderer.draw(this.sHandTexture, this.matrixStack.combined);
        }
    }

    /**
     * Centres eyeDialTexture on a complication's bounds, sizes it to 4 times the bounds times
     * 1.1282052 on each axis, and tints it with the dial RGBA so subdials match the dial. Callers
     * check hasComplication first because the returned renderer's bounds are read without a null
     * check.
     */
    public final void drawSubdial(int complicationId) {
        ComplicationRenderer complicationRenderer = getComplicationList().getComplication(complicationId);
        float centerX = Strings.widthToUnits(complicationRenderer.bounds, 0.5F, complicationRenderer.bounds.left);
        float centerY = Strings.scaledHeight(complicationRenderer.bounds, 0.5F, complicationRenderer.bounds.top);
        float width = complicationRenderer.bounds.width() * 4.0F;
        float height = complicationRenderer.bounds.height() * 4.0F;
        Matrix.setIdentityM(this.hourMatrix, 0);
        Matrix.translateM(this.hourMatrix, 0, centerX, centerY, 0.0F);
        Matrix.scaleM(this.hourMatrix, 0, width * 1.1282052F, height * 1.1282052F, 1.0F);
        Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
        this.drawer.draw(this.eyeDialTexture, this.secondMatrix, this.dialColor.getPrimaryRgba());
    }

    /**
     * Only the dial flag is raised; the next frame reloads the background and resets complication
     * colors to suit a light or dark dial.
     */
    @Override
    public void setDialColor(StyleElement styleElement) {
        String tag = TAG;
        StringBuilder stringBuilder = Strings.newStringBuilder("setDialColor: ");
        stringBuilder.append(styleElement.styleName);
        stringBuilder.toString();
        this.dialColor = styleElement;
        this.dialDirty.set(true);
    }

    /**
     * Only the hand flag is raised; the next frame reloads hands, date window, eye dial ring and
     * index, and recolors complication 1.
     */
    @Override
    public void setHandColor(StyleElement styleElement) {
        String tag = TAG;
        StringBuilder stringBuilder = Strings.newStringBuilder("setHandColor: ");
        stringBuilder.append(styleElement.styleName);
        stringBuilder.toString();
        this.handColor = styleElement;
        this.handDirty.set(true);
    }

    /**
     * Must run before the first drawFrame: injection supplies renderer and drawer, which drawFrame
     * uses with no null check.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ((AppComponent2) WatchFaceUtils.statusHelper).machineFaceInjector.injectMembers(this);
        FSMachineConfigSettings settings = FSMachineConfigSettings.getInstance(context);
        String json = settings.getSavedJson();
        // An empty saved string gives a fresh FSMachineStyleData; otherwise the JSON is parsed
        // into one, and the result replaces settings.styleData.
        FSMachineConfigSettings.FSMachineStyleData styleData = json.isEmpty() ? settings.new FSMachineStyleData() : DeviceInfo.getInstance().client.fromJson(json, FSMachineConfigSettings.FSMachineStyleData.class);
        settings.styleData = styleData;
        StringBuilder stringBuilder = Strings.newStringBuilder("JSON: ");
        stringBuilder.append(DeviceInfo.getInstance().client.toJson(settings.styleData));
        stringBuilder.toString();
        // Each saved name is looked up in its palette list and applied to the getInstance()
        // object; a null name or one the list does not hold leaves that style as it was.
        ColorCatalog colorCatalog = new ColorPalette(settings.context);
        String colorName = settings.styleData.dialColor;
        if (colorName != null) {
            StyleElement styleElement = colorCatalog.findDialColorable(colorName);
            if (styleElement != null) {
                getInstance().setDialColor(styleElement);
            }
        }
        styleData = settings.styleData;
        colorName = styleData.handColor;
        if (colorName != null) {
            StyleElement styleElement = colorCatalog.findHandColorable(colorName);
            if (styleElement != null) {
                getInstance().setHandColor(styleElement);
            }
        }
        colorName = settings.styleData.dateColor;
        if (colorName != null) {
            StyleElement styleElement = colorCatalog.findDateColorable(colorName);
            if (styleElement != null) {
                getInstance().setDateColor(styleElement);
            }
        }
        // Re-applying the current fields through the setters, together with the explicit flag
        // sets, ensures the first drawFrame rebuilds every style-dependent texture and
        // complication color.
        setDialColor(this.dialColor);
        setDateColor(this.dateColor);
        setHandColor(this.handColor);
        this.dateDirty.set(true);
        this.dialDirty.set(true);
        this.handDirty.set(true);
        // Textures that do not depend on a style are loaded once here; drawFrame never releases
        // them.
        this.trackTexture = ModelFactory.replaceTexture("fs_machine/track.png");
        this.eyeDialTexture = ModelFactory.createFromAsset("fs_machine/eye_dial.png");
        ModelFactory.createFromAsset("fs_machine/eye_dial_track.png");
        // Complications 0 and 2 start with lightColor; the dial block in drawFrame later sets
        // their text and icon colors from the dial style.
        getComplicationList().setColorsForId(this.lightColor, 2);
        getComplicationList().setColorsForId(this.lightColor, 0);
        this.hHandShadow = ModelFactory.createFromAsset("fs_machine/hhand_shadow.png");
        this.mHandShadow = ModelFactory.createFromAsset("fs_machine/mhand_shadow.png");
        this.sHandShadow = ModelFactory.createFromAsset("fs_machine/shand_shadow.png");
        this.dialAmbientTexture = ModelFactory.replaceTexture("fs_machine/dial_amb.png");
        this.mHandAmbientTexture = ModelFactory.createFromAsset("fs_machine/mhand_amb.png");
        this.hHandAmbientTexture = ModelFactory.createFromAsset("fs_machine/hhand_amb.png");
    }

    /**
     * The defaults give a dark dial (BLACK has enabled false), silver hands and a shown date
     * (BLACK_TEXTURED has enabled true), so drawFrame has non-null styles even when onCreate
     * restores nothing.
     */
    public MachineFaceRenderer() {
        this.matrixStack = new MatrixStack();
        this.dialColor = ColorPalette.BLACK;
        this.handColor = ColorPalette.SILVER;
        this.dateColor = ColorPalette.BLACK_TEXTURED;
    }

    /**
     * Returns the holder's instance, which is created on the first call; the constructor is
     * public, so other instances can exist beside it.
     */
    public static MachineFaceRenderer getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * The getters return the current style fields as they are, which start at the constructor
     * defaults.
     */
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

    // Lazily created singleton.
    private static class InstanceHolder {
        /**
         * JVM class initialization runs once, so every getInstance call returns this same object.
         */
        public static final MachineFaceRenderer sInstance = new MachineFaceRenderer();
    }
}
