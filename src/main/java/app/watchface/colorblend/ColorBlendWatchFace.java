/*
 * Draws an analog face from three tinted discs for hour, minute and second, rotated by the
 * inherited hourAngle, minuteAngle and secondAngle. Three sub-eye rings are drawn only when
 * complication slot 0, 1 or 2 is filled, and a logo is drawn too. In ambient mode the discs are
 * replaced by two untinted hand sprites. onCreate calls super first, because the sprites'
 * injection needs the component that BaseWatchFace.onCreate sets up; it then builds the sprites
 * and loads the saved colors. updateComplications raises a flag, and the next interactive
 * drawFrame consumes it. The face is reached as one lazily created static instance through
 * getInstance.
 */
package app.watchface.colorblend;

import android.content.Context;
import android.opengl.GLES20;

import app.clock.hands.BezelMarker;
import app.clock.hands.Refreshable;
import app.clock.hands.ShadowMarker;
import app.fitness.DeviceInfo;
import app.text.render.SpriteMatrix;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.watchface.WatchFaceRenderer;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.fs.colorblend.FSColorBlendConfigSettings;

public class ColorBlendWatchFace extends BaseWatchFace implements ShadowMarker, BezelMarker, Refreshable {
    private static final String TAG = ColorBlendWatchFace.class.getSimpleName();

    public RotatableSprite logo;
    public RotatableSprite hourDisc;
    public RotatableSprite minDisc;
    public RotatableSprite secDisc;
    public RotatableSprite ambientHourHand;
    public RotatableSprite ambientMinHand;
    public RotatableSprite subeyeLeft;
    public RotatableSprite subeyeBottom;
    public RotatableSprite subeyeRight;

    /**
     * Default tints as 0–1 RGBA, for example 249/255 ≈ 0.976 red. The arrays are final and the
     * setters overwrite them in place, so the array passed to each disc draw always holds the
     * current color.
     */
    public final float[] hourColorRgba = { 249.f / 255f, 237.f / 255f, 50.f / 255f, 1.0f };
    public final float[] minColorRgba = { 236.f / 255f, 0.f, 140.f / 255f, 1.0f };
    public final float[] secColorRgba = { 0.f, 174.f / 255f, 239.f / 255f, 1.0f };

    // Set when complication data arrives; drawFrame then invalidates the list once.
    public boolean complicationsChanged = false;

