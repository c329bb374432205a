/*
 * Renders a digital face with OpenGL ES: an animated dial sprite sheet chosen by style, a ring
 * showing complication 12's progress, the time as three text sprites, and a logo. onCreate must
 * run first, because it injects the renderers, builds the sprites and the dial texture, and
 * applies the saved style. drawFrame and updateComplications use those fields directly. The style
 * and the styleChanged flag are set by CandiceHuffineConfig and setDialStyle, while drawFrame
 * clears the flag and reloads the dial texture and frame-rate decomposition once per change.
 */
package app.watchface.dial;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.complication.RectFactory;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.model.accessors.StyleElementHolder;
import app.render.shader.BlendProgram;
import app.render.shader.ProgressBarProgram;
import app.text.render.AnimatedSprite;
import app.text.render.Colors;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;
import app.text.render.TextureManager;
import app.ui.common.ScreenMetrics;
import app.watchface.util.Strings;
import app.watchface.StyleElement;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.fs.faces.candicehuffine.FSCandiceHuffineWatchFaceService;
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CandiceHuffineWatchFace extends BaseWatchFace implements StyleElementHolder  {
    /**
     * Held weakly; every use checks get() for null, and a cleared reference just skips the
     * decomposition update.
     */
    public WeakReference<Context> contextRef;

    /**
     * The holder class loads on the first getInstance call, so the shared face is built lazily and
     * once, with JVM class initialization guarding its creation.
     */
    private static class InstanceHolder {
        public static final CandiceHuffineWatchFace instance = new CandiceHuffineWatchFace(null);
    }
    public CandiceHuffineWatchFace(DialHolder dial) {}

    public CandiceHuffineWatchFace() {}

    static public CandiceHuffineWatchFace getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onTimeFormatChanged() {
        if(contextRef.get() != null) {
            frameRateHandler.updateDecomposition(FSCandiceHuffineWatchFaceService.buildWatchFaceDecomposition(contextRef.get()));
        }
    }

    @Override
    public void updateComplications(int hourOfDay, int minute) {
        super.updateComplications(hourOfDay, minute);
        // minuteText is given the hour and hourText the minute, so the hour sits left of the colon
        // and the minute right of it, as placed in onCreate. An hour below 10 gets "0" prepended,
        // so 9 shows as "09", and a minute below 10 goes through Strings.concatInt with a "0"
        // prefix.
        int cMin = getMinute();
        int cHours = getDisplayHour(is24Hour);
        String min_str = String.valueOf(cMin);
        if (cMin < 10) {
            min_str = Strings.concatInt("0", cMin);
        }
        if(cHours < 10) {
            minuteText.setText("0" + cHours);
        }else{
            minuteText.setText(String.valueOf(cHours));
        }
        hourText.setText(min_str);
    }

    @Override
    public void drawFrame(boolean first) {
        // Clearing to black and skipping the frame happens only when drawing is skipped (ambient),
        // the face is visible and not in preview mode. All real drawing is in the else branch.
        if (skipDraw && !previewMode && visible) {
            GLES20.glClearColor(0.0f,0.0f,0.0f,1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        } else {
            super.drawFrame(first);
            // Returns right after the base frame until isReady is true, so none of this face's
            // sprites draw early.
            if(!this.isReady()) {
                return;
            }
            // compareAndSet clears the flag atomically, so each change set by the config or by
            // setDialStyle triggers exactly one texture reload, even when it is set from another
            // thread.
            if (styleChanged.compareAndSet(true, false)) {
                dialTexture.setTexture(TextureManager.getInstance().loadTextureFromFile(style.label));
                if(contextRef.get() != null) {
                    frameRateHandler.updateDecomposition(FSCandiceHuffineWatchFaceService.buildWatchFaceDecomposition(contextRef.get()));
                }
            }
            // The dial and the ring draw only on non-first frames; with first set, only the white
            // text and the logo are drawn.
            if (!first) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                dialTexture.advance(frameDeltaMillis);
                dialTexture.draw(secondMatrix);
                if (visible && getComplicationList().hasComplication(12)) {
                    // The ring uses white on the "win" style and black on all others, matching the
                    // text color below.
                    float[] color = style.styleId.equals("win") ? Colors.WHITE : Colors.BLACK;
                    float fill = getComplicationList().getComplication(12).rangedRenderer.progress;
                    // Clamped to 0..1, so a progress of 1.3 draws a full ring and -0.2 an empty
                    // one; the final argument is true only when progress is above zero.
                    float ring_progress = WatchFaceUtils.clampFloat(fill, 0.0f, 1.0f);
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                    ringRenderer.draw(identityMatrix, secondMatrix, 0.0033039649f, 0.0f, 360.0f, ring_progress, color, color, 0.002202643f, 0.47687224f, ring_progress > 0.0f);
                }
            }
            // Text and logo share this color: white when first is set or the style is "win", black
            // otherwise.
            final float[] colorBuffer = style.styleId.equals("win") || first ? Colors.WHITE : Colors.BLACK;
            // the colon is left out on odd seconds unless first is set
            if(second % 2 == 0 || first) {
                minuteText.draw(colorBuffer);
                colonText.draw(colorBuffer);
            }else{
                minuteText.draw(colorBuffer);
            }
            hourText.draw(colorBuffer);
            // modelMatrix2 was filled in onCreate to place the logo at offset (0, -182.5) on a
            // 454-unit sprite grid.
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix2, 0);
            float[][] layerColors = {colorBuffer};
            handRenderer.drawLayersWithAlphas(logoImage, secondMatrix, 1.0f, layerColors);
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ((AppComponent2) WatchFaceUtils.statusHelper).watchFaceInjector.injectMembers(this);
        contextRef = new WeakReference<>(context);
        RectF progressRect = new RectF();
        RectFactory.setRect(progressRect, 0f, 0f, 1f, 0.11013216f);
        // Screens narrower than 416 scale fonts by 0.9375: the 64 size becomes 60, and the colon's
        // 66 becomes 61 after the int cast truncates 61.875.
        float scale_factor = ScreenMetrics.screenWidth >= 416.0f ? 1f : 0.9375f;
        colonText = new TextSprite(context, "fs_font_files/Scout-Light-New.otf");
        colonText.positionX = 0.026431717f;
        colonText.positionY = -1.1894273f;
        colonText.anchor = TextSprite.TextAnchor.CenterXY;
        colonText.setText(":");
        colonText.setTextSizeValue((int)(66 * scale_factor));
        minuteText = new TextSprite(context, "fs_font_files/Scout-Light-New.otf");
        minuteText.positionX = -0.14096916f;
        minuteText.positionY = -1.1629956f;
        minuteText.anchor = TextSprite.TextAnchor.CenterYRight;
        int font_size = (int)(64 * scale_factor);
        minuteText.setTextSizeValue(font_size);
        hourText = new TextSprite(context, "fs_font_files/Scout-Light-New.otf");
        hourText.positionX = 0.1585903f;
        hourText.positionY = -1.1629956f;
        hourText.anchor = TextSprite.TextAnchor.CenterYLeft;
        hourText.setTextSizeValue(font_size);
        final float face_size = 454.0f;
        SpriteMatrix spriteMatrix = new SpriteMatrix(454.0f);
        logoImage = ModelFactory.replaceTexture("fs_candice_huffine/logo.png");
        spriteMatrix.fillMatrixOffset(modelMatrix2, logoImage, 0.0f, -182.5f);
        // Seeds the text with the current time, using the same formatting as updateComplications,
        // so the first frame already shows the time.
        super.updateComplications(getHourOfDay(), getMinute());
        int cMin = getMinute();
        int cHours = getDisplayHour(is24Hour);
        String min_str = String.valueOf(cMin);
        if (cMin < 10) {
            min_str = Strings.concatInt("0", cMin);
        }
        if(cHours < 10) {
            minuteText.setText("0" + cHours);
        }else{
            minuteText.setText(String.valueOf(cHours));
        }
        hourText.setText(min_str);
        updateTimeFormat();
        // Repeats CandiceHuffineConfig.onLoad: empty saved text gives a default FSStyleData, and
        // the dial id falls back to "so" when unmatched. A null id, or no match even for "so",
        // leaves the style as it is; the result goes to the getInstance singleton.
        CandiceHuffineConfig c_config = CandiceHuffineConfig.getInstance(context);
        String text = c_config.getSavedJson();
        if (!text.isEmpty()) {
            c_config.styleData = DeviceInfo.getInstance().client.fromJson(text, FSStyleData.class);
        } else {
            c_config.styleData = new FSStyleData();
        }
        CandiceHuffineWatchFace app = CandiceHuffineWatchFace.getInstance();
        DialStyles styleCatalog = new DialStyles();
        String dial_style = c_config.styleData.dialStyle;
        if(dial_style != null) {
            StyleElement style = styleCatalog.findDialStyleable(dial_style);
            if(style == null) {
                style = styleCatalog.findStyle(styleCatalog.getElementList("dial_styleable"), "so");
            }
            if(style != null) {
                app.style = style;
                app.styleChanged.set(true);
            }
        }
        // style here is the field, not the block-local variable above, so the texture comes from
        // the style this instance holds; frames advance every 400 ms.
        dialTexture = new AnimatedSprite(TextureManager.getInstance().loadTextureFromFile(style.label), face_size, face_size, 2, 2, 4);
        dialTexture.playing = true;
        dialTexture.setFrameDuration(400L);
        styleChanged.set(true);
        boolean use24Hour = is24Hour;
    }

    @Override
    public void onVisibilityChanged(boolean visible_) {
        super.onVisibilityChanged(visible_);
        minuteText.setOutlineOnly(visible_);
        colonText.setOutlineOnly(visible_);
        hourText.setOutlineOnly(visible_);
    }
    @Override
    public void setDialStyle(StyleElement style) {
        this.style = style;
        styleChanged.set(true);
    }
    @Override
    public StyleElement getDialStyle() {
        return style;
    }
    public BlendProgram handRenderer;
    public StyleElement style = DialStyles.soStyle;
    public ProgressBarProgram ringRenderer;
    public TextSprite minuteText;
    public TextSprite hourText;
    public TextSprite colonText;
    public Model logoImage;
    public AnimatedSprite dialTexture;
    public Model identityMatrix = ModelFactory.createQuad();
    public float[] modelMatrix2 = new float[16];
    /**
     * Starts true so that the first drawn frame loads the dial texture.
     */
    public AtomicBoolean styleChanged = new AtomicBoolean(true);
    public boolean skipDraw = false;
}
