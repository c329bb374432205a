/*
 * Draws the Mandy Moore analog face with OpenGL as one shared renderer. onCreate injects the
 * shader programs, restores the saved dial style, loads every texture and fills each hand's model
 * matrix once for reuse every frame. A new dial arrives through dialStyle plus the stylePending
 * flag, and the next ready frame swaps the dial textures. The inherited dateMatrix,
 * complicationMatrix, hourMatrix, minuteMatrix and secondMatrix are scratch space shared by
 * drawFrame, drawRotated and drawHands, so each draw must finish with them before the next call
 * overwrites them.
 */
package faces.mandymoore;

import android.content.Context;
import android.opengl.Matrix;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.watchface.common.style.DialColorable;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.watchface.util.Strings;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import java.util.concurrent.atomic.AtomicBoolean;

public class MandyMooreRenderer extends BaseWatchFace implements DialColorable {
    public AlphaProgram renderer;
    public BlendProgram meshDrawer;
    public Model dialTexture;
    public Model indexTexture;
    public Model hourHandTexture;
    public Model minHandTexture;
    public Model secondHandTexture;
    public Model ambientDialTexture;
    public Model ambientHourTexture;
    public Model ambientMinTexture;
    public Model ambientCapTexture;
    /**
     * Starts at defaultDial so prepareJson and drawFrame have a style before any saved one is
     * found.
     */
    public StyleElement dialStyle = MandyMooreDialColors.defaultDial;
    public float[] hourMatrix2 = new float[16];
    public float[] minMatrix = new float[16];
    public float[] secondMatrix2 = new float[16];
    public float[] capMatrix = new float[16];
    public float[] ambientHourMatrix = new float[16];
    public float[] ambientMinMatrix = new float[16];
    public float[] indexMatrix = new float[16];
    /**
     * Starts true so the first ready frame builds the dial textures from dialStyle.
     */
    public final AtomicBoolean stylePending = new AtomicBoolean(true);

    public MandyMooreRenderer(DialSceneToken _ignore) {
    }

    public MandyMooreRenderer() {
    }

    /**
     * InstanceHolder is loaded on the first call, so the JVM creates INSTANCE once, at that point.
     */
    public static MandyMooreRenderer getInstance() {
        return MandyMooreRenderer.InstanceHolder.INSTANCE;
    }

    @Override
    public void onCreate(Context context) {
        // Base setup runs first; then the injector fills renderer and meshDrawer, which stay null
        // until then and are used by every frame.
        super.onCreate(context);
        ((AppComponent2)WatchFaceUtils.statusHelper).mandyMooreRendererInjector.injectMembers(this);

        // The saved JSON is parsed again here, replacing whatever styleData the config held.
        var config = MandyMooreConfig.getInstance(context);
        String json = config.getSavedJson();
        if (json == null || json.isEmpty()) {
            config.styleData = new FSStyleData();
        } else {
            config.styleData = DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class);
        }
        var onecolor = new MandyMooreDialColors();

        var fSStyleData = config.styleData;
        String str = fSStyleData.dialColor;
        StyleElement stylecolor = null;
        if (str != null) {
            stylecolor = onecolor.findDialColorable(str);
        }

        // A missing or unmatched id leaves dialStyle at its current value.
        if (stylecolor != null) {
            // Goes through setDialColor so stylePending is raised as well.
            getInstance().setDialColor(stylecolor);
        }
        movementType = WatchFaceRenderer.MovementType.Quartz;

        // dial1 is loaded first; because stylePending is set below, the first ready frame replaces
        // it with dialStyle's texture.
        dialTexture = ModelFactory.replaceTexture("fs_mandy_moore/dial1.png");
        indexTexture = ModelFactory.replaceTexture("fs_mandy_moore/index.png");
        hourHandTexture = ModelFactory.replaceTexture("fs_mandy_moore/hourhand.png");
        minHandTexture = ModelFactory.replaceTexture("fs_mandy_moore/minhand.png");
        secondHandTexture = ModelFactory.replaceTexture("fs_mandy_moore/secondhand.png");

        ambientDialTexture = ModelFactory.replaceTexture("fs_mandy_moore/amb_dial_1.png");
        ambientHourTexture = ModelFactory.replaceTexture("fs_mandy_moore/amb_hour_hand.png");
        ambientMinTexture = ModelFactory.replaceTexture("fs_mandy_moore/amb_min_hand.png");
        ambientCapTexture = ModelFactory.replaceTexture("fs_mandy_moore/amb_cap_hand.png");

