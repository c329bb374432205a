/*
 * Draws a digital face with hour text at positionY 0.71, minute text mirrored at -0.71, an
 * animated heart sprite, and a strip texture drawn over it. One instance lives in InstanceHolder.
 * onCreate injects shader programs, builds the sprites, matrices and date formats, then applies
 * the saved dial color from QuailHero1Config. Each drawFace call reformats the time, refreshes
 * either the filled text pair or the outline-only ambient pair, steps or resets the heart
 * animation, and draws the heart and then the strip. Entering or leaving ambient mode, and
 * time-format changes, rebuild the frame-rate handler's decomposition from the watch face service.
 */
package app.watchface.quailhero1;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.opengl.Matrix;

import app.complication.RectFactory;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.BlendProgram;
import app.text.render.AnimatedSprite;
import app.text.render.FitTextSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.octogem.heartrate.ColorPalette;
import app.watchface.octogem.heartrate.WatchFaceRenderer;

import com.solrerio.wearables.fs.faces.octogem.quailhero1.FSQuailHero1WatchFaceService;

public class QuailHero1Renderer extends WatchFaceRenderer {

    /**
     * Set by QuailHero1MembersInjector from its alt BlendProgram provider and used only to draw
     * heartTexture.
     */
    public BlendProgram sceneRenderer;

    public Model heartTexture;
    /**
     * Column-major 4x4 arrays for android.opengl.Matrix. The heart matrix scales a quad to the
     * sprite's size; the strip matrix comes from SpriteMatrix.fillMatrixOffset.
     */
    public float[] heartModelMatrix = new float[16];
    public float[] stripMatrix = new float[16];
    public AnimatedSprite heartSprite;

    public FitTextSprite hourTextNormal;
    public FitTextSprite hourTextAmbient;
    public FitTextSprite minuteTextNormal;
    public FitTextSprite minuteTextAmbient;

    public SimpleDateFormat hour12Format;
    public SimpleDateFormat hour24Format;
    public SimpleDateFormat minuteFormat;

    /**
     * The ambient state refreshTime last acted on. Comparing it with ambientMode means the
     * decomposition is rebuilt once per mode switch, not on every frame.
     */
    public boolean ambientFlag = false;

    /**
     * JVM class initialization creates the single renderer on the first getInstance call.
     */
    private static class InstanceHolder {
        public static final QuailHero1Renderer instance = new QuailHero1Renderer();
    }

    @Override public void onTimeFormatChanged() {
        // contextRef can be empty, and then no decomposition is built and the update is skipped.
        if (contextRef.get() != null) {
            frameRateHandler.updateDecomposition(FSQuailHero1WatchFaceService.buildDecomposition(contextRef.get()));
        }
    }

    public final void refreshTime(){
        if (ambientFlag != ambientMode) {
            ambientFlag = ambientMode;
            if (contextRef.get() != null) {
                frameRateHandler.updateDecomposition(FSQuailHero1WatchFaceService.buildDecomposition(contextRef.get()));
            }
        }

        // Ambient shows the 24-hour hour and interactive mode the 12-hour hour. At 15:07 that
        // gives "15" or "03", and "07" for minutes. Both sprites of each pair get the same text,
        // so a mode switch needs no reformat.
        String hourStatic = (ambientFlag ? hour24Format : hour12Format).format(calendar.getTime());
        String minuteStatic = minuteFormat.format(calendar.getTime());

        hourTextNormal.setText(hourStatic);
        hourTextAmbient.setText(hourStatic);
        minuteTextNormal.setText(minuteStatic);
        minuteTextAmbient.setText(minuteStatic);
    }

