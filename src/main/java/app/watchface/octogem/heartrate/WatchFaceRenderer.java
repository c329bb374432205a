/*
 * Renders a heart-rate watch face in OpenGL ES 2.0 and opens the heart-rate screen on a centre
 * tap; subclasses supply drawFace. onCreate sets up dependencies and builds the dial,
 * complication-background and offscreen models, and drawFrame then draws in a fixed order: dial,
 * complications with their backgrounds, the move/heart progress texture, then drawFace on top. The
 * steps share the inherited mvpMatrix, modelMatrix and tempMatrix arrays, so each rebuilds
 * mvpMatrix before drawing. currentColor, changed through setDialColor, tints the dial and sets
 * the colour sent with the tap intent.
 */
package app.watchface.octogem.heartrate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.di.AppComponent2;
import app.text.render.Colors;
import app.text.render.TextureSet;
import app.text.render.Mesh;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.EntryList;
import app.text.render.RenderDefaults;
import app.text.render.RenderTarget;
import app.text.render.SpriteMatrix;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.watchface.BitmapUtils;
import app.watchface.StyleElement;
import app.complication.model.ComplicationLayer;
import app.complication.model.ComplicationRenderer;
import app.injection.AppComponent;
import app.watchface.common.style.DialColorable;

import app.ui.ring.HeartDrawer;
import app.ui.ring.RingProgressView;
import app.ui.ring.HeartGraphView;

import com.solrerio.wearables.fs.faces.octogem.FSOctogemHeartRateActivity;
import com.solrerio.wearables.watchfaces.R;

import app.di.root.WatchFaceUtils;

import java.lang.ref.WeakReference;

public abstract class WatchFaceRenderer extends HeartGraphView implements DialColorable {
    /**
     * Icon colour for a complication whose name equals watchFaceLabel; every other complication
     * gets white.
     */
    public static final float[] HIGHLIGHT_COLOR;

    /**
     * Held weakly, so createDateFormats and handleTap check get() for null before using it.
     */
    public WeakReference<Context> contextRef;
    public AlphaProgram flatProgram;
    public BlendProgram modelProgram;
    public BlendProgram modelProgramAlt;
    /**
     * Created in onCreate and used only on the isRound path of drawFrame.
     */
    public CircleMaskProgram circleMaskProgram;
    /**
     * app_name and heart_rate joined with "/", compared against complication names when picking
     * icon colours.
     */
    public String watchFaceLabel;
    /**
     * When true, drawFrame draws the full face even while visible and outside preview.
     */
    public boolean forceRender;
    public Model dialMesh;
    public Model complicationBackgroundMesh;
    /**
     * Off-screen target sized RenderDefaults.fontScaleX by fontScaleY; dialModel samples its
     * texture, so a dial drawn into it reaches the screen through the circle mask.
     */
    public RenderTarget offscreenBuffer;
    public Model dialModel;
    /**
     * Set from the fitness-app version check in onCreate; true selects the offscreen-and-mask dial
     * path.
     */
    public boolean isRound;
    public StyleElement currentColor = ColorPalette.BLACK;
    /**
     * Background scale for complications, filled once in onCreate and combined with a per-slot
     * translation.
     */
    public float[] complicationMatrix = new float[16];

    static {
        float[] ringStrokeColor = {0.3019608f, 0.3019608f, 0.3019608f, 1.0f};
        HIGHLIGHT_COLOR = new float[]{0.9411765f, 0.37254903f, 0.45490196f, 1.0f};
    }

    @Override
    public StyleElement getDialColor() {
        return currentColor;
    }

    @Override
    public void setDialColor(StyleElement item) {
        currentColor = item;
    }

    /**
     * Rebuilds watchFaceLabel from the current string resources; skipped once the context has been
     * collected.
     */
    @Override
    public void createDateFormats() {
        super.createDateFormats();
        if (contextRef.get() != null) {
            watchFaceLabel = contextRef.get().getString(R.string.app_name) + "/" + contextRef.get().getString(R.string.heart_rate);
        }
    }