        // Every hand matrix is sized against the same 454 base that drawRotated uses for its
        // shadow offset.
        SpriteMatrix matrix = new SpriteMatrix(454f);
        matrix.fillMatrixScrolled(ambientHourMatrix, hourHandTexture, 16.5f);
        matrix.fillMatrixScrolled(ambientMinMatrix, minHandTexture, 13.3f);
        matrix.fillMatrixScrolled(hourMatrix2, hourHandTexture, 15f);
        matrix.fillMatrixScrolled(minMatrix, minHandTexture, 13f);
        matrix.fillMatrixScrolled(secondMatrix2, secondHandTexture, 65f);
        matrix.fillMatrixScrolled(capMatrix, ambientCapTexture, 4.5f);
        matrix.fillMatrixOffset(indexMatrix, indexTexture, 0, 0f);

        stylePending.set(true);
    }

    @Override
    public void drawFrame(boolean ambient) {
        super.drawFrame(ambient);
        // Returning before compareAndSet keeps a pending style change queued until a frame is
        // ready.
        if (!isReady()) return;

        // compareAndSet makes sure only one frame handles a given style change, even if setDialColor
        // runs again from another thread.
        if (stylePending.compareAndSet(true, false)) {
            Model.releaseModel(dialTexture);
            // The old dial model is released before the path is rebuilt from the style id; for
            // example, id "3" gives fs_mandy_moore/dial3.png.
            dialTexture = Strings.appendElement(new StringBuilder().append("fs_mandy_moore/dial"), dialStyle.styleId, ".png");

            // Only style "1" has its own ambient dial; "2" and "3" both map to amb_dial_2.png.
            ambientDialTexture = ModelFactory.replaceTexture("fs_mandy_moore/amb_dial_" +
                    (dialStyle.styleId.equals("1") ? "1.png" : "2.png"));
        }

        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
        renderer.draw(ambient ? ambientDialTexture : dialTexture, secondMatrix);

        // Dial "1" and ambient mode skip the index; otherwise it is drawn twice, first its shadow
        // at angle 0, then the plain layer.
        if (!ambient && !dialStyle.styleId.equals("1")) {
            float[] matrix = indexMatrix;
            drawRotated(indexTexture, 0, matrix);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, indexMatrix, 0);
            renderer.draw(indexTexture, secondMatrix);
        }

        drawHands(hourHandTexture, ambientHourTexture, hourAngle, hourMatrix2, ambientHourMatrix, ambient);
        drawHands(minHandTexture, ambientMinTexture, minuteAngle, minMatrix, ambientMinMatrix, ambient);

        // Ambient mode adds the cap and leaves out the second hand, along with that hand's shadow.
        if (ambient) {
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, capMatrix, 0);
            renderer.draw(ambientCapTexture, secondMatrix);
        }

        if (!ambient) {
            // The null ambient texture and matrix are never read because ambient is passed as
            // false.
            drawHands(secondHandTexture, null, secondAngle, secondMatrix2, null, false);
        }
    }

    // Shadow pass: the texture is drawn dark and translucent, shifted 8px on the 454px face
    public final void drawRotated(Model texture, float angle, float[] matrix) {
        Matrix.setIdentityM(dateMatrix, 0);
        Matrix.rotateM(dateMatrix, 0, angle, 0, 0, 1);
        Matrix.setIdentityM(complicationMatrix, 0);
        {
            // 8/454 is about 0.0176 units, moving the shadow right and down.
            float offset = 8f / 454f;
            Matrix.translateM(complicationMatrix, 0, offset, -offset, 0);
        }

        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, matrix, 0);
        // Translation is applied after rotation, so the shadow keeps the same screen direction
        // whatever the hand's angle.
        Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
        Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);

        meshDrawer.drawLayersWithAlphas(texture, secondMatrix, 0.6f, new float[][]{
                {35f / 255f, 31f / 255f, 32f / 255f, 1}
        });
    }

    /**
     * In interactive mode a shadow is drawn first through drawRotated, then the hand with its own
     * texture and matrix; ambient mode skips the shadow and uses the ambient texture and matrix.
     */
    public final void drawHands(Model texture, Model ambientTexture, float angle, float[] matrix,
                           float[] ambientMatrix, boolean ambient) {
        if (!ambient)
            drawRotated(texture, angle, matrix);
        // drawRotated left its own transforms in these scratch matrices, so the rotation is
        // rebuilt here.
        Matrix.setIdentityM(dateMatrix, 0);
        Matrix.rotateM(dateMatrix, 0, angle, 0, 0, 1);
        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, ambient ? ambientMatrix : matrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
        renderer.draw(ambient ? ambientTexture : texture, secondMatrix);
    }

    @Override
    public StyleElement getDialColor() {
        return dialStyle;
    }

    @Override
    public void setDialColor(StyleElement style) {
        // Only stores the style and raises the flag; texture loading waits for the next drawFrame.
        dialStyle = style;
        stylePending.set(true);
    }
    private static class InstanceHolder {
        public static final MandyMooreRenderer INSTANCE = new MandyMooreRenderer((DialSceneToken)null);
    }
}
