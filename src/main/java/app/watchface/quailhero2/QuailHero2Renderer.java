/*
 * Draws an analog face of hour, minute and second hands from image assets. Ambient mode uses
 * separate hour and minute images and leaves out the second hand. onCreate injects the programs,
 * loads the textures, computes each hand's placement matrix once, sets a default color, and then
 * applies any saved color from QuailHero2Config. Each frame, drawHand rotates a hand's placement
 * by the base class's angle about the Z axis and draws it with sceneRenderer.
 */
package app.watchface.quailhero2;

import android.content.Context;
import android.opengl.Matrix;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.AlphaProgram;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.octogem.heartrate.ColorPalette;
import app.watchface.octogem.heartrate.WatchFaceRenderer;

import com.solrerio.wearables.fs.faces.octogem.quailhero2.FSQuailHero2WatchFaceService;

public class QuailHero2Renderer extends WatchFaceRenderer {

    public Model hourHand;
    public Model hourHandAmbient;
    /**
     * Placement matrices are computed once in onCreate; each frame only the rotation is applied on
     * top.
     */
    public float[] hourMatrix = new float[16];
    public Model minuteHand;
    public Model minuteHandAmbient;
    public float[] minuteMatrix = new float[16];
    public Model secondHand;
    public float[] secondMatrix = new float[16];

    public AlphaProgram sceneRenderer;

    private static class InstanceHolder {
        public static final QuailHero2Renderer instance = new QuailHero2Renderer();
    }

    @Override public void onTimeFormatChanged() {
        if (contextRef.get() != null) {
            frameRateHandler.updateDecomposition(FSQuailHero2WatchFaceService.buildDecomposition(contextRef.get()));
        }
    }

    @Override public void onCreate(Context context) {
        super.onCreate(context);

        ((AppComponent2) WatchFaceUtils.statusHelper).quailHero2Injector.injectMembers(this);

        // =====
        // HANDS
        this.hourHand = ModelFactory.createFromAsset("fs_quail_hero_2/hand_hour.png");
        this.minuteHand = ModelFactory.createFromAsset("fs_quail_hero_2/hand_minute.png");
        this.secondHand = ModelFactory.createFromAsset("fs_quail_hero_2/hand_second.png");
        this.hourHandAmbient = ModelFactory.createFromAsset("fs_quail_hero_2/hand_hour_ambient.png");
        this.minuteHandAmbient = ModelFactory.createFromAsset("fs_quail_hero_2/hand_minute_ambient.png");

        SpriteMatrix spriteMatrix = new SpriteMatrix(454.0F);
        // Normal and ambient models share these matrices, so the ambient images are placed exactly
        // like the normal ones.
        spriteMatrix.fillMatrixScrolled(this.hourMatrix, this.hourHand, -45f + 2);
        spriteMatrix.fillMatrixScrolled(this.minuteMatrix, this.minuteHand, -45f + 4);
        spriteMatrix.fillMatrixScrolled(this.secondMatrix, this.secondHand, -131f);

        // This default stays when no id is saved or the palette cannot find it.
        currentColor = ColorPalette.LIGHT_BLUE;

        QuailHero2Config settings = QuailHero2Config.getInstance(context);
        settings.initialize();
        ColorCatalog colors = new ColorPalette();
        if (settings.styleData.dialColor != null) {
            StyleElement loadedColor = colors.findDialColorable(settings.styleData.dialColor);
            if (loadedColor != null) {
                QuailHero2Renderer renderer = QuailHero2Renderer.getInstance();
                renderer.currentColor = loadedColor;
            }
        }
    }

    public static QuailHero2Renderer getInstance() {
        return QuailHero2Renderer.InstanceHolder.instance;
    }

    public final void drawHand(Model model, float[] spriteMatrix, float rotation) {
        Matrix.setIdentityM(rotationMatrix, 0);
        // rotateM takes degrees. The result is rotation times placement, so each vertex is first
        // placed and then turned about the face's origin.
        Matrix.rotateM(rotationMatrix, 0, rotation, 0, 0, 1);

        Matrix.multiplyMM(tempMatrix, 0, rotationMatrix, 0, spriteMatrix, 0);
        // rotationMatrix, tempMatrix and mvpMatrix are shared scratch arrays that each call
        // overwrites.
        Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, tempMatrix, 0);
        sceneRenderer.draw(model, mvpMatrix);
    }

    @Override public void drawFace(boolean ambient) {
        drawHand(ambient ? hourHandAmbient : hourHand, hourMatrix, hourAngle);
        drawHand(ambient ? minuteHandAmbient : minuteHand, minuteMatrix, minuteAngle);
        // The second hand is drawn only in interactive mode.
        if (!ambient) {
            drawHand(secondHand, secondMatrix, secondAngle);
        }
    }
}
