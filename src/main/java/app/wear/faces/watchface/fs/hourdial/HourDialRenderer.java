/*
 * Draws the hour dial face with OpenGL. Each frame shows a dial texture chosen by hour modulo 12,
 * the complications, an optional logo and the time in a dial-number font. onCreate injects the
 * shader programs, loads the saved logo flag and builds the textures and two text sprites, so it
 * must run before updateComplications or drawFrame use them. updateComplications refreshes the
 * text and marks the dial dirty when the hour changes, and drawFrame swaps the texture on its next
 * call. In ambient mode this class clears to black and draws only the outlined numbers.
 */
package app.wear.faces.watchface.fs.hourdial;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.watchface.WatchFaceRenderer;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.fitness.DeviceInfo;
import app.di.AppComponent2;
import app.watchface2.BaseWatchFace;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;
import app.render.shader.AlphaProgram;

import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hour dial watch face renderer: a dial image per hour, an optional logo and the dial numbers.
 */
public class HourDialRenderer extends BaseWatchFace {

    /**
     * Drawn only outside ambient mode, and set from config on the shared instance.
     */
    public boolean logoOn = false;

    /**
     * The text sprites read this reference right after onCreate sets it.
     */
    public WeakReference<Context> contextRef;

    public Model logoImage;
    public AlphaProgram matrixRenderer;
    public FitTextSprite primaryNumbers;
    public FitTextSprite accentNumbers;

    /**
     * Logo model matrix, filled once in onCreate and combined with view-projection in
     * drawWithMatrix.
     */
    public float[] mvpMatrix = new float[16];
    public Model dialImage;
    /**
     * Starts true so the first frame loads the correct dial. updateComplications sets it, and
     * compareAndSet in drawFrame clears it so each marking triggers exactly one reload.
     */
    public final AtomicBoolean dialDirty = new AtomicBoolean(true);

    /**
     * Last hour passed to updateComplications, compared against the next one to detect an hour
     * change.
     */
    public int dialHour;

    @Override
    public void updateComplications(int hour, int minute) {
        super.updateComplications(hour, minute);

        // A new hour forces the dial texture to reload on the next frame.
        if (dialHour != hour) {
            dialDirty.set(true);
        }

        dialHour = hour;

        // Both sprites get the same text, so ambient and interactive frames show the same time.
        String time = formatTime(is24Hour);
        primaryNumbers.setText(time);
        accentNumbers.setText(time);
    }

    @Override
    public void drawFrame(boolean ambient) {
        super.drawFrame(ambient);

        if (!isReady()) {
            return;
        }

        // Reload the dial texture for the current hour when marked dirty
        if (dialDirty.compareAndSet(true, false)) {
            dialImage.release();
            dialImage = ModelFactory.replaceTexture("fs_hour_dial/dial_" + (getHourOfDay() % 12) + ".png");
        }

        updateTimeFormat();

        if (ambient) {
            // Ambient clears the color, depth and stencil buffers to opaque black instead of
            // drawing the dial.
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT
                    | GLES20.GL_STENCIL_BUFFER_BIT);
        } else {
            drawWithMatrix(dialImage, modelMatrix);
        }

        if (!ambient) {
            if (visible) {
                getComplicationList().drawAll();
            }
            // Runs only on non-ambient frames, and only when ambientMode is set and
            // ambientSeconds, passed as the complication number, is zero or more.
            if (ambientMode && ambientSeconds >= 0) {
                getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
            }
        }

        // The logo is drawn after the complications, so it sits on top of them.
        if (logoOn && !ambient) {
            drawWithMatrix(logoImage, mvpMatrix);
        }

        // Ambient draws the outline-only sprite, and interactive draws the filled sprite with its
        // shadow.
        if (ambient) {
            accentNumbers.draw(Colors.WHITE);
        } else {
            primaryNumbers.draw(Colors.WHITE);
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        contextRef = new WeakReference<>(context);

        ((AppComponent2) WatchFaceUtils.statusHelper).hourDialRendererInjector.injectMembers(this);

        // Parses the saved config directly and copies logoOn onto the shared InstanceHolder
        // instance, which this object holds only if it is that instance.
        HourDialConfig config = HourDialConfig.getInstance(context);
        String json = config.getSavedJson();
        config.styleData = json != null && !json.isEmpty()
                ? DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class)
                : new FSStyleData();
        InstanceHolder.INSTANCE.logoOn = config.styleData.logoOn;

