/*
 * Renders an analog watch face with a styled dial, hour indexes, tracking ticks, a logo, three
 * complication slots with backgrounds and rings, and smoothed hands. Style setters store a chosen
 * StyleElement or RGBA array and raise one of three AtomicBoolean dirty flags. drawFrame clears
 * each flag with compareAndSet and reloads only the textures that depend on it before drawing.
 * onCreate must run first: it injects the shader programs, loads every texture and the hands, then
 * restores saved style choices from JSON onto the getInstance singleton. Drawing with a
 * StyleElement goes through drawElement, which picks a shader from the element's blend mode.
 */
package app.watch.dial.colors;

import android.content.Context;
import android.opengl.Matrix;
import android.util.Log;

import app.watchface.ColorCatalog;
import app.watchface.WatchFaceRenderer;
import app.watchface.StyleElement;
import app.watchface.common.style.DialColorable;
import app.watchface.common.style.IndexColorable;
import app.watchface.common.style.IndexStyleable;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.render.shader.BlendProgram;
import app.text.render.Colors;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.watchface2.BaseWatchFace;
import app.clock.hands.ClockHandDrawer;
import app.clock.hands.MatrixHolder;
import app.clock.hands.Rotatable;
import app.clock.hands.Cacheable;
import app.clock.hands.Lockable;
import app.fitness.DeviceInfo;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.fenbetec.fs.minimaldressy.FSMinimalDressyConfigSettings;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class MinimalDressyFace extends BaseWatchFace implements DialColorable, MatrixHolder, IndexColorable, Cacheable, Lockable, IndexStyleable, Rotatable {
    public static final String TAG20 = "b";
    /**
     * Read and written by getIndexColor and setIndexColor; it tints the index numerals and the
     * logo on every frame, so changing it needs no dirty flag.
     */
    public StyleElement accentColor = DialColorCatalog.roseGoldColor;
    public BlendProgram indexRenderer;
    /**
     * Tracking-tick style set by setTrackColor: "noindex" hides the ticks and "colorized" tints
     * them with indexColorizedRGBA.
     */
    public StyleElement indexColor = DialColorCatalog.roseGoldDefault;
    public StyleElement backgroundStyle = DialColorCatalog.metallicPreset;
    /**
     * All three flags start true so the first drawFrame builds the dial, index and complication
     * textures; a setter that runs while a frame is rebuilding sets its flag again, and the change
     * is picked up on the next frame.
     */
    public final AtomicBoolean dialDirty = new AtomicBoolean(true);
    public final AtomicBoolean indexDirty = new AtomicBoolean(true);
    public final AtomicBoolean backgroundDirty = new AtomicBoolean(true);
    public ClockHandDrawer handsRenderer;
    /**
     * Custom dial colour, used only when dialColor's styleId is "colorized"; setMatrix replaces
     * it.
     */
    public float[] dialColorizedRGBA = new float[]{0.12941177F, 0.12156863F, 0.12156863F, 1.0F};
    /**
     * Custom tracking-tick colour, used only when indexColor's styleId is "colorized".
     */
    public float[] indexColorizedRGBA = new float[]{0.9882353F, 0.79607844F, 0.79607844F, 1.0F};
    public Model complicationBackground;
    public Model complicationBackgroundLight;
    public Model complicationRing;
    public Model complicationRingLight;
    public Model indexStick;
    public Model indexStickAmbient;
    public Model whiteBackground;
    public Model fossilLogo;
    public Model trackingTicks;

    /**
     * Returns the custom array for a "colorized" dial and the style's primary colour otherwise;
     * drawFrame uses the result both for the dark-dial test and for tinting.
     */
    public float[] getDialColorRGBA() {
        return dialColor.styleId.equals("colorized") ? dialColorizedRGBA : dialColor.getPrimaryRgba();
    }

    /**
     * drawFrame swaps dialRGBA and lightRGBA from the dark-dial test: a dark dial gets white
     * complication backgrounds with dark text, and a light dial gets the reverse.
     */
    public float[] dialRGBA = Colors.WHITE;
    public float[] darkRGBA = new float[]{0.25882354F, 0.25490198F, 0.25882354F, 1.0F};
    /**
     * Starts as the same array object as darkRGBA until the first dial rebuild reassigns it.
     */
    public float[] lightRGBA = darkRGBA;
    /**
     * Flat grey tint for the ambient index and the ambient logo.
     */
    public float[] grayRGBA = new float[]{.7f, .7f, .7f, 1.0f};
    public Model dialBackground;
    public TintProgram imageRenderer;
    public AlphaProgram ringRenderer;
    public StyleElement dialColor = DialColorCatalog.blackColor;
    public StyleElement indexStyle = DialColorCatalog.indexStickPreset;
    public BlendProgram tickRenderer;
    public float[] getIndexColorRGBA() {
        return indexColor.styleId.equals("colorized") ? indexColorizedRGBA : indexColor.getPrimaryRgba();
    }
    /**
     * Shared transform builder: each placement resets it, applies translate and scale, and calls
     * getMatrix before canvas.combined is read.
     */
    public MatrixStack canvas = new MatrixStack();

    /**
     * Holder idiom: the class loader creates the instance once, on the first call to getInstance.
     */
    private static class InstanceHolder {
        public static final MinimalDressyFace instance = new MinimalDressyFace();
    }

    public static MinimalDressyFace getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Stores the custom dial colour and marks the dial dirty, so the complication colours are
     * recomputed against the new darkness.
     */
    @Override
    public void setMatrix(float[] dialColorizedRGBA) {
        Log.d(TAG20, "setDialColorizedRGBA: " + Arrays.toString(dialColorizedRGBA));
        this.dialColorizedRGBA = dialColorizedRGBA;
        dialDirty.set(true);
    }

    /**
     * No dirty flag is set because getIndexColorRGBA reads this array on every frame.
     */
    public void setIndexColorizedRGBA(float[] indexColorizedRGBA) {
        Log.d(TAG20, "setDialColorizedRGBA: " + Arrays.toString(indexColorizedRGBA));
        this.indexColorizedRGBA = indexColorizedRGBA;
    }

    @Override
    public float[] getMatrix() {
        return dialColorizedRGBA;
    }

    @Override
    public StyleElement getDialColor() {
        return dialColor;
    }

    @Override
    public void setDialColor(StyleElement dialColor) {
        Log.d(TAG20, "setDialColor: " + dialColor);
        this.dialColor = dialColor;
        dialDirty.set(true);
    }

    @Override
    public void setIndexStyle(StyleElement indexStyle) {
        Log.d(TAG20, "setAccentColor: " + indexStyle);
        this.indexStyle = indexStyle;
        indexDirty.set(true);
    }

    @Override
    public StyleElement getIndexStyle() {
        return indexStyle;
    }

    /**
     * These index-colour accessors read and write accentColor, not the indexColor field.
     */
    @Override
    public StyleElement getIndexColor() {
        return accentColor;
    }

    @Override
    public void setIndexColor(StyleElement accentColor) {
        Log.d(TAG20, "setAccentColor: " + accentColor);
        this.accentColor = accentColor;
    }

    /**
     * Marks only the complication backgrounds for reload.
     */
    public void setBackgroundStyle(StyleElement backgroundStyle) {
        Log.d(TAG20, "setAccentColor: " + backgroundStyle);
        this.backgroundStyle = backgroundStyle;
        backgroundDirty.set(true);
    }

    /**
     * Stores the tracking-tick style in indexColor; it is read on every frame, so no flag is set.
     */
    public void setTrackColor(StyleElement indexColor) {
        Log.d(TAG20, "setDialColor: " + indexColor);
        this.indexColor = indexColor;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ((AppComponent2) WatchFaceUtils.statusHelper).minimalDressyFaceMembersInjector.injectMembers(this);
        movementType = WatchFaceRenderer.MovementType.Quartz;
        // Initial textures; drawFrame later reloads the complication backgrounds and the index and
        // tick models when their flags are set.
        dialBackground = ModelFactory.replaceTexture("fs_minimal_dressy/backgrounds/dial_background.png");
        whiteBackground = ModelFactory.replaceTexture("fs_minimal_dressy/backgrounds/white_background.png");
        fossilLogo = ModelFactory.replaceTexture("fs_minimal_dressy/face_elements/fossil_logo.png");
        complicationBackground = ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_bg_white.png");
        complicationBackgroundLight = ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_bg_lt_white.png");
        complicationRing = ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_ring.png");
        complicationRingLight = ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_ring_lt.png");
        indexStick = ModelFactory.replaceTexture("fs_minimal_dressy/face_elements/index_stick.png");
        // Both index models start on the same stick image; drawFrame switches them to match the
        // index style.
        indexStickAmbient = ModelFactory.replaceTexture("fs_minimal_dressy/face_elements/index_stick.png");
        trackingTicks = ModelFactory.replaceTexture("fs_minimal_dressy/face_elements/tracking_ticks_stick.png");

        handsRenderer = new ClockHandDrawer();
        // Each hand image path is followed by a float for that image; the minute and hour images
        // are each passed twice.
        handsRenderer.loadHands(
                "fs_minimal_dressy/face_elements/hands/hand_second.png", 55f,
                "fs_minimal_dressy/face_elements/hands/hand_second_shadow.png", 55f,
                "fs_minimal_dressy/face_elements/hands/hand_minute.png", 14.5f,
                "fs_minimal_dressy/face_elements/hands/hand_minute.png", 14.5f,
                "fs_minimal_dressy/face_elements/hands/hand_minute_shadow.png", 14.5f,
                "fs_minimal_dressy/face_elements/hands/hand_hour.png", 14f,
                "fs_minimal_dressy/face_elements/hands/hand_hour_shadow.png", 14f,
                "fs_minimal_dressy/face_elements/hands/hand_hour.png", 14f
        );
        handsRenderer.smoothed = true;

        FSMinimalDressyConfigSettings config = FSMinimalDressyConfigSettings.getInstance(context);
        String json = config.getSavedJson();
        // An empty saved string gives default style data without parsing; otherwise the JSON is
        // parsed into the style data class.
        config.styleData = !json.isEmpty() ? DeviceInfo.getInstance().client.fromJson(json, FSMinimalDressyConfigSettings.FSMinimalDressyStyleData.class) : new FSMinimalDressyConfigSettings.FSMinimalDressyStyleData();
        // Logs the settings serialized back to JSON.
        Log.d(TAG20, "JSON: " + DeviceInfo.getInstance().client.toJson(config.styleData));
        // Each saved ID is looked up in a named catalog list; an absent ID, or one that findStyle
        // cannot match, leaves the field's default in place.
        ColorCatalog colors = new DialColorCatalog();

        // saved settings are applied to the shared instance
        if (config.styleData.dialColor != null) {
            StyleElement dialColor = colors.findStyle(colors.getElementList("dial_colorable"), config.styleData.dialColor);
            if (dialColor != null) {
                InstanceHolder.instance.setDialColor(dialColor);
            }
        }
        if (config.styleData.dialColorizedRGBA != null) {
            // The custom dial colour is restored whatever dial style was saved; it only shows once
            // the style is "colorized".
            InstanceHolder.instance.setMatrix(config.styleData.dialColorizedRGBA);
        }


        // The saved index color is applied as the accent color (setIndexColor), and the saved tracking
        // color below becomes indexColor.
        if (config.styleData.indexColor != null) {
            StyleElement indexColor = colors.findStyle(colors.getElementList("index_colorable"), config.styleData.indexColor);
            if (indexColor != null) {
                InstanceHolder.instance.setIndexColor(indexColor);
            }
        }

        if (config.styleData.trackingColor != null) {
            StyleElement trackingColor = colors.findStyle(colors.getElementList("track_colorable"), config.styleData.trackingColor);
            if (trackingColor != null) {
                InstanceHolder.instance.setTrackColor(trackingColor);
            }
        }
        if (config.styleData.trackColorizedRGBA != null) {
            // The saved tracking colour array becomes indexColorizedRGBA, which is used when the
            // tracking style is "colorized".
            InstanceHolder.instance.setIndexColorizedRGBA(config.styleData.trackColorizedRGBA);
        }


        if (config.styleData.indexOptions != null) {
            // The index shape comes from the "index_styleable" list.
            StyleElement indexColor = colors.findStyle(colors.getElementList("index_styleable"), config.styleData.indexOptions);
            if (indexColor != null) {
                InstanceHolder.instance.setIndexStyle(indexColor);
            }
        }

        if (config.styleData.complicationOptions != null) {
            // The complication option chooses the background style, which drawFrame treats as
            // "flat" or "metallic".
            StyleElement imageDataColor = colors.findStyle(colors.getElementList("sub_eye_styleable"), config.styleData.complicationOptions);
            if (imageDataColor != null) {
                InstanceHolder.instance.setBackgroundStyle(imageDataColor);
            }
        }
        // Forces a full rebuild on the next frame for this object, whichever setters ran above.
        dialDirty.set(true);
        indexDirty.set(true);
        backgroundDirty.set(true);

    }

    @Override
    public void drawFrame(boolean ambientMode) {
        super.drawFrame(ambientMode);


        // isDarkColor is true for a dark dial, which gets white complication backgrounds and white
        // as its dial colour.
        boolean darkDial = WatchFaceUtils.isDarkColor(getDialColorRGBA());

        // Dial rebuild: under the metallic style the complication backgrounds follow dial
        // darkness, so a dark dial loads the white variants. Then the complication text, icon and
        // accent colours all take lightRGBA.
        if (dialDirty.compareAndSet(true, false)) {
            if (backgroundStyle.styleId.equals("metallic")) {
                // The old background is released before the replacement is loaded.
                complicationBackground.release();
                complicationBackgroundLight = darkDial ? ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_bg_lt_white.png") : ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_bg_lt.png");
                complicationBackground = darkDial ? ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_bg_white.png") : ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_bg.png");
            }
            dialRGBA = darkDial ? Colors.WHITE : darkRGBA;
            lightRGBA = darkDial ? darkRGBA : Colors.WHITE;
            getComplicationList().setTextColor(this.lightRGBA);
            getComplicationList().setSecondaryColor(this.lightRGBA);
            getComplicationList().setIconColor(this.lightRGBA);
            getComplicationList().setColors(this.lightRGBA);
            getComplicationList().setSecondaryIconColor(this.lightRGBA);
        }

        // "flat" loads the same textures for any dial; "metallic" lets dial darkness choose, as in
        // the dial rebuild.
        if (backgroundDirty.compareAndSet(true, false)) {
            complicationBackground.release();
            if (backgroundStyle.styleId.equals("flat")) {
                complicationBackground = ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_bg_flat.png");
                complicationBackgroundLight = ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_bg_lt_flat.png");
            } else if (backgroundStyle.styleId.equals("metallic")) {
                complicationBackgroundLight = darkDial ? ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_bg_lt_white.png") : ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_bg_lt.png");
                complicationBackground = darkDial ? ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_bg_white.png") : ModelFactory.replaceTexture("fs_minimal_dressy/complications/complication_bg.png");
            }
        }

        if (indexDirty.compareAndSet(true, false)) {
            String accent = "";
            // Maps the index style to a file-name fragment. For example, "roman_minimal" becomes
            // "roman_min" and loads index_roman_min.png and index_roman_min_ambient.png.
            switch (indexStyle.styleId) {
                case "roman_minimal":
                    accent = "roman_min";
                    break;
                case "roman":
                    accent = "roman";
                    break;
                case "arabic":
                    accent = "arabic";
                    break;
                case "index":
                    accent = "stick";
                    break;
                case "arabic_minimal":
                    accent = "arabic_min";
                    break;
                default:
                    break;
            }
            // The stick index has no separate ambient image, so "index" loads index_stick.png for
            // both models.
            if (!indexStyle.styleId.equals("index")) {
                indexStick = ModelFactory.replaceTexture("fs_minimal_dressy/face_elements/index_" + accent + ".png");
                indexStickAmbient = ModelFactory.replaceTexture("fs_minimal_dressy/face_elements/index_" + accent + "_ambient.png");
            } else {
                indexStick = ModelFactory.replaceTexture("fs_minimal_dressy/face_elements/index_" + accent + ".png");
                indexStickAmbient = ModelFactory.replaceTexture("fs_minimal_dressy/face_elements/index_" + accent + ".png");
            }
            // Full numeral styles share tracking_ticks.png, the minimal ones use
            // tracking_ticks_min.png, and "index" gets tracking_ticks_stick.png.
            if (indexStyle.styleId.equals("roman") || indexStyle.styleId.equals("arabic")) {
                trackingTicks = ModelFactory.replaceTexture("fs_minimal_dressy/face_elements/tracking_ticks.png");
            } else if (indexStyle.styleId.equals("roman_minimal") || indexStyle.styleId.equals("arabic_minimal")) {
                trackingTicks = ModelFactory.replaceTexture("fs_minimal_dressy/face_elements/tracking_ticks_min.png");
            } else {
                trackingTicks = ModelFactory.replaceTexture("fs_minimal_dressy/face_elements/tracking_ticks_" + accent + ".png");
            }

        }

        // The canvas is computed on every frame, even when drawing is then skipped because isReady
        // returns false.
        canvas.computeMatrix();
        if (!isReady()) {
            return;
        }

        Matrix.multiplyMM(secondMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix, 0);

        // Interactive mode draws back to front: base background, then the dial or a full-face
        // complication, ticks, indexes, logo, and finally the complication backgrounds, rings and
        // contents. Ambient mode draws only the ambient index and the logo, in grey.
        if (!ambientMode) {
            Matrix.multiplyMM(secondMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix, 0);
            imageRenderer.draw(whiteBackground, secondMatrix, Colors.BLACK);
            // Slot 11 holds a large image. On a "black" or "background_image" dial it is tinted
            // white and not flipped; on any other dial it is tinted with the dial colour and
            // mirrored.
            if (getComplicationList().hasComplication(11)) {
                if (dialColor.styleId.equals("black") || dialColor.styleId.equals("background_image")) {
                    getComplicationList().getComplication(11).largeImageRenderer.setTint(Colors.WHITE);
                    getComplicationList().getComplication(11).largeImageRenderer.flipX = false;
                } else {
                    getComplicationList().getComplication(11).largeImageRenderer.setTint(getDialColorRGBA());
                    getComplicationList().getComplication(11).largeImageRenderer.flipX = true;
                }
            } else {
                getComplicationList().getComplication(11).largeImageRenderer.setTint(getDialColorRGBA());
                getComplicationList().getComplication(11).largeImageRenderer.flipX = false;
            }
            // When slot 11 has complicationType 8, it is drawn in place of the dial background.
            if (!(getComplicationList().hasComplication(11) && getComplicationList().getComplication(11).complicationType == 8)) {
                if (!dialColor.styleId.equals("colorized")) {
                    // Non-colorized dials go through drawElement so the style's blend mode
                    // applies; a "colorized" dial is tinted with the custom array.
                    drawElement(dialBackground, canvas.combined, dialColor);
                } else {
                    imageRenderer.draw(dialBackground, canvas.combined, getDialColorRGBA());
                }
            } else {
                getComplicationList().getComplication(11).draw(false, false);
            }

            if (!indexColor.styleId.equals("noindex")) {
                if (!indexColor.styleId.equals("colorized")) {
                    drawElement(trackingTicks, canvas.combined, indexColor);
                } else {
                    imageRenderer.draw(trackingTicks, canvas.combined, getIndexColorRGBA());
                }
            }
            // The index numerals and the logo are both tinted with accentColor.
            drawElement(indexStick, canvas.combined, accentColor);

            canvas.reset();
            // The logo is scaled to a wide strip and moved toward the top; ambient mode repeats
            // the same transform.
            canvas.scale(0.65555555F, 0.14444445F, 1f);
            canvas.translate2d(0.0f, 0.82222223F);
            canvas.getMatrix();
            drawElement(fossilLogo, canvas.combined, accentColor);


            // Complication backgrounds, rings and contents are drawn only while visible is true.
            if (visible) {
                // Slots 0 and 1 mirror each other at x = ±0.6888889, y = 0.3888889. Each ring is
                // drawn at scale 0.9611111 over its background at 0.9388889, so the ring covers a
                // slightly larger area.
                if (getComplicationList().hasComplication(0)) {
                    canvas.reset();
                    canvas.translate2d(-0.6888889F, 0.3888889F);
                    canvas.scale(0.9388889F, 0.9388889F, 1);
                    canvas.getMatrix();
                    // Metallic backgrounds go through the alpha program untinted; flat ones are
                    // tinted with dialRGBA.
                    if (backgroundStyle.styleId.equals("metallic")) {
                        ringRenderer.draw(complicationBackground, canvas.combined);
                    } else {
                        imageRenderer.draw(complicationBackground, canvas.combined, dialRGBA);
                    }
                    canvas.reset();
                    canvas.translate2d(-0.6888889F, 0.3888889F);
                    canvas.scale(0.9611111F, 0.9611111F, 1);
                    canvas.getMatrix();
                    ringRenderer.draw(complicationRing, canvas.combined);
                }
                if (getComplicationList().hasComplication(3)) {
                    // A slot 3 complication of type 4 gets the wide light background and ring at y
                    // = -0.64444447, stretched to about 2.18 by 0.77. Any other type gets the
                    // round pair at y = -0.78888893.
                    if (getComplicationList().getComplication(3).complicationType == 4) {
                        canvas.reset();
                        canvas.translate2d(0.0f, -0.64444447F);
                        canvas.scale(2.1777778F, 0.7666667F, 1.0f);
                        canvas.getMatrix();
                        if (backgroundStyle.styleId.equals("metallic")) {
                            ringRenderer.draw(complicationBackgroundLight, canvas.combined);
                        } else {
                            imageRenderer.draw(complicationBackgroundLight, canvas.combined, dialRGBA);
                        }
                        canvas.reset();
                        canvas.translate2d(0.0f, -0.64444447F);
                        canvas.scale(2.1666667F, 0.75555557F, 1.0f);
                        canvas.getMatrix();
                        ringRenderer.draw(complicationRingLight, canvas.combined);
                    } else {
                        canvas.reset();
                        canvas.translate2d(0.0f, -0.78888893F);
                        canvas.scale(0.9388889F, 0.9388889F, 1);
                        canvas.getMatrix();
                        if (backgroundStyle.styleId.equals("metallic")) {
                            ringRenderer.draw(complicationBackground, canvas.combined);
                        } else {
                            imageRenderer.draw(complicationBackground, canvas.combined, dialRGBA);
                        }
                        canvas.reset();
                        canvas.translate2d(0.0f, -0.78888893F);
                        canvas.scale(0.9611111F, 0.9611111F, 1);
                        canvas.getMatrix();
                        ringRenderer.draw(complicationRing, canvas.combined);
                    }
                }
                if (getComplicationList().hasComplication(1)) {
                    canvas.reset();
                    canvas.translate2d(0.6888889F, 0.3888889F);
                    canvas.scale(0.9388889F, 0.9388889F, 1);
                    canvas.getMatrix();
                    if (backgroundStyle.styleId.equals("metallic")) {
                        ringRenderer.draw(complicationBackground, canvas.combined);
                    } else {
                        imageRenderer.draw(complicationBackground, canvas.combined, dialRGBA);
                    }
                    canvas.reset();
                    canvas.translate2d(0.6888889F, 0.3888889F);

                    canvas.scale(0.9611111F, 0.9611111F, 1);
                    canvas.getMatrix();
                    ringRenderer.draw(complicationRing, canvas.combined);
                }
                // Contents are drawn after every background and ring, so they appear on top.
                getComplicationList().drawAll();
                if (this.ambientMode && ambientSeconds >= 0) {
                    getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
                }
            }
        } else {
            imageRenderer.draw(indexStickAmbient, canvas.combined, grayRGBA);
            canvas.reset();
            canvas.scale(0.65555555F, 0.14444445F, 1f);
            canvas.translate2d(0.0f, 0.82222223F);
            canvas.getMatrix();
            imageRenderer.draw(fossilLogo, canvas.combined, grayRGBA);
        }
        // Hands are drawn last in both modes, over everything else, using the white style.
        handsRenderer.drawHands(hourAngle, minuteAngle, secondAngle, ambientMode, DialColorCatalog.whiteColor);
    }


    /**
     * Chooses a shader from the ordinal of the element's blend mode. Ordinal 1 uses indexRenderer
     * and 19 uses tickRenderer, each with the element's first colour layer at alpha 1; any other
     * ordinal tints with the primary colour. Reordering that enum would change which branch runs.
     */
    public final void drawElement(Model model, float[] matrix, StyleElement item) {
        switch (item.blendMode.ordinal()) {
            case 1:
                indexRenderer.drawLayersWithAlphas(model, matrix, 1f, new float[][]{item.getColorRgba(0)});
                break;
            case 19:
                tickRenderer.drawLayersWithAlphas(model, matrix, 1f, new float[][]{item.getColorRgba(0)});
                break;
            default:
                imageRenderer.draw(model, matrix, item.getPrimaryRgba());
                break;
        }
    }
}
