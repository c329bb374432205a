/*
 * Draws the Quail Hero 3 face: a fixed logo model plus the current time as fitted text, filled in
 * interactive mode and outlined in ambient mode. onCreate injects the shader programs, builds the
 * logo matrix and text sprites, and restores the saved dial colour from QuailHero3Config.
 * updateTime formats the time into both sprites. When the 12/24-hour setting flips, it also
 * rebuilds the frame-rate decomposition through the watch face service. drawFace runs
 * updateTimeFormat and updateTime each frame, refreshes the sprite for the current mode and draws
 * the logo. A single instance is reached through getInstance, which the config class also uses.
 */
package fs.quailhero.face;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.opengl.Matrix;

import app.watchface.octogem.heartrate.ColorPalette;
import app.watchface.octogem.heartrate.WatchFaceRenderer;
import app.di.AppComponent2;
import app.text.render.FitTextSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;
import app.render.shader.BlendProgram;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.complication.RectFactory;
import app.fitness.DeviceInfo;

import com.solrerio.wearables.fs.faces.octogem.quailhero3.FSQuailHero3WatchFaceService;
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import app.di.root.WatchFaceUtils;

import java.util.List;

public class QuailHero3Face extends WatchFaceRenderer {
    public float[] logoMatrix = new float[16];
    public FitTextSprite primaryText, secondaryText;
    public Model logoModel;
    public BlendProgram logoDrawer;
    public SimpleDateFormat twelveHourFormat, twentyFourHourFormat;
    public boolean use24Hour = false;

    @Override
    public void createDateFormats() {
        // "hh" gives a zero-padded 12-hour value without AM/PM, so 13:05 prints as "01:05", while
        // "HH" prints "13:05".
        twelveHourFormat = new SimpleDateFormat("hh:mm");
        twentyFourHourFormat = new SimpleDateFormat("HH:mm");
    }

    @Override
    public void onTimeFormatChanged() {
        // The decomposition is rebuilt only while a context is still available from contextRef.
        if (contextRef.get() != null) {
            frameRateHandler.updateDecomposition(FSQuailHero3WatchFaceService.buildDecomposition(contextRef.get()));
        }
    }

    @Override
    public void drawFace(boolean ambient) {
        updateTimeFormat();
        updateTime();
        // Only the sprite for the current mode is refreshed. Both already hold the same text from
        // updateTime.
        FitTextSprite sprt = ambient ? secondaryText : primaryText;
        sprt.refresh();

        // secondMatrix = viewProjectionMatrix × logoMatrix, so the logo's placement from onCreate
        // is applied before the view-projection.
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, logoMatrix, 0);
        logoDrawer.drawLayersWithAlphas(logoModel, secondMatrix, 1.0f);
        String complicationInfo = "wfcomplication: " + getComplicationList().getComplication(5);
    }

    /**
     * The holder class is initialized on the first getInstance call, which builds the face lazily
     * and once.
     */
    private static class InstanceHolder {
        public static final QuailHero3Face instance = new QuailHero3Face();
    }

    public static QuailHero3Face getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onTimeZoneChanged() {
        super.onTimeZoneChanged();
        // Each SimpleDateFormat holds its own time zone, so both formats must be given the new
        // default, or they keep formatting in the old zone.
        TimeZone tz = TimeZone.getDefault();
        twelveHourFormat.setTimeZone(tz);
        twentyFourHourFormat.setTimeZone(tz);
    }

    public final void updateTime() {
        // use24Hour tracks the last value of is24Hour seen here, so the decomposition is rebuilt
        // only on a change, not on every frame.
        if (use24Hour != is24Hour) {
            use24Hour = is24Hour;
            if (contextRef.get() != null) {
                frameRateHandler.updateDecomposition(FSQuailHero3WatchFaceService.buildDecomposition(contextRef.get()));
            }
        }
        String str = use24Hour ? twentyFourHourFormat.format(calendar.getTime()) : twelveHourFormat.format(calendar.getTime());
        primaryText.setText(str);
        secondaryText.setText(str);
    }

    @Override
    public void onCreate(Context context) {
        // Members are injected right after the base setup, so logoDrawer is set before drawFace
        // can use it.
        super.onCreate(context);
        ((AppComponent2) WatchFaceUtils.statusHelper).quailHero3FaceInjector.injectMembers(this);

        logoModel = ModelFactory.replaceTexture("fs_quail_hero_3/logo.png");

        // SpriteMatrix is built for a 454-unit object size, and the logo is placed at offset (0,
        // -41) in that space.
        float objSize = (float) 454;
        SpriteMatrix mat = new SpriteMatrix(objSize);
        mat.fillMatrixOffset(logoMatrix, logoModel, 0f, -41f);

        primaryText = new FitTextSprite(context, "fs_font_files/Forza-Medium-Fixed.otf");
        primaryText.anchor = TextSprite.TextAnchor.CenterXY;
        primaryText.offsetX = 0f;
        // Each fraction here equals a multiple of 1/454. For example, 0.08370044 = 38/454,
        // 0.6255507 = 284/454 and 0.13876653 = 63/454.
        primaryText.offsetY = 0.08370044f;
        primaryText.setBounds(RectFactory.createRect(0f, 0f, 0.6255507f, 0.13876653f));
        secondaryText = new FitTextSprite(context, "fs_font_files/Forza-Medium-Fixed.otf");
        secondaryText.anchor = TextSprite.TextAnchor.CenterXY;
        secondaryText.offsetX = 0f;
        secondaryText.offsetY = 0.08370044f;
        secondaryText.setBounds(RectFactory.createRect(0f, 0f, 0.6255507f, 0.13876653f));
        // The ambient sprite draws only an outline, with a stroke width of 1.5/454 scaled by
        // RenderDefaults.fontScaleX.
        secondaryText.setFillEnabled(false);
        secondaryText.setStrokeEnabled(true);
        secondaryText.setStrokeWidth(RenderDefaults.fontScaleX * 0.0033039649f);

        twelveHourFormat = new SimpleDateFormat("hh:mm");
        twentyFourHourFormat = new SimpleDateFormat("HH:mm");
        // Both formats must exist before this call, since updateTime formats immediately.
        updateTime();
        updateTimeFormat();

        QuailHero3Config config = QuailHero3Config.getInstance(context);
        String saved = config.getSavedJson();
        // An empty saved string resets the style to defaults, the same rule QuailHero3Config
        // applies.
        if (!saved.isEmpty()) {
            config.fsStyleData = DeviceInfo.getInstance().client.fromJson(saved, FSStyleData.class);
        } else {
            config.fsStyleData = new FSStyleData();
        }

        ColorCatalog colors = new ColorPalette();
        if (config.fsStyleData.dialColor != null) {
            // The dial colour id is searched only within the "dial_colorable" element list. No
            // match leaves currentColor unchanged.
            List<StyleElement> colorable = colors.getElementList("dial_colorable");
            StyleElement dialColor = colors.findStyle(colorable, config.fsStyleData.dialColor);
            if (dialColor != null) {
                QuailHero3Face.getInstance().currentColor = dialColor;
            }
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);
        // The time text is refreshed after a resize so the sprites hold current text before the
        // next frame.
        updateTime();
    }
}
