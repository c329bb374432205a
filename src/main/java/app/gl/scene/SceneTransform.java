/*
 * Each new instance first runs member injection through the application component's syncer, then
 * requests four quads from ModelFactory, and last fills the matrix held in model.
 */
package app.gl.scene;

import android.opengl.Matrix;

import app.injection.AppComponent;
import app.text.render.MatrixHolder;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;

import app.di.root.WatchFaceUtils;

/**
 * Builds the model matrix: identity, moved along Y by translateY and scaled by baseSize.
 */
public class SceneTransform {
    public final float baseSize = 24F * RenderDefaults.lineSpacing;
    public MatrixHolder model;
    public float translateY = WatchFaceUtils.mapRange(.07488987f, 0F, 1F, 2F, -2F);

    static {
        SceneTransform.class.getSimpleName();
    }

    public SceneTransform() {
        // Member injection
        ((AppComponent) WatchFaceUtils.appConfig).syncer.injectMembers(this);

        ModelFactory.createQuad();
        ModelFactory.createQuad();
        ModelFactory.createQuad();
        ModelFactory.createQuad();

        model = new MatrixHolder();
        Matrix.setIdentityM(model.matrix, 0);
        // Android's translateM and scaleM multiply on the right, so vertices are scaled by
        // baseSize before the Y shift, translateY itself is not scaled, and z keeps scale 1.
        Matrix.translateM(model.matrix, 0, 0F, translateY, 0F );
        Matrix.scaleM(model.matrix, 0, baseSize, baseSize, 1F );


    }


}