    /**
     * If slot 11 holds a type-8 complication, its large image is drawn mirrored on x and tinted
     * with the primary colour in place of the dial mesh.
     */
    public final void drawDial() {
        if (getComplicationList().hasComplication(11) &&
                getComplicationList().getComplication(11).complicationType == 8) {
            ComplicationLayer largeImageRenderer = getComplicationList().getComplication(11).largeImageRenderer;
            largeImageRenderer.flipX = true;
            largeImageRenderer.setTint(currentColor.getPrimaryRgba());
            getComplicationList().getComplication(11).draw(false, false);
        } else {
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
            Model model = dialMesh;
            float[] mvpMatrix = this.mvpMatrix;
            StyleElement style = currentColor;
            // The blend mode's ordinal picks the program: 23 uses modelProgramAlt and 28
            // modelProgram, both given the style's first RGBA layer at full alpha, while any other
            // ordinal uses flatProgram with no colour.
            int blendOrdinal = style.blendMode.ordinal();
            if (blendOrdinal != 23) {
                if (blendOrdinal != 28) {
                    flatProgram.draw(model, mvpMatrix);
                } else {
                    modelProgram.drawLayersWithAlphas(model, mvpMatrix, 1.0f, new float[][]{style.getColorRgba(0)});
                }
            } else {
                modelProgramAlt.drawLayersWithAlphas(model, mvpMatrix, 1.0f, new float[][]{style.getColorRgba(0)});
            }
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Replaces WatchFaceUtils.appConfig and statusHelper on every call, then injects this
        // renderer's members through statusHelper's renderInjector before any model is built.
        WatchFaceUtils.appConfig = AppComponent.builder().build();
        AppComponent2.Builder builder = new AppComponent2.Builder(null);
        WatchFaceUtils.statusHelper = new AppComponent2(builder, null);
        ((AppComponent2) WatchFaceUtils.statusHelper).renderInjector.injectMembers(this);

        contextRef = new WeakReference<>(context);

        dialMesh = ModelFactory.replaceTexture("common/octogem/dial.png");

        complicationBackgroundMesh = ModelFactory.replaceTexture("common/octogem/complication_background.png");
        SpriteMatrix spriteMatrix = new SpriteMatrix(454.0f);
        // The scale matrix is computed once here from the background mesh and a size of 454.
        spriteMatrix.fillMatrix(complicationMatrix, complicationBackgroundMesh);

        getComplicationList().setTextColor(Colors.WHITE);
        getComplicationList().setSecondaryColor(Colors.WHITE);
        getComplicationList().setIconColor(Colors.WHITE);

        watchFaceLabel = context.getString(R.string.app_name) + "/" + context.getString(R.string.heart_rate);

        // The target must exist before dialModel, which is built from its texture.
        offscreenBuffer = new RenderTarget(RenderDefaults.fontScaleX, RenderDefaults.fontScaleY);

        dialModel = ModelFactory.createFromTexture(offscreenBuffer.texture);

        isRound = BitmapUtils.isFitnessAppAtLeast(context, 2.3f);

        // Constructing the program issues GL calls, so onCreate has to run with a current GL
        // context.
        circleMaskProgram = new CircleMaskProgram();
    }

    @Override
    public void drawFrame(boolean ambient) {
        // When neither forced nor paused and complications are on, this frame only clears to
        // black.
        if (!this.forceRender && !this.previewMode && this.visible) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
            return;
        }
        // The base class draws first, so everything below lands on top of it.
        super.drawFrame(ambient);
        // In ambient mode the dial is skipped; complications, progress and drawFace still draw.
        if (!ambient) {
            if (isRound) {
                // Draw the dial offscreen, then clip it to a circle on screen.
                offscreenBuffer.bindAndClear();
                drawDial();
                offscreenBuffer.unbind();
                // The offscreen texture goes on a quad scaled by 3.048458 about the origin, using
                // projection only with no view matrix; each mesh of dialModel is then drawn with
                // the mask program's own attribute setup.
                Matrix.setIdentityM(modelMatrix, 0);
                Matrix.scaleM(modelMatrix, 0, 3.048458f, 3.048458f, 1.0f);
                Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
                CircleMaskProgram program = this.circleMaskProgram;
                Model model = this.dialModel;
                float[] mvpMatrix = this.mvpMatrix;
                GLES20.glUseProgram(program.programId);
                GLES20.glUniformMatrix4fv(program.mvpMatrixLocation, 1, false, mvpMatrix, 0);
                for (EntryList modelObject : model.parts) {
                    for (Mesh mesh : modelObject.items) {
                        GLES20.glEnableVertexAttribArray(program.positionLocation);
                        GLES20.glVertexAttribPointer(program.positionLocation, 3, GLES20.GL_FLOAT, false, 12, mesh.vertexBuffer);
                        GLES20.glEnableVertexAttribArray(program.texCoordLocation);
                        GLES20.glVertexAttribPointer(program.texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, mesh.texCoordBuffer);
                        if (mesh.textureSet.texture != null) {
                            mesh.textureSet.texture.bind();
                        }
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mesh.vertexCount);
                    }
                }
            } else {
                drawDial();
            }
        }

