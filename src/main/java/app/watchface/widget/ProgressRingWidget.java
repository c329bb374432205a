/*
 * Label layout that can draw one texture model, built from the constructor's title string through
 * ModelFactory.replaceTexture. It is tinted by the bucket color through an injected TintProgram.
 * The constructor copies its own anchor and ratio fields into the inherited stacked-layout fields.
 * draw runs layout first and draws the texture only when there is neither a bitmap icon nor text.
 * Its position and size come from updateBounds, so pixelScale is 0 until bounds have been set.
 */
package app.watchface.widget;

import app.complication.model.LabelLayout;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.TintProgram;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.watchface.util.Strings;

public class ProgressRingWidget extends LabelLayout {
    public TintProgram renderer;

    public float anchorX = .5f;
    public float anchorY = .5f;
    public float scale = 1.08f;
    public float offsetX = 0.f;
    public float offsetY = 0.f;
    public MatrixStack transform = new MatrixStack();

    public float pixelScale = 0f;

    /**
     * Values 0.45, 0.55 and 0.65, which the constructor stores as the title, text and shadow
     * stacked center Y.
     */
    public float lowerAnchorX = (1f - 0.55f);  // lower
    public float rightAnchorX = 0.55f;         // right
    public float midAnchorX = 0.65f;          // mid

    public float textAnchorX = .5f;

    /**
     * Both 0.25; they become the shadow stacked width and height ratios.
     */
    public float titleOffsetX = 1f/4f;
    public float titleOffsetY = 1f/4f;


    /**
     * One value used for both the title height ratio and the text stacked height ratio.
     */
    public float titleSpacing = 0.21f;

    public Model texture;

    public ProgressRingWidget(String title) {
        AppComponent2 component = (AppComponent2) WatchFaceUtils.statusHelper;
        component.inject(this);

        texture = ModelFactory.replaceTexture(title);

        titleFlipped = true;
        textFlipped = false;

        this.titleStackedCenterY = this.lowerAnchorX;
        this.textStackedCenterY = this.rightAnchorX;
        this.shadowStackedCenterY = this.midAnchorX;

        this.textCenterY = this.textAnchorX;

        this.shadowStackedWidthRatio = this.titleOffsetX;
        this.shadowStackedHeightRatio = this.titleOffsetY;

        this.titleHeightRatio = titleSpacing;
        this.textStackedHeightRatio = titleSpacing;
    }

    @Override
    public void draw(boolean ambient, float[] primaryColor, float[] secondaryColor,
                        float[] bucketColor) {
        layout(ambient, false, primaryColor, secondaryColor, bucketColor, true);

        // The texture is drawn only when there is neither a bitmap icon nor text.
        if (!hasBitmapIcon) {
            if (!hasText()) {
                // transform is reset each draw so the translation and scale don't build up across
                // frames. getMatrix is called before transform.combined is read.
                transform.reset();
                transform.translate2d(offsetX, offsetY);
                transform.scale(pixelScale, pixelScale, 1.f);
                transform.getMatrix();

                renderer.draw(texture, transform.combined, bucketColor);
            }
        }
    }

    @Override
    public void updateBounds() {
        super.updateBounds();

        // Reposition and rescale this element within its bounds.
        this.offsetX = Strings.widthToUnits(this.bounds, this.anchorX, this.bounds.left);
        this.offsetY = Strings.scaledHeight(this.bounds, this.anchorY, this.bounds.top);

        // Example: bounds width 0.2 × scale 1.08 × 4 = 0.864, used for both x and y scale.
        this.pixelScale = this.bounds.width() * this.scale * 4f;
    }
}