    @Override public void onCreate(Context context) {
        super.onCreate(context);

        ((AppComponent2) WatchFaceUtils.statusHelper).quailHero1Injector.injectMembers(this);

        // ============
        // HEART SPRITE
        float heartWidth = 61;
        float heartHeight = 55;

        this.heartSprite = new AnimatedSprite("fs_quail_hero_1/heart.png", heartWidth, heartHeight, 1, 9, 9);
        // Each frame lasts 100 ms, measured against the millisecond deltas passed to advance in
        // drawFace.
        this.heartSprite.setFrameDuration(100L);

        this.heartTexture = ModelFactory.createFromAsset("fs_quail_hero_1/heart_strip.png");

        SpriteMatrix spriteMatrix = new SpriteMatrix(454.0F);
        Matrix.setIdentityM(heartModelMatrix, 0);
        // The quad is the pixel size times spriteMatrix.factor, so a change to heartWidth or
        // heartHeight must also be made here.
        Matrix.scaleM(heartModelMatrix, 0, heartWidth * spriteMatrix.factor, heartHeight * spriteMatrix.factor, 1);

        spriteMatrix.fillMatrixOffset(this.stripMatrix, this.heartTexture, -0.5f, 0.5f);

        hourTextNormal = new FitTextSprite(context, "fs_font_files/Forza-Medium-Fixed.otf");
        hourTextNormal.anchor = TextSprite.TextAnchor.CenterXY;
        hourTextNormal.positionX = 0.0f;
        hourTextNormal.positionY = 0.71365637f;
        // All four time texts share these bounds and differ only in vertical position and in fill
        // or stroke.
        hourTextNormal.setBounds(RectFactory.createRect(
                0.0f, 0.0f, 0.44052863f, 0.17180617f));

        hourTextAmbient = new FitTextSprite(context, "fs_font_files/Forza-Medium-Fixed.otf");
        hourTextAmbient.anchor = TextSprite.TextAnchor.CenterXY;
        hourTextAmbient.positionX = 0.0f;
        hourTextAmbient.positionY = 0.71365637f;
        hourTextAmbient.setBounds(RectFactory.createRect(
                0.0f, 0.0f, 0.44052863f, 0.17180617f));
        // The ambient copy draws only an outline, with the stroke width scaled by
        // RenderDefaults.fontScaleX.
        hourTextAmbient.setFillEnabled(false);
        hourTextAmbient.setStrokeEnabled(true);
        hourTextAmbient.setStrokeWidth(RenderDefaults.fontScaleX * 0.0033039649f);

        minuteTextNormal = new FitTextSprite(context, "fs_font_files/Forza-Medium-Fixed.otf");
        minuteTextNormal.anchor = TextSprite.TextAnchor.CenterXY;
        minuteTextNormal.positionX = 0.0f;
        minuteTextNormal.positionY = -0.71365637f;
        minuteTextNormal.setBounds(RectFactory.createRect(
                0.0f, 0.0f, 0.44052863f, 0.17180617f));

        minuteTextAmbient = new FitTextSprite(context, "fs_font_files/Forza-Medium-Fixed.otf");
        minuteTextAmbient.anchor = TextSprite.TextAnchor.CenterXY;
        minuteTextAmbient.positionX = 0.0f;
        minuteTextAmbient.positionY = -0.71365637f;
        minuteTextAmbient.setBounds(RectFactory.createRect(
                0.0f, 0.0f, 0.44052863f, 0.17180617f));
        minuteTextAmbient.setFillEnabled(false);
        minuteTextAmbient.setStrokeEnabled(true);
        minuteTextAmbient.setStrokeWidth(RenderDefaults.fontScaleX * 0.0033039649f);

        // The formats must exist before refreshTime, which uses them and the four text sprites
        // created above.
        initTimeFormats();
        refreshTime();
        updateTimeFormat();

        // Passing the context here creates the config if it doesn't exist yet; initialize then
        // re-reads the saved JSON.
        QuailHero1Config settings = QuailHero1Config.getInstance(context);
        settings.initialize();
        ColorCatalog colors = new ColorPalette();
        if (settings.styleData.dialColor != null) {
            // The id is looked up in the "dial_colorable" list. A miss keeps whatever currentColor
            // the base class set.
            StyleElement loadedColor = colors.findStyle(colors.getElementList("dial_colorable"), settings.styleData.dialColor);
            if (loadedColor != null) {
                QuailHero1Renderer renderer = QuailHero1Renderer.getInstance();
                renderer.currentColor = loadedColor;
            }
        }
    }

    @Override public void drawFace(boolean ambient) {
        // The time strings are rebuilt on every frame, so the minute text updates without any
        // separate timer.
        updateTimeFormat();
        refreshTime();

        // Only the pair shown in the current mode is refreshed.
        if (ambient) {
            hourTextAmbient.refresh();
            minuteTextAmbient.refresh();
        } else {
            hourTextNormal.refresh();
            minuteTextNormal.refresh();
        }

        if (ambient) {
            // In ambient mode the heart stays on frame 0, so it does not animate.
            heartSprite.setFrame(0);
        } else {
            // A gap of 200 ms or more advances by 0, so after a pause the animation resumes where
            // it stopped. A 16 ms delta advances 16 ms; a 500 ms gap advances none.
            heartSprite.advance(frameDeltaMillis < 200 ? frameDeltaMillis : 0);
        }

        // mvpMatrix is reused: first for the heart, then rebuilt for the strip.
        Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, heartModelMatrix, 0);
        heartSprite.draw(mvpMatrix);

        Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, stripMatrix, 0);
        sceneRenderer.drawLayersWithAlphas(heartTexture, mvpMatrix, 1);
    }

    public static QuailHero1Renderer getInstance() {
        return QuailHero1Renderer.InstanceHolder.instance;
    }

    private void initTimeFormats() {
        // hh gives 01–12 and HH gives 00–23, both zero-padded. New formats use the default zone
        // until onTimeZoneChanged sets it.
        hour12Format = new SimpleDateFormat("hh");
        hour24Format = new SimpleDateFormat("HH");
        minuteFormat = new SimpleDateFormat("mm");
    }

    @Override
    public void createDateFormats() {
        // Replaces all three formats, dropping any time zone set on the old ones.
        initTimeFormats();
    }

    @Override
    public void onTimeZoneChanged() {
        super.onTimeZoneChanged();
        // Applies the new default zone to every format so that hours and minutes stay consistent.
        TimeZone timeZone = TimeZone.getDefault();
        hour12Format.setTimeZone(timeZone);
        hour24Format.setTimeZone(timeZone);
        minuteFormat.setTimeZone(timeZone);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);
        // Reformats the text after a surface change so the next frame shows the current time.
        refreshTime();
    }
}