        movementType = WatchFaceRenderer.MovementType.Quartz;

        logoImage = ModelFactory.replaceTexture("fs_hour_dial/logo.png");
        // Starts with dial_0. Setting dialDirty below makes the first drawn frame load the dial
        // for the real hour.
        dialImage = ModelFactory.replaceTexture("fs_hour_dial/dial_0.png");

        // Fills mvpMatrix for the logo, offset by 0 and -190, through a SpriteMatrix built with
        // 454.
        SpriteMatrix spriteMatrix = new SpriteMatrix(454f);
        spriteMatrix.fillMatrixOffset(mvpMatrix, logoImage, 0f, -190f);

        RectF progressRectF = RectFactory.createRect(0f, 0f, 1f, 0.2092511f);

        primaryNumbers = new FitTextSprite(contextRef.get(), "fs_font_files/DialNumbers.ttf");
        primaryNumbers.anchor = TextSprite.TextAnchor.CenterXY;
        primaryNumbers.positionX = 0f;
        primaryNumbers.positionY = 0.3876652f;
        primaryNumbers.setBounds(progressRectF);
        primaryNumbers.setShadowColor(0xFF000000);

        // The shadow sizes scale with RenderDefaults.fontScaleX, and one value serves as both
        // offsets.
        float shadowOffset = RenderDefaults.fontScaleX * 0.0055066077f;
        primaryNumbers.setShadow(0.002202643f * RenderDefaults.fontScaleX, shadowOffset, shadowOffset);
        primaryNumbers.setShadowEnabled(true);

        // Shares position and bounds with primaryNumbers but draws only a 2-wide outline with no
        // shadow.
        accentNumbers = new FitTextSprite(contextRef.get(), "fs_font_files/DialNumbers.ttf");
        accentNumbers.anchor = TextSprite.TextAnchor.CenterXY;
        accentNumbers.positionX = 0f;
        accentNumbers.positionY = 0.3876652f;
        accentNumbers.setBounds(progressRectF);
        accentNumbers.setOutlineOnly(true);
        accentNumbers.setStrokeWidth(2);

        dialDirty.set(true);

        ComplicationList complicationList = getComplicationList();
        float[] white = Colors.WHITE;

        // Four passes over the same map give every complication white text, secondary and icon
        // colors, then switch each to ambient style.
        for (ComplicationRenderer renderer : complicationList.renderers.values()) {
            renderer.textColor = white;
        }

        for (ComplicationRenderer renderer : complicationList.renderers.values()) {
            renderer.secondaryColor = white;
        }

        for (ComplicationRenderer renderer : complicationList.renderers.values()) {
            renderer.iconColor = white;
        }

        for (ComplicationRenderer renderer : getComplicationList().renderers.values()) {
            renderer.setAmbient(true);
        }

        // Sets the initial text so the first frame shows a time before updateComplications runs.
        String time = formatTime(is24Hour);
        primaryNumbers.setText(time);
        accentNumbers.setText(time);

        updateTimeFormat();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    /**
     * The holder class creates the shared instance only when getInstance or onCreate first touches
     * it.
     */
    private static class InstanceHolder {
        public static final HourDialRenderer INSTANCE = new HourDialRenderer(null);
    }

    public static HourDialRenderer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public HourDialRenderer(HourDialPlaceholder placeholder) {
    }

    public HourDialRenderer() {
    }

    /**
     * Puts view-projection times the model matrix into secondMatrix, which every call overwrites,
     * and draws with the injected AlphaProgram.
     */
    public final void drawWithMatrix(Model model, float[] modelMatrix) {
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
        matrixRenderer.draw(model, secondMatrix);
    }

}
