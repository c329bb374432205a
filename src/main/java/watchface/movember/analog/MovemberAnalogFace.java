/*
 * Renders the Movember analog watch face with OpenGL and keeps its dial and accent color
 * selection. onCreate injects the shader programs, loads the dial, mustache, index, logo, ring and
 * hand models, then applies the colors saved in the config settings. Color setters store the new
 * choice and raise the needsUpdate flag. The next drawFrame clears that flag and derives a
 * contrasting tint for the logo, the rings and the complication text. When not paused, each frame
 * draws the full layered dial; when paused, it draws only the ambient image; the hands are drawn
 * in both cases.
 */
package watchface.movember.analog;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.watchface.util.Strings;
import app.watchface.ColorCatalog;
import app.watchface.GravityHandler;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.fitness.DeviceInfo;
import app.watchface.common.style.AccentColorable;
import app.model.accessors.DialColorAccessor;
import app.text.render.Colors;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.text.render.TextureSet;
import app.render.shader.AlphaProgram;
import app.render.shader.AnisotropicModelShader;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface2.BaseWatchFace;
import app.di.AppComponent2;
import app.clock.hands.ClockHandDrawer;
import app.clock.hands.MatrixHolder;
import com.solrerio.wearables.fenbetec.fs.movemberanalog.FSMovemberAnalogConfigSettings;
import app.di.root.WatchFaceUtils;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Movember Analog watch face
 */
public class MovemberAnalogFace extends BaseWatchFace implements DialColorAccessor, MatrixHolder, AccentColorable {
    public static final String TAG = "b";

    // MATERIALS AND TEXTURES
    public Model ambientImage; // Background image for the ambient mode
    public Model backgroundImage; // Background image for the Active mode

    public Model mustachesModel; // Model of the mustaches
    public Model indexesShadow; // Static indexes shadow
    public Model indexesPlating; // Indexes plating texture
    public Model indexesCenter; // Indexes center
    public Model logoTracking;
    public Model complicationRing;

    /**
     * Stays the shared BLACK preset until onCreate finds a saved dial style.
     */
    public StyleElement dialColor = ColorPresets.BLACK; // Currently selected color for the dial
    /**
     * Used as the dial color only while dialColor's styleId is "colorized". Its default equals the
     * black preset's color.
     */
    public float[] dialColorizedRgba = {0.12941177f, 0.12156863f, 0.12156863f, 1.0f};
    public StyleElement accentColor = ColorPresets.SILVER; // Currently selected accent color to be used for the hands and indexes

    /**
     * Color for the logo and the complications, chosen to contrast with the dial color.
     */
    public float[] tintColor = Colors.WHITE;

    // RENDERERS
    public TintProgram backgroundRenderer; // General purpose renderer to generate static images
    public AlphaProgram staticRenderer; // Renderer to draw indexes shadow and the central drilled area
    public BlendProgram indexesRenderer; // Renderer for the indexes plating
    public BlendProgram complicationRenderer; // Renderer for complication rings
    public AnisotropicModelShader mustachesRenderer; // Renderer to draw mustaches with the tangent map texture

    /**
     * Stays null until onCreate runs, and drawFrame calls it without a check, so onCreate must run
     * before drawFrame.
     */
    public ClockHandDrawer hands = null;

    /**
     * Started in onCreate. drawFrame reads its pitch and roll in degrees to tilt the mustache
     * shading.
     */
    public GravityHandler orientationSensor = new GravityHandler();

    /**
     * Reused for each complication ring: it is reset, translated and scaled, then getMatrix is
     * called before combined is read.
     */
    public MatrixStack transform = new MatrixStack();

    /** Dirty flag set when a color changes. */
    public final AtomicBoolean needsUpdate = new AtomicBoolean(true);

