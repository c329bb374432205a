/*
 * Pairs a model built from a texture with a model matrix placed by a SpriteMatrix. At construction
 * it multiplies that matrix by the current sharedState.viewProjection into mvpMatrix, so draw()
 * keeps that viewProjection. The rotated draws instead use whatever viewProjection holds at draw
 * time. The renderer is injected through the component in WatchFaceUtils.statusHelper, which must
 * already be set when a sprite is built. sharedState is one static scratch holder shared by every
 * sprite.
 */
package app.watchface.colorblend;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.TintProgram;
import app.text.render.MatrixHolder;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.text.render.Colors;

/**
 * Class representing a rotatable sprite.
 */
public class RotatableSprite {
    public static final MatrixHolder sharedState = new MatrixHolder();

    public Model model;
    public TintProgram renderer;

    public final float[] modelMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];

    /**
     * Placement comes from fillMatrixScrolled with a single vertical offset; the other
     * constructors use fillMatrixOffset with x and y.
     */
    public RotatableSprite(SpriteMatrix scaleMatrix, String textureName, float verticalOffset) {
        AppComponent2 component = (AppComponent2) WatchFaceUtils.statusHelper;
        component.inject(this);

        final Texture texture =
                TextureManager.getInstance().loadTexture(textureName, GLES20.GL_CLAMP_TO_EDGE);
        model = ModelFactory.createFromTexture(texture);
        scaleMatrix.fillMatrixScrolled(modelMatrix, model, verticalOffset);
        Matrix.multiplyMM(
                mvpMatrix, 0, sharedState.viewProjection, 0, modelMatrix, 0);
    }

    public RotatableSprite(SpriteMatrix scaleMatrix, String textureName, float xOffset, float yOffset) {
        this(scaleMatrix, TextureManager.getInstance().loadTexture(textureName, GLES20.GL_CLAMP_TO_EDGE), xOffset, yOffset);
    }

    /**
     * Takes an already loaded Texture, so several sprites can share one texture.
     */
    public RotatableSprite(SpriteMatrix scaleMatrix, Texture texture, float xOffset, float yOffset) {
        AppComponent2 component = (AppComponent2) WatchFaceUtils.statusHelper;
        component.inject(this);

        model = ModelFactory.createFromTexture(texture);
        scaleMatrix.fillMatrixOffset(modelMatrix, model, xOffset, yOffset);
        Matrix.multiplyMM(
                mvpMatrix, 0, sharedState.viewProjection, 0, modelMatrix, 0);
    }

    public void draw() {
        renderer.draw(model, mvpMatrix, Colors.CLEAR);
    }

    public void drawRotated(float rotation) {
        drawRotatedWithMatrix(rotation, Colors.CLEAR);
    }

    /**
     * rotateM takes degrees about the z axis. The product rotation × modelMatrix rotates after the
     * placement, so an offset sprite such as one at (-127.5, 0) would orbit the origin rather than
     * spin in place.
     */
    public void drawRotatedWithMatrix(float rotation, float[] colorMatrixRgba) {
        Matrix.setIdentityM(sharedState.rotation, 0);
        Matrix.rotateM(sharedState.rotation, 0, rotation, 0.0f, 0.0f, 1.0f);

        Matrix.multiplyMM(sharedState.model, 0, sharedState.rotation, 0, modelMatrix, 0);
        Matrix.multiplyMM(sharedState.mvp, 0, sharedState.viewProjection, 0, sharedState.model, 0);
        renderer.draw(model, sharedState.mvp, colorMatrixRgba);
    }

}
