/*
 * Renders a quartz-movement face: a dial picture with the current time as fitted text, and a
 * separate dial and outlined text for ambient mode. onCreate injects the shader, loads both dial
 * models and builds both text sprites. updateComplications keeps their shared time string current,
 * and drawFrame picks the dial and the text by mode. One lazily built instance is exposed through
 * getInstance.
 */
package app.watchface.apa;

import android.content.Context;
import android.opengl.Matrix;

import app.watchface.WatchFaceRenderer;
import app.complication.RectFactory;
import app.watchface2.BaseWatchFace;
import app.di.AppComponent2;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.TextSprite;
import app.render.shader.AlphaProgram;

import app.di.root.WatchFaceUtils;

public class ApaWatchFace extends BaseWatchFace {
    public Model dialTexture;
    public Model ambientDialTexture;
    public FitTextSprite timeFont;
    public FitTextSprite ambientTimeFont;
    public AlphaProgram dialRenderer;

    @Override
    public void drawFrame(boolean isAmbientMode) {
        super.drawFrame(isAmbientMode);

        if (!isReady()) return;

        // Composes view-projection with the model matrix into secondMatrix, which the dial
        // renderer uses as its transform.
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
        dialRenderer.draw((isAmbientMode ? ambientDialTexture : dialTexture), secondMatrix);

        // In ambient mode the outlined sprite is refreshed; in interactive mode the filled sprite
        // is drawn in black.
        if (isAmbientMode) {
            ambientTimeFont.refresh();
        } else {
            timeFont.draw(Colors.BLACK);
        }
    }

    @Override
    public void updateComplications(int hour, int minute) {
        super.updateComplications(hour, minute);
        // Re-sets both text sprites each time the base class updates for a new hour or minute.
        updateText();
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        ((AppComponent2) WatchFaceUtils.statusHelper).apaInjector.injectMembers(this);

        this.movementType = WatchFaceRenderer.MovementType.Quartz;

        this.dialTexture = ModelFactory.replaceTexture("fs_kj_apa/dial.png");
        this.ambientDialTexture = ModelFactory.replaceTexture("fs_kj_apa/amb_dial.png");

        /* Text */
        String fontPath = "fs_font_files/Scout-Light.otf";
        timeFont = new FitTextSprite(context, fontPath);
        timeFont.anchor = TextSprite.TextAnchor.CenterXTop;
        // Both sprites share the same bounds and position, so the ambient outline sits exactly
        // where the interactive time text does.
        timeFont.setBounds(RectFactory.createRect(0f, 0f, 1f, 0.11013216f));
        timeFont.positionX = -1.0484581f;
        timeFont.positionY = -0.5462555f;

        ambientTimeFont = new FitTextSprite(context, fontPath);
        ambientTimeFont.anchor = TextSprite.TextAnchor.CenterXTop;
        ambientTimeFont.setBounds(RectFactory.createRect(0f, 0f, 1f, 0.11013216f));
        ambientTimeFont.setOutlineOnly(true);
        ambientTimeFont.setStrokeWidth(0.0011013215f * RenderDefaults.fontScaleX);
        ambientTimeFont.positionX = -1.0484581f;
        ambientTimeFont.positionY = -0.5462555f;

       // Must run only after both sprites exist, since updateText writes to each of them.
       updateText();
       updateTimeFormat();
    }

    /**
     * Formats the time once, in 12- or 24-hour form per is24Hour, and gives the same string to
     * both sprites.
     */
    public final void updateText() {
        String text = formatTime(is24Hour);

        timeFont.setText(text);
        ambientTimeFont.setText(text);
    }

    /**
     * Holder class: the JVM creates INSTANCE on first access to InstanceHolder, so getInstance
     * builds the face lazily and only once.
     */
    private static class InstanceHolder {
        public static final ApaWatchFace INSTANCE = new ApaWatchFace();
    }

    public static ApaWatchFace getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