    /**
     * Initializes items that will eventually be rendered.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        // Clear to opaque black.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);


        Texture texture;
        SpriteMatrix scaleMatrix;

        movementType = WatchFaceRenderer.MovementType.Sweeping;

        // Create the sprites in 454px space.
        scaleMatrix = new SpriteMatrix(454f);
        // Uses the vertical-offset constructor, which places the logo with an offset of 127 in the
        // 454px space.
        logo = new RotatableSprite(scaleMatrix, "fs_colorblend/fossil_logo.png", 0, 127f);

        // Offsets of 0 keep each disc's placement at the origin, so the z rotation in
        // drawRotatedWithMatrix spins the disc about itself.
        hourDisc = new RotatableSprite(scaleMatrix, "fs_colorblend/hour_disc.png", 0f, 0f);
        minDisc = new RotatableSprite(scaleMatrix, "fs_colorblend/min_disc.png", 0f, 0f);
        secDisc = new RotatableSprite(scaleMatrix, "fs_colorblend/second_disc.png", 0f, 0f);

        // The ring texture is loaded once and shared by the three sub-eye sprites through the
        // Texture constructor.
        texture = TextureManager.getInstance().loadTexture("fs_colorblend/sport_dial_subeye_ring454px.png", GLES20.GL_CLAMP_TO_EDGE);

        subeyeLeft = new RotatableSprite(scaleMatrix, texture, -127.5f, 0f);
        subeyeBottom = new RotatableSprite(scaleMatrix, texture, 0f, -128f);
        subeyeRight = new RotatableSprite(scaleMatrix, texture, 127.5f, 0f);

        ambientHourHand = new RotatableSprite(scaleMatrix, "fs_colorblend/ambient_hour_hand.png", 2f);
        ambientMinHand = new RotatableSprite(scaleMatrix, "fs_colorblend/ambient_min_hand.png", 2f);

        // Load the saved color scheme, or the defaults when none is saved.
        FSColorBlendConfigSettings fsColorBlend = FSColorBlendConfigSettings.getInstance(context);
        String savedJson = fsColorBlend.getSavedJson();
        // A null or empty saved string gives a freshly constructed style object; otherwise the
        // JSON is parsed with the client's fromJson.
        fsColorBlend.style = savedJson != null && !savedJson.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(savedJson, FSColorBlendConfigSettings.FSColorBlendStyleData.class) : new FSColorBlendConfigSettings.FSColorBlendStyleData();

        // Once the Style Data has been set, set the RGBA colors of the watchface.
        if (fsColorBlend.style.hourColorRgba != null)
            getInstance().setHourColor(fsColorBlend.style.hourColorRgba);

        if (fsColorBlend.style.minColorRgba != null)
            getInstance().setMinColor(fsColorBlend.style.minColorRgba);

        if (fsColorBlend.style.secColorRgba != null)
            getInstance().setSecColor(fsColorBlend.style.secColorRgba);
    }

    /**
     * Holder idiom: class initialization creates INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        public static final ColorBlendWatchFace INSTANCE = new ColorBlendWatchFace();
    }

    public static ColorBlendWatchFace getInstance() {
        return ColorBlendWatchFace.SingletonHolder.INSTANCE;
    }

    /**
     * Interactive draw order sets the layering: the second disc is drawn first and the hour disc
     * last, so the hour disc sits over the other two. The logo is drawn after everything else. In
     * ambient mode the logo is drawn before the hands.
     */
    @Override
    public void drawFrame(boolean isAmbient) {
        super.drawFrame(isAmbient);

        if (isAmbient) {
            logo.draw();
            ambientHourHand.drawRotated(hourAngle);
            ambientMinHand.drawRotated(minuteAngle);
        } else {
            secDisc.drawRotatedWithMatrix(secondAngle, secColorRgba);
            minDisc.drawRotatedWithMatrix(minuteAngle, minColorRgba);
            hourDisc.drawRotatedWithMatrix(hourAngle, hourColorRgba);

            // draw the appropriate sub-eyes.
            if (getComplicationList().hasComplication(0)) {
                subeyeLeft.draw();
            }

            if (getComplicationList().hasComplication(1)) {
                subeyeBottom.draw();
            }

            if (getComplicationList().hasComplication(2)) {
                subeyeRight.draw();
            }


            // The list is invalidated only on an interactive frame. A flag raised while ambient
            // stays set until the next interactive frame, and is then cleared so the invalidation
            // happens once.
            if (complicationsChanged) {
                getComplicationList().invalidate();
                complicationsChanged = false;
            }

            logo.draw();
        }
    }

    /**
     * Copies exactly four components into the existing array; a shorter input throws
     * ArrayIndexOutOfBoundsException, and extra entries are ignored.
     */
    public void setHourColor(float[] rgba) {
        hourColorRgba[0] = rgba[0];
        hourColorRgba[1] = rgba[1];
        hourColorRgba[2] = rgba[2];
        hourColorRgba[3] = rgba[3];
    }

    public void setMinColor(float[] rgba) {
        minColorRgba[0] = rgba[0];
        minColorRgba[1] = rgba[1];
        minColorRgba[2] = rgba[2];
        minColorRgba[3] = rgba[3];
    }

    public void setSecColor(float[] rgba) {
        secColorRgba[0] = rgba[0];
        secColorRgba[1] = rgba[1];
        secColorRgba[2] = rgba[2];
        secColorRgba[3] = rgba[3];
    }

    /**
     * Marks the change for drawFrame instead of invalidating here.
     */
    @Override
    public void updateComplications(int currentHour, int currentMinute) {
        super.updateComplications(currentHour, currentMinute);
        complicationsChanged = true;
    }
}