        if (this.visible) {
            // Slots 1001 to 1003 carry only progress data and are not drawn here; every other
            // present slot gets the background mesh first and its content on top.
            for (int i : getComplicationList().getIds()) {
                switch (i) {
                    case 1001:
                    case 1002:
                    case 1003:
                        break;
                    default:
                        if (getComplicationList().hasComplication(i)) {
                            ComplicationRenderer
                                    complicationRenderer = getComplicationList().getComplication(i);
                            Matrix.setIdentityM(tempMatrix, 0);
                            // Bounds are in 0..1 with y down and map to a centred space four units
                            // wide with y up: a centre of (0.75, 0.25) gives a translation of
                            // (1.0, 1.0).
                            Matrix.translateM(tempMatrix, 0, (complicationRenderer.bounds.centerX() - 0.5f) * 4.0f, ((-complicationRenderer.bounds.centerY()) + 0.5f) * 4.0f, 0.0f);
                            Matrix.multiplyMM(modelMatrix, 0, tempMatrix, 0, complicationMatrix, 0);
                            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
                            flatProgram.draw(complicationBackgroundMesh, mvpMatrix);
                            complicationRenderer.iconColor = watchFaceLabel.equals(getComplicationName(i)) ? HIGHLIGHT_COLOR : Colors.WHITE;
                            complicationRenderer.draw(ambient, false);
                        }
                        break;
                }
            }
            // ambientSeconds is used here as a complication id; a negative value skips tap
            // feedback.
            if (this.ambientMode && this.ambientSeconds >= 0) {
                getComplicationList().getComplication(this.ambientSeconds).drawTapFeedback();
            }
        }
        // mvpMatrix is reset to projection times view because the dial and complication steps left
        // other values in it.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        float[] mvpMatrix = this.mvpMatrix;
        if (useDecomposable) {
            RingProgressView ringView = this.moveDrawer;
            if (ringView != null) {
                // The flag is read again after onTimeFormatChanged instead of reusing the first
                // result.
                if (ringView.needsRedraw) {
                    onTimeFormatChanged();
                }
                if (ringView.needsRedraw) {
                    ringView.refresh(ambient);
                }
                texturedProgram.draw(ringView.cachedDrawable, mvpMatrix);
            }
        } else {
            HeartDrawer progressView = this.heartDrawer;
            if (progressView != null) {
                if (progressView.needsRedraw) {
                    onTimeFormatChanged();
                }
                if (progressView.needsRedraw) {
                    // Replace the progress texture with a freshly rendered bitmap.
                    Bitmap bitmap = progressView.renderBitmap(ambient);
                    TextureSet material = progressView.model.getPart(0).getMesh(0).textureSet;
                    Texture texture = TextureManager.getInstance().createTextureFromBitmap(bitmap);
                    // The old GL texture is deleted before the new one is attached, the bitmap is
                    // recycled once uploaded, and clearing needsRedraw stops later frames from
                    // re-rendering until it is set again.
                    Texture oldTexture = material.texture;
                    if (oldTexture != null) {
                        oldTexture.delete();
                    }
                    material.texture = texture;
                    bitmap.recycle();
                    progressView.needsRedraw = false;
                }
                texturedProgram.draw(progressView.model, mvpMatrix);
            }
        }