    /** Shadow offset passed to the mustaches shader */
    public float[] shadowOffset = new float[] { 0.175f, 0.15f };
    /** Rotation matrix for the mustaches anisotropic shading; initialized as an identity matrix */
    public float[] rotationMatrix = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };


    /**
     * Returns the single instance built by InstanceHolder. ColorPresets reads dialColorizedRgba
     * through this call.
     */
    public static MovemberAnalogFace getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM initializes this holder class, and so builds the instance, once and only on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        public static final MovemberAnalogFace instance = new MovemberAnalogFace();
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        // Inject dependencies
        ((AppComponent2) WatchFaceUtils.statusHelper).movemberAnalogFaceInjector.injectMembers(this);

        // Set the general watch parameters
        movementType = WatchFaceRenderer.MovementType.Quartz;

        // Initialize sensor manager
        orientationSensor.start(context);

        // Each replaceTexture call returns a separate Model. backgroundImage is drawn tinted by
        // the dial color, and ambientImage is drawn untinted when paused.
        backgroundImage = ModelFactory.replaceTexture("fs_movember_analog/dial_background.png");
        ambientImage = ModelFactory.replaceTexture("fs_movember_analog/dial_ambient.png");

        // Load mustaches shader model and set its tangent map texture
        mustachesModel = ModelFactory.replaceTexture("fs_movember_analog/dial_mustaches.png");
        // Part 0, mesh 0 holds the texture set the mustache shader samples, and its quaternary
        // slot receives the tangent map.
        TextureSet mustachesTextures = mustachesModel.getPart(0).getMesh(0).textureSet;

        // Load tangent map texture
        Texture tangentMap = TextureManager.getInstance().loadTexture("fs_movember_analog/tangentMap.png", GLES20.GL_CLAMP_TO_EDGE);

        // Replace the tangent map required for anisotropic shading, releasing the previous one
        Texture previousTangentMap = mustachesTextures.quaternaryTexture;
        // Deleting the old texture first releases it. Once the reference is overwritten, nothing
        // here could delete it.
        if (previousTangentMap != null) {
            previousTangentMap.delete();
        }
        mustachesTextures.quaternaryTexture = tangentMap;

        // Use simple static images for the rest
        indexesPlating = ModelFactory.replaceTexture("fs_movember_analog/indexes_plating.png");
        indexesCenter = ModelFactory.replaceTexture("fs_movember_analog/indexes_center.png");
        indexesShadow = ModelFactory.replaceTexture("fs_movember_analog/indexes_shadow.png");
        logoTracking = ModelFactory.replaceTexture("fs_movember_analog/logo_tracking.png");
        complicationRing = ModelFactory.replaceTexture("fs_movember_analog/complication_ring.png");

        hands = new ClockHandDrawer();

        // Each path is followed by a number. The second hand gets a shadow only, while the minute
        // and hour hands also get ambient images.
        hands.loadHands(
                "fs_movember_analog/hand_second.png", 79.0f,
                "fs_movember_analog/hand_second_shadow.png", 79.0f,

                "fs_movember_analog/hand_minute.png", 34.0f,
                "fs_movember_analog/hand_minute_shadow.png", 34.0f,
                "fs_movember_analog/hand_minute_ambient.png", 35.0f,

                "fs_movember_analog/hand_hour.png", 10.0f,
                "fs_movember_analog/hand_hour_shadow.png", 10.0f,
                "fs_movember_analog/hand_hour_ambient.png", 10.0f
        );

        // Replace the hand bases and attach them to the minute and hour hands
        Model.releaseModel(hands.minuteHandShadow);
        Model.releaseModel(hands.hourHandShadow);
        // The shadow fields are reused to hold the hand base images; the models that loadHands put
        // there were released just above.
        hands.minuteHandShadow = ModelFactory.replaceTexture("fs_movember_analog/hand_minute_base.png");
        hands.hourHandShadow = ModelFactory.replaceTexture("fs_movember_analog/hand_hour_base.png");
        // Refills the shadow matrices for the new base models, using offsets -81 for the minute
        // base and -9 for the hour base.
        hands.scaledTextureLoader.fillMatrixScrolled(hands.minuteHandShadowMatrix, hands.minuteHandShadow, -81.0f);
        hands.scaledTextureLoader.fillMatrixScrolled(hands.hourHandShadowMatrix, hands.hourHandShadow, -9.0f);
        hands.shadowsEnabled = true;
        Strings.newStringBuilder("Has bases is true:").append(hands.shadowsEnabled).toString();

        hands.smoothed = true;
        // Raised again so the first drawFrame after creation recomputes the tint and complication
        // colors.
        needsUpdate.set(true);

        // Get color configuration from preferences
        FSMovemberAnalogConfigSettings moleConfigSettings = FSMovemberAnalogConfigSettings.getInstance(context);

        String data = moleConfigSettings.getSavedJson();
        // An empty saved string yields default style data; otherwise the string is parsed into
        // FSMovemberStyleData.
        if (!data.isEmpty()) {
            moleConfigSettings.styleData = DeviceInfo.getInstance().client.fromJson(data, FSMovemberAnalogConfigSettings.FSMovemberStyleData.class);
        } else {
            moleConfigSettings.styleData = new FSMovemberAnalogConfigSettings.FSMovemberStyleData();
        }

        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(moleConfigSettings.styleData)).toString();

        // Built after the defaults are set, so its colorized element takes the current
        // dialColorizedRgba. Here the lists serve only for name lookups.
        ColorCatalog colorableStyles = new ColorPresets();

        String DialColor = moleConfigSettings.styleData.dialColor;

        // A null or unknown saved name keeps the default preset. Example: a saved dialColor of
        // "colorized" finds the colorized element, and getDialColorRgba then returns
        // dialColorizedRgba.
        if (DialColor != null) {
            StyleElement colorableStyle = colorableStyles.findStyle(colorableStyles.getElementList("dial_colorable"), DialColor);
            if (colorableStyle != null) InstanceHolder.instance.setDialColor(colorableStyle);
        }

        float[] dialColorizedRGB = moleConfigSettings.styleData.dialColorizedRGB;

        // setMatrix replaces dialColorizedRgba with the saved RGB, which shows only while the dial
        // style is colorized.
        if (dialColorizedRGB != null) InstanceHolder.instance.setMatrix(dialColorizedRGB);

        String accentColorStyleName = moleConfigSettings.styleData.accentColor;

        if (accentColorStyleName != null) {
            // Searches only the accent list, so a saved "black" resolves to the accent black with
            // alpha 0.9, not the dial black.
            StyleElement colorableStyle = colorableStyles.findStyle(colorableStyles.getElementList("accent_colorable"), accentColorStyleName);
            if (colorableStyle != null) InstanceHolder.instance.setAccentColor(colorableStyle);
        }
    }

    @Override
    public void drawFrame(boolean paused) {
        super.drawFrame(paused);

        // compareAndSet reads and clears the flag in one step, so each batch of changes is handled
        // by a single frame. A setter that runs after this point leaves the flag raised for the
        // next frame. The step runs before isReady, so complication colors update even while
        // drawing is skipped.
        if (needsUpdate.compareAndSet(true, false)) {
            boolean colorIsDark = WatchFaceUtils.isDarkColor(getDialColorRgba());
            // A dark dial gets white text here, per isDarkColor. Half colors follow the same
            // choice for secondary text and shadows.
            tintColor = colorIsDark ? Colors.WHITE : Colors.BLACK;
            float[] halfColor = colorIsDark ? Colors.WHITE_HALF : Colors.BLACK_HALF;

            // Use the tint color for setting the draw color of the complication
            getComplicationList().setTextColor(tintColor);
            getComplicationList().setSecondaryColor(tintColor);
            getComplicationList().setIconColor(tintColor);
            getComplicationList().setColors(halfColor);
            getComplicationList().setSecondaryIconColor(halfColor);
        }

        if (!isReady()) {
            return;
        }

        // Prepare the transformation matrix
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

        // secondMatrix now holds viewProjectionMatrix times modelMatrix and is shared by every
        // dial layer. The calls below run back to front: dial, mustaches, index shadow, plating,
        // center, logo, rings, complications; the hands follow after this branch.
        if (!paused) {
            backgroundRenderer.draw(backgroundImage, secondMatrix, getDialColorRgba());

            // Use device orientation values to bend the mustaches
            orientationSensor.applyRotation(viewMatrix);

            // Preview mode uses fixed angles. Otherwise the sensor angles are scaled and offset:
            // pitchDegrees 20 gives 5 + 17 = 22, and rollDegrees 10 gives -12 - 11 = -23.
            float pitch = previewMode ? 30f : 5.0f + (float) orientationSensor.pitchDegrees * 0.85f;
            float roll = previewMode ? 5f : -12.0f - (float) orientationSensor.rollDegrees * 1.1f;

            // Copies the view matrix after applyRotation has been given it, so the rotations below
            // leave viewMatrix itself unchanged.
            System.arraycopy(viewMatrix, 0, rotationMatrix, 0, 16);

            // rotateM changes the matrix in place, first pitch about X, then roll about Y.
            // Swapping the two calls changes the result.
            Matrix.rotateM(rotationMatrix, 0, pitch, 1.0f, 0.0f, 0.0f);
            Matrix.rotateM(rotationMatrix, 0, roll, 0.0f, 1.0f, 0.0f);

            mustachesRenderer.draw(
                    mustachesModel,
                    Colors.BLACK, Colors.WHITE,
                    shadowOffset,
                    secondMatrix, projectionMatrix, modelMatrix, viewMatrix, rotationMatrix
            );

            staticRenderer.draw(indexesShadow, secondMatrix);
            // The plating is tinted with the accent's primary RGBA, whose alpha differs per preset
            // (0.6 for gold, 0.8 for metallic blue).
            indexesRenderer.drawLayersWithAlphas(indexesPlating, secondMatrix, 1f, new float[][] { accentColor.getPrimaryRgba() });
            staticRenderer.draw(indexesCenter, secondMatrix);
            backgroundRenderer.draw(logoTracking, secondMatrix, tintColor);

            // Draw the rings of the enabled complications
            if (getComplicationList().hasComplication(0)) {
                // Rings for slots 0, 1 and 2 share one model and one scale and sit left, bottom
                // and right; slots 0 and 2 are mirrored in x. Each ring is drawn only when its
                // slot has a complication.
                transform.reset();
                transform.translate2d(-0.7929515f, 0.17621145f);
                transform.scale(1.0572686f, 1.0572686f, 1.0f);
                // Called for its effect before transform.combined is read.
                transform.getMatrix();
                complicationRenderer.drawLayersWithAlphas(complicationRing, transform.combined, 1f, new float[][] { tintColor });
            }

            if (getComplicationList().hasComplication(1)) {
                transform.reset();
                transform.translate2d(0f, -0.8105726f);
                transform.scale(1.0572686f, 1.0572686f, 1.0f);
                transform.getMatrix();
                complicationRenderer.drawLayersWithAlphas(complicationRing, transform.combined, 1f, new float[][] { tintColor });
            }

            if (getComplicationList().hasComplication(2)) {
                transform.reset();
                transform.translate2d(0.7929515f, 0.17621145f);
                transform.scale(1.0572686f, 1.0572686f, 1.0f);
                transform.getMatrix();
                complicationRenderer.drawLayersWithAlphas(complicationRing, transform.combined, 1f, new float[][] { tintColor });
            }

            if (visible) {
                getComplicationList().drawAll();
            }

            // Reached only when not paused. A negative ambientSeconds skips the feedback;
            // otherwise the value is used as the complication index.
            if (ambientMode && ambientSeconds >= 0) {
                getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
            }
        } else {
            // A paused frame draws only the ambient image: no mustaches, indexes, rings or
            // complications.
            staticRenderer.draw(ambientImage, secondMatrix);
        }

        // The hands are drawn last in both modes, using the accent style, with paused passed
        // through.
        hands.drawHands(hourAngle, minuteAngle, secondAngle, paused, accentColor);
    }

    public final float[] getDialColorRgba() {
        // Returns the dial style's own primary color unless its styleId is "colorized". For
        // example, the colorized style after setMatrix(new float[]{1, 0, 0, 1}) returns that same
        // array.
        return dialColor.styleId.equals("colorized") ? dialColorizedRgba : dialColor.getPrimaryRgba();
    }

    @Override
    public void setMatrix(float[] rgba)
    {
        Strings.newStringBuilder("setDialColorizedRGBA: ").append(Arrays.toString(rgba)).toString();
        // Stores the caller's array reference, so later changes the caller makes to that array
        // show up in the dial color.
        dialColorizedRgba = rgba;
        // Makes the next drawFrame recompute the tint and complication colors for the new value.
        needsUpdate.set(true);
    }

    @Override
    public void setDialColor(StyleElement color)
    {
        Strings.computeConcatObject("setDialColor: ", color);
        // Takes effect on the next frame; the tint and complication colors follow through
        // needsUpdate.
        dialColor = color;
        needsUpdate.set(true);
    }

    @Override
    public void setAccentColor(StyleElement color)
    {
        Strings.computeConcatObject("setAccentColor: ", color);
        // The indexes and hands use the new accent on the next frame; the tint is recomputed as
        // well.
        accentColor = color;
        needsUpdate.set(true);
    }

    @Override
    public float[] getMatrix()
    {
        // Returns the stored array itself, not a copy.
        return dialColorizedRgba;
    }

    @Override
    public StyleElement getDialColor()
    {
        return dialColor;
    }

    @Override
    public StyleElement getAccentColor()
    {
        return accentColor;
    }
}