        // drawFace comes last, so subclass content sits above dial, complications and progress.
        drawFace(ambient);
    }

    /**
     * Implemented by subclasses to draw their own content at the end of each full drawFrame pass.
     */
    public abstract void drawFace(boolean ambient);

    /**
     * A tap counts only when its distance from the centre is at most 0.21145375 of the radius,
     * half of RenderDefaults.fontScaleX. For a radius of 227, a tap at (250, 240) is about 26.4 px
     * away, ratio 0.116, and opens the heart-rate activity; one at (227, 300) is 73 px away, ratio
     * 0.32, and returns false.
     */
    public boolean handleTap(int x, int y) {
        int radius = RenderDefaults.fontScaleX / 2;
        float dx = x - radius;
        float dy = y - radius;
        if ((float) Math.sqrt(dy * dy + dx * dx) / radius <= 0.21145375f && contextRef.get() != null) {
            Color.argb((int) (currentColor.getPrimaryRgba()[3] * 255.0f), (int) (currentColor.getPrimaryRgba()[0] * 255.0f), (int) (currentColor.getPrimaryRgba()[1] * 255.0f), (int) (currentColor.getPrimaryRgba()[2] * 255.0f));
            Context context = contextRef.get();
            Float outerProgress;
            // Each value comes from moveDrawer when useDecomposable is set, otherwise from
            // HeartDrawer's static fields, falling back to 0 when heartDrawer is null.
            if (useDecomposable) {
                RingProgressView ringView = this.moveDrawer;
                if (ringView == null) {
                    outerProgress = null;
                } else {
                    outerProgress = ringView.outerProgress;
                }
            } else {
                outerProgress = heartDrawer != null ? HeartDrawer.movePosition : 0.0f;
            }
            float outerProgressValue = outerProgress;
            Float innerProgress;
            if (useDecomposable) {
                RingProgressView ringView = this.moveDrawer;
                if (ringView == null) {
                    innerProgress = null;
                } else {
                    innerProgress = ringView.innerProgress;
                }
            } else {
                innerProgress = heartDrawer != null ? HeartDrawer.heartPosition : 0.0f;
            }
            float innerProgressValue = innerProgress;
            Float outerMax;
            if (useDecomposable) {
                RingProgressView ringView = this.moveDrawer;
                if (ringView == null) {
                    outerMax = null;
                } else {
                    outerMax = ringView.outerMax;
                }
            } else {
                outerMax = heartDrawer != null ? HeartDrawer.moveGoal : 0.0f;
            }
            float outerMaxValue = outerMax;
            Float innerMax;
            if (useDecomposable) {
                RingProgressView ringView = this.moveDrawer;
                if (ringView == null) {
                    innerMax = null;
                } else {
                    innerMax = ringView.innerMax;
                }
            } else {
                innerMax = heartDrawer != null ? HeartDrawer.heartGoal : 0.0f;
            }
            // The colour argument is a fixed ARGB value for the "black" style and otherwise the
            // primary RGBA with each channel multiplied by 255 and truncated, so alpha 1.0 becomes
            // 255 and 0.5 would become 127.
            Intent createIntent = FSOctogemHeartRateActivity.createIntent(context, outerProgressValue, innerProgressValue, outerMaxValue, innerMax.floatValue(), currentColor.styleId.equals("black") ? -13337923 : Color.argb((int) (currentColor.getPrimaryRgba()[3] * 255.0f), (int) (currentColor.getPrimaryRgba()[0] * 255.0f), (int) (currentColor.getPrimaryRgba()[1] * 255.0f), (int) (currentColor.getPrimaryRgba()[2] * 255.0f)));
            createIntent.addFlags(268435456);
            contextRef.get().startActivity(createIntent);
            return true;
        }
        return false;
    }
}
