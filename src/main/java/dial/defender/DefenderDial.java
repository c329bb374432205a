/*
 * Renders a watch dial in OpenGL ES 2.0 in one of the style ids "A" to "E", layer by layer on each
 * frame. onCreate loads every texture as a Model and fits each one once into its own 16-float
 * transform through projection. It then reads the saved style JSON and applies the style and the
 * date toggle to the instance returned by getInstance. setDialStyle raises styleChanged, and the
 * next drawFrame clears it, reloads the style-dependent textures and resets the complication
 * bounds. drawFrame then draws back to front: background, static art, logos or complication art,
 * date, indexes and hands. Each draw first writes the shared secondMatrix, so the order of calls
 * decides what covers what.
 */
package dial.defender;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.complication.model.LabelLayout;
import app.complication.ComplicationList;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.model.accessors.DialStyleAccessor;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.Model;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;
import app.watchface.ColorCatalog;
import app.watchface.RoundedRectMesh;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface2.BaseWatchFace;
import app.watchface.util.Strings;

import com.solrerio.common.styleable.StyleData;
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DefenderDial extends BaseWatchFace implements DialStyleAccessor {
    /**
     * Text sprite for the day of the month. drawFrame sets its text and draws it only when
     * showDate is true, after the date window texture. onCreate sets its position, anchor and
     * bounds.
     */
    public FitTextSprite dateText;

    /**
     * The plain hand textures are coloured with theme colour 1, and their Lum layers are tinted
     * with colour 2 and drawn over them. The plain hand also gets a shadow, drawn first. None of
     * these six models are drawn in ambient mode except through drawHand's ambient path, which
     * switches to the amb models.
     */
    public Model minHandModel;
    public Model minHandLumModel;
    public Model hourHandModel;
    public Model hourHandLumModel;
    public Model secHandModel;
    public Model secHandLumModel;

    /**
     * Single-layer hand textures that drawHand draws untinted with their own transforms, and only
     * when the ambient flag is set. Ambient frames draw no shadow or luminous layer.
     */
    public Model ambHourHandModel;
    public Model ambMinHandModel;

    // model -- dial
    public Model staticDialModel;
    /**
     * Full-dial background drawn only for style "E". The other styles clear the screen to style
     * colour 0 instead. It is loaded once in onCreate and is not reloaded on a style change.
     */
    public Model baseOptEDialModel;
    /**
     * Static art drawn alone in ambient mode. Its texture depends on the style id, so drawFrame
     * releases it, reloads it and refits its transform whenever styleChanged is consumed.
     */
    public Model ambStaticDialModel;
    public Model dateWindowModel;
    /**
     * Drawn only for style "A" when no complication is active. onCreate loads it only if the style
     * is "A" at that moment, and drawFrame does not reload it on a style change.
     */
    public Model act24HoursModel;
    /**
     * Combined logo shown when two or more complications are active, or by the bottom and top
     * helpers when exactly one is. Its transform is refitted just before each draw, because those
     * callers use different offsets.
     */
    public Model allDefenderLogoModel;

    // model logo
    public Model logoModel;
    /**
     * The two separate logos shown when no complication is active, or by drawLeftComplications
     * when only the left slot is. updateLogoPositions refits both transforms for the current
     * style.
     */
    public Model defenderLogoModel;

    // model index or number
    public Model topSmallIndexOptBModel;
    /**
     * Style "B" index marks. They are drawn where a numeral is left out: the right one when the
     * date window is shown, and the others when the complication in that slot is active.
     */
    public Model bottomSmallIndexOptBModel;
    public Model leftLargeIndexOptBModel;
    public Model rightLargeIndexOptBModel;

    /**
     * Style "C" counterparts of the "B" index marks, drawn under the same conditions.
     */
    public Model topSmallIndexOptCModel;
    public Model bottomSmallIndexOptCModel;
    public Model leftLargeIndexOptCModel;
    public Model rightLargeIndexOptCModel;

    /**
     * Numerals for style "A" at 3, 6, 9 and 12. drawIndexes picks between the A, B, C and E sets
     * by style id. No set exists for "D", so style "D" draws no numerals.
     */
    public Model number3OptAModel;
    public Model number6OptAModel;
    public Model number9OptAModel;
    public Model number12OptAModel;

    public Model number3OptBModel;
    public Model number6OptBModel;
    public Model number9OptBModel;
    public Model number12OptBModel;

    public Model number3OptCModel;
    public Model number6OptCModel;
    public Model number9OptCModel;
    public Model number12OptCModel;

    public Model number3OptEModel;
    public Model number6OptEModel;
    public Model number9OptEModel;
    public Model number12OptEModel;

    // model complication -- ring
    // opt B,D,E
    public Model topComplicationBigRingModel;
    public Model leftComplicationBigRingModel;
    public Model bottomComplicationBigRingModel;

    // opt A,C
    public Model topComplicationSmallRingModel;
    public Model leftComplicationSmallRingModel;
    public Model bottomComplicationSmallRingModel;

    // complication -- background
    // opt D
    public Model topComplicationBackgroundModel;
    public Model bottomComplicationBackgroundModel;
    public Model leftComplicationBackgroundModel;

    // opt E
    public Model topComplicationBackgroundOptEModel;
    public Model bottomComplicationBackgroundOptEModel;
    public Model leftComplicationBackgroundOptEModel;

    // complication -- masking
    // opt D
    public Model topComplicationMaskingModel;
    public Model bottomComplicationMaskingModel;
    public Model leftComplicationMaskingModel;

    /**
     * Set in onCreate from the saved isUsingDateToggle value. When true, drawFrame draws the date
     * window and day number and leaves out numeral 3 in drawIndexes.
     */
    public boolean showDate;

    /**
     * These four programs are not assigned anywhere in this class, yet drawFrame and every draw
     * helper call them. texturedProgram draws a texture as it is, and texturedTintProgram takes an
     * RGBA colour. multiplyBlendProgram colours hands for styles other than "A" and "B", and
     * normalBlendProgram draws hand shadows at alpha 0.3.
     */
    public AlphaProgram texturedProgram;
    public TintProgram texturedTintProgram;
    public BlendProgram multiplyBlendProgram;
    public BlendProgram normalBlendProgram;

    /**
     * The first path piece for every texture this dial loads. The style-dependent textures add the
     * style id after it.
     */
    public final String assetDir = "fs_defender/";

    /**
     * Fits textures into transforms. onCreate and drawFrame pass it offsets such as 175 or -105.
     * The fractions used for complication rectangles, text bounds and the shadow shift are whole
     * multiples of 1/454, matching the 454 given here.
     */
    public final SpriteMatrix projection = new SpriteMatrix(454f);

    /**
     * The current style. Its styleId selects textures, layouts and positions, and
     * getColorRgba(0..2) supplies the background, the tint and the luminous colours. Replace it
     * only through setDialStyle, so the reload flag is raised with it.
     */
    public StyleElement dialStyle = DialColorStyles.holder.getDefaultStyle();
    /**
     * Starts true so the first drawFrame loads the style-dependent textures and complication
     * bounds. It is atomic so a style set by setDialStyle is taken by exactly one compareAndSet in
     * drawFrame. A change made during that reload sets it again, and the next frame repeats the
     * reload.
     */
    public AtomicBoolean styleChanged = new AtomicBoolean(true);

    /**
     * Per-model 4x4 matrices in the layout android.opengl.Matrix uses. Most are filled once in
     * onCreate. drawFrame refits the static, ambient static, logo and combined-logo transforms,
     * because those textures or positions change with the style or the complication count.
     */
    public float[] baseOptEDialTransform = new float[16];
    public float[] staticDialTransform = new float[16];

    public float[] act24HoursTransform = new float[16];
    public float[] hourHandLumTransform = new float[16];
    public float[] hourHandTransform = new float[16];
    public float[] minHandLumTransform = new float[16];
    public float[] minHandTransform = new float[16];
    public float[] secHandTransform = new float[16];
    public float[] secHandLumTransform = new float[16];

    public float[] logoTransform = new float[16];
    public float[] defenderLogoTransform = new float[16];
    public float[] allDefenderLogoTransform = new float[16];
    public float[] dateWindowTransform = new float[16];

    public float[] number3OptATransform = new float[16];
    public float[] number6OptATransform = new float[16];
    public float[] number9OptATransform = new float[16];
    public float[] number12OptATransform = new float[16];

    public float[] number3OptBTransform = new float[16];
    public float[] number6OptBTransform = new float[16];
    public float[] number9OptBTransform = new float[16];
    public float[] number12OptBTransform = new float[16];

    public float[] number3OptCTransform = new float[16];
    public float[] number6OptCTransform = new float[16];
    public float[] number9OptCTransform = new float[16];
    public float[] number12OptCTransform = new float[16];

    public float[] number3OptETransform = new float[16];
    public float[] number6OptETransform = new float[16];
    public float[] number9OptETransform = new float[16];
    public float[] number12OptETransform = new float[16];

    public float[] topComplicationBackgroundOptETransform = new float[16];
    public float[] bottomComplicationBackgroundOptETransform = new float[16];
    public float[] leftComplicationBackgroundOptETransform = new float[16];

    public float[] topComplicationBackgroundTransform = new float[16];
    public float[] bottomComplicationBackgroundTransform = new float[16];
    public float[] leftComplicationBackgroundTransform = new float[16];

    public float[] topComplicationSmallRingTransform = new float[16];
    public float[] leftComplicationSmallRingTransform = new float[16];
    public float[] bottomComplicationSmallRingTransform = new float[16];

    public float[] topComplicationBigRingTransform = new float[16];
    public float[] leftComplicationBigRingTransform = new float[16];
    public float[] bottomComplicationBigRingTransform = new float[16];

    public float[] topComplicationMaskingTransform = new float[16];
    public float[] leftComplicationMaskingTransform = new float[16];
    public float[] bottomComplicationMaskingTransform = new float[16];

    public float[] leftLargeIndexOptBTransform = new float[16];
    public float[] topSmallIndexOptBTransform = new float[16];
    public float[] bottomSmallIndexOptBTransform = new float[16];
    public float[] rightLargeIndexOptBTransform = new float[16];

    public float[] leftLargeIndexOptCTransform = new float[16];
    public float[] topSmallIndexOptCTransform = new float[16];
    public float[] bottomSmallIndexOptCTransform = new float[16];
    public float[] rightLargeIndexOptCTransform = new float[16];

    public float[] ambStaticDialTransform = new float[16];
    public float[] ambMinHandTransform = new float[16];
    public float[] ambHourHandTransform = new float[16];

    /**
     * Does no setup; nothing can be drawn until onCreate has loaded the models and transforms.
     */
    public DefenderDial() {
    }

    /**
     * Returns the shared instance held by DialDefaultsHolder. onCreate applies the saved style and
     * date toggle to this instance, not necessarily to the object running onCreate.
     */
    public static DefenderDial getInstance() {
        return DialDefaultsHolder.getDefaults();
    }

    /**
     * Applies one rectangle to a complication slot in three places: the renderer's bounds update,
     * its rawBounds copy and its tap mesh. The tap mesh keeps the RectF object itself, not a copy.
     * drawFrame therefore builds a new RectF for each slot rather than reusing one. A renderer
     * with no tap mesh only gets the first two updates.
     */
    public void setComplicationBounds(int complicationId, RectF bound) {
        final ComplicationRenderer renderer = getComplicationList().getComplication(complicationId);
        renderer.updateBounds(bound);

        final ComplicationRenderer renderer2 = getComplicationList().getComplication(complicationId);
        renderer2.rawBounds.set(bound);
        RoundedRectMesh tapModel = renderer2.tapModel;
        if (null != tapModel) {
            tapModel.bounds = bound;
        }
    }

    @Override
    public void drawFrame(boolean ambient) {
        // The base frame runs first. This method then uses the inherited angles, view and
        // projection matrices and scratch matrices.
        super.drawFrame(ambient);

        // Opaque black with depth and stencil cleared. Ambient frames keep this black, and
        // non-ambient frames paint over it or clear again.
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

        // update styles
        if (styleChanged.compareAndSet(true, false)) {
            // The old textures are released before new ones are loaded for the new style id. The
            // ambient and static transforms are refitted right after loading, because the new
            // textures may differ in size.
            staticDialModel.release();
            logoModel.release();
            defenderLogoModel.release();
            allDefenderLogoModel.release();
            ambStaticDialModel.release();
            dateWindowModel.release();
            staticDialModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "/static_elements.png",
                    "ModelLoader.createUnitQu\u2026 +\"/static_elements.png\")");
            ambStaticDialModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "_amb_elements.png",
                    "ModelLoader.createUnitQu\u2026.id +\"_amb_elements.png\")");
            projection.fillMatrixOffset(ambStaticDialTransform, ambStaticDialModel, 0f, 0f);
            projection.fillMatrixOffset(staticDialTransform, staticDialModel, 0f, 0f);
            dateWindowModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "/date_window.png",
                    "ModelLoader.createUnitQu\u2026.id + \"/date_window.png\")");
            logoModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "/fossil_logo.png",
                    "ModelLoader.createUnitQu\u2026e.id +\"/fossil_logo.png\")");
            defenderLogoModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "/defender_logo.png",
                    "ModelLoader.createUnitQu\u2026id +\"/defender_logo.png\")");
            allDefenderLogoModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "/all_df_logo.png",
                    "ModelLoader.createUnitQu\u2026e.id +\"/all_df_logo.png\")");
            // Complication size depends on the style's ring size. Styles "A" and "C" use 117/454
            // by 116/454 (0.25770926 and 0.2555066). The other styles use 126/454 by 125/454
            // (0.27753305 and 0.2753304), to fit their big rings.
            float height = 0.2555066F;
            float width;
            if (!"A".equals(dialStyle.styleId) && !"C".equals(dialStyle.styleId)) {
                width = 0.27753305F;
                height = 0.2753304F;
            } else {
                width = 0.25770926F;
            }

            // complication ids: 2 = top, 0 = left, 3 = bottom
            RectF rect = RectFactory.createRect(0.5F, 0.25881058F, width, height);
            setComplicationBounds(2, rect);
            rect = RectFactory.createRect(0.280837F, 0.50660795F, width, height);
            setComplicationBounds(0, rect);
            rect = RectFactory.createRect(0.5F, 0.73237884F, width, height);
            setComplicationBounds(3, rect);
            // The logo models were just replaced, so their transforms are refitted for the new
            // style before any logo is drawn.
            updateLogoPositions();
        }

        if (!ambient) {
            // Style "E" covers the screen with its base dial texture. The other styles clear to
            // style colour 0, which paints the dial in the theme's background colour.
            if ("E".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, baseOptEDialTransform, 0);
                texturedProgram.draw(baseOptEDialModel, secondMatrix);
            } else {
                GLES20.glClearColor(dialStyle.getColorRgba(0)[0], dialStyle.getColorRgba(0)[1], dialStyle.getColorRgba(0)[2], dialStyle.getColorRgba(0)[3]);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
            }

            // Every style positions its static elements with their own fitted matrix, which stays
            // fixed from frame to frame.
            float[] transform = staticDialTransform;

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, transform, 0);
            texturedProgram.draw(staticDialModel, secondMatrix);
            // The 24-hour scale is drawn for style "A" only while no complication is active, so
            // complication art never lands on it.
            if (!isAnyComplicationActive() && "A".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, act24HoursTransform, 0);
                texturedProgram.draw(act24HoursModel, secondMatrix);
            }
        } else {
            // Ambient mode draws only the ambient static art here. It skips logos, complications,
            // date and indexes, and later draws only the ambient hour and minute hands.
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, ambStaticDialTransform, 0);
            texturedProgram.draw(ambStaticDialModel, secondMatrix);
        }


        if (!ambient) {
            // With no complication active, the two separate logos are drawn at the current style's
            // positions. The positions are refitted every frame, although they change only with
            // the style.
            if (!isAnyComplicationActive()) {
                updateLogoPositions();
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, logoTransform, 0);
                texturedProgram.draw(logoModel, secondMatrix);
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, defenderLogoTransform, 0);
                texturedProgram.draw(defenderLogoModel, secondMatrix);
            } else {
                // With two or more slots active, the combined logo is refitted at (75, 7.5), or at
                // (70, 5) for styles "C" and "D", then drawn.
                if (isAllComplicationsActive() || isPairComplicationsActive()) {
                    if (!"C".equals(dialStyle.styleId) && !"D".equals(dialStyle.styleId)) {
                        projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 75f, 7.5f);
                    } else {
                        projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 70f, 5f);
                    }
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, allDefenderLogoTransform, 0);
                    texturedProgram.draw(allDefenderLogoModel, secondMatrix);
                }

                // complication background
                if (isAllComplicationsActive()) {
                    drawComplicationMasks();
                    drawLeftComplications(false);
                    drawBottomComplications(false);
                    drawTopComplications(false);
                } else if (isPairComplicationsActive()) {
                    drawComplicationMasks();
                    drawLeftComplications(false);
                    drawBottomComplications(false);
                    drawTopComplications(false);
                } else {
                    drawComplicationMasks();
                    drawLeftComplications(true);
                    drawBottomComplications(true);
                    drawTopComplications(true);
                }
            }
            // Complication content is drawn here only while the inherited visible flag is set.
            if (visible)
                getComplicationList().drawAll();

            // Ring and text colour is opaque white except for styles "C" and "D". Those get RGB
            // 35, 31 and 32 out of 255, about (0.137, 0.122, 0.125).
            float[] complicationColor = !"C".equals(dialStyle.styleId) && !"D".equals(dialStyle.styleId)
                    ? new float[]{1F, 1F, 1F, 1F} : new float[]{35F / 255F, 31F / 255F, 32F / 255F, 1F};
            // The shadow colour copies the RGB of complicationColor with alpha 0.5. For style "C"
            // that gives about (0.137, 0.122, 0.125, 0.5). drawComplicationRing uses it for icons
            // and secondary text.
            float[] complicationShadowColor = new float[]{0F, 0F, 0F, 0F};
            System.arraycopy(complicationColor, 0, complicationShadowColor, 0, 3);
            complicationShadowColor[3] = 0.5F;
            // Each active slot is recoloured and drawn in the order left, bottom, top.
            if (isComplicationActive(getComplicationList(), 0)) {
                drawComplicationRing(0, false, complicationColor, complicationShadowColor);
            }
            if (isComplicationActive(getComplicationList(), 3)) {
                drawComplicationRing(3, false, complicationColor, complicationShadowColor);
            }
            if (isComplicationActive(getComplicationList(), 2)) {
                drawComplicationRing(2, false, complicationColor, complicationShadowColor);
            }
            if (visible) {
                getComplicationList().drawAll();
                // When ambientMode is set and ambientSeconds is not negative, ambientSeconds is
                // used as a complication id, and that slot draws its tap feedback.
                if (ambientMode && ambientSeconds >= 0)
                    getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
            }

            // The date window texture is drawn first and the number in black over it.
            // Calendar.getInstance uses the default time zone, and DAY_OF_MONTH runs from 1 to 31,
            // written without padding, for example "7".
            if (showDate) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, dateWindowTransform, 0);
                texturedProgram.draw(dateWindowModel, secondMatrix);
                Calendar calendar = Calendar.getInstance();
                int date = calendar.get(Calendar.DAY_OF_MONTH);
                dateText.setText(String.valueOf(date));
                dateText.draw(Colors.BLACK);
            }
        }

        // indexes
        if (!ambient) {
            // A shown date takes the 3 o'clock spot. Styles "B" and "C" put their right index mark
            // there, and every drawIndexes call below passes !showDate so numeral 3 is left out.
            if (showDate) {
                if ("B".equals(dialStyle.styleId)) {
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, rightLargeIndexOptBTransform, 0);
                    texturedProgram.draw(rightLargeIndexOptBModel, secondMatrix);
                }
                if ("C".equals(dialStyle.styleId)) {
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, rightLargeIndexOptCTransform, 0);
                    texturedProgram.draw(rightLargeIndexOptCModel, secondMatrix);
                }
            }
            // drawIndexes takes flags for 3, 6, 9 and 12. An active left slot (0) removes 9, the
            // top slot (2) removes 12 and the bottom slot (3) removes 6, and styles "B" and "C"
            // draw index marks in the freed spots.
            if (!isAnyComplicationActive()) {
                drawIndexes(!showDate, true, true, true);
            } else if (!isAllComplicationsActive() && !isPairComplicationsActive()) {
                if (isComplicationActive(getComplicationList(), 0)) {
                    drawIndexes(!showDate, true, false, true);
                    if ("B".equals(dialStyle.styleId)) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftLargeIndexOptBTransform, 0);
                        texturedProgram.draw(leftLargeIndexOptBModel, secondMatrix);
                    }
                    if ("C".equals(dialStyle.styleId)) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftLargeIndexOptCTransform, 0);
                        texturedProgram.draw(leftLargeIndexOptCModel, secondMatrix);
                    }
                }
                if (isComplicationActive(getComplicationList(), 2)) {
                    drawIndexes(!showDate, true, true, false);
                    if ("B".equals(dialStyle.styleId)) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topSmallIndexOptBTransform, 0);
                        texturedProgram.draw(topSmallIndexOptBModel, secondMatrix);
                    }
                    if ("C".equals(dialStyle.styleId)) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topSmallIndexOptCTransform, 0);
                        texturedProgram.draw(topSmallIndexOptCModel, secondMatrix);
                    }
                }
                if (isComplicationActive(getComplicationList(), 3)) {
                    drawIndexes(!showDate, false, true, true);
                    if ("B".equals(dialStyle.styleId)) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomSmallIndexOptBTransform, 0);
                        texturedProgram.draw(bottomSmallIndexOptBModel, secondMatrix);
                    }
                    if ("C".equals(dialStyle.styleId)) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomSmallIndexOptCTransform, 0);
                        texturedProgram.draw(bottomSmallIndexOptCModel, secondMatrix);
                    }
                }
            } else if (isAllComplicationsActive()) {
                drawIndexes(!showDate, false, false, false);
                if ("B".equals(dialStyle.styleId)) {
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomSmallIndexOptBTransform, 0);
                    texturedProgram.draw(bottomSmallIndexOptBModel, secondMatrix);

                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftLargeIndexOptBTransform, 0);
                    texturedProgram.draw(leftLargeIndexOptBModel, secondMatrix);

                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topSmallIndexOptBTransform, 0);
                    texturedProgram.draw(topSmallIndexOptBModel, secondMatrix);
                }
                if ("C".equals(dialStyle.styleId)) {
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomSmallIndexOptCTransform, 0);
                    texturedProgram.draw(bottomSmallIndexOptCModel, secondMatrix);

                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftLargeIndexOptCTransform, 0);
                    texturedProgram.draw(leftLargeIndexOptCModel, secondMatrix);

                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topSmallIndexOptCTransform, 0);
                    texturedProgram.draw(topSmallIndexOptCModel, secondMatrix);
                }
            } else {
                if (isComplicationActive(getComplicationList(), 0)
                        && isComplicationActive(getComplicationList(), 2)) {
                    drawIndexes(!showDate, true, false, false);
                    if ("B".equals(dialStyle.styleId)) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftLargeIndexOptBTransform, 0);
                        texturedProgram.draw(leftLargeIndexOptBModel, secondMatrix);

                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topSmallIndexOptBTransform, 0);
                        texturedProgram.draw(topSmallIndexOptBModel, secondMatrix);
                    }
                    if ("C".equals(dialStyle.styleId)) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftLargeIndexOptCTransform, 0);
                        texturedProgram.draw(leftLargeIndexOptCModel, secondMatrix);

                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topSmallIndexOptCTransform, 0);
                        texturedProgram.draw(topSmallIndexOptCModel, secondMatrix);
                    }
                }
                if (isComplicationActive(getComplicationList(), 2)
                        && isComplicationActive(getComplicationList(), 3)) {
                    drawIndexes(!showDate, false, true, false);
                    if ("B".equals(dialStyle.styleId)) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topSmallIndexOptBTransform, 0);
                        texturedProgram.draw(topSmallIndexOptBModel, secondMatrix);

                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomSmallIndexOptBTransform, 0);
                        texturedProgram.draw(bottomSmallIndexOptBModel, secondMatrix);
                    }
                    if ("C".equals(dialStyle.styleId)) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topSmallIndexOptCTransform, 0);
                        texturedProgram.draw(topSmallIndexOptCModel, secondMatrix);

                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomSmallIndexOptCTransform, 0);
                        texturedProgram.draw(bottomSmallIndexOptCModel, secondMatrix);
                    }
                }
                if (isComplicationActive(getComplicationList(), 3)
                        && isComplicationActive(getComplicationList(), 0)) {
                    drawIndexes(!showDate, false, false, true);
                    if ("B".equals(dialStyle.styleId)) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomSmallIndexOptBTransform, 0);
                        texturedProgram.draw(bottomSmallIndexOptBModel, secondMatrix);

                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftLargeIndexOptBTransform, 0);
                        texturedProgram.draw(leftLargeIndexOptBModel, secondMatrix);
                    }
                    if ("C".equals(dialStyle.styleId)) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomSmallIndexOptCTransform, 0);
                        texturedProgram.draw(bottomSmallIndexOptCModel, secondMatrix);

                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftLargeIndexOptCTransform, 0);
                        texturedProgram.draw(leftLargeIndexOptCModel, secondMatrix);
                    }
                }
            }
        }

        // hour
        float[] minuteColorThemeTint = dialStyle.getColorRgba(1);
        float[] minuteColorThemeLuminance = (dialStyle.getColorRgba(2));

        // The shadow is drawn before the hand so the hand covers it. The luminous layer is drawn
        // after it so it sits on top. In ambient mode only drawHand runs, with the ambient model
        // and transform.
        if (!ambient) drawShadowHand(hourHandModel, hourAngle, hourHandTransform);
        drawHand(hourHandModel, ambHourHandModel, hourAngle, hourHandTransform, ambHourHandTransform, ambient, minuteColorThemeTint, !"A".equals(dialStyle.styleId) && !"B".equals(dialStyle.styleId));
        if (!ambient) drawTintedHand(hourHandLumModel, hourAngle, hourHandLumTransform, minuteColorThemeLuminance);

        // min
        minuteColorThemeTint = dialStyle.getColorRgba(1);
        minuteColorThemeLuminance = (dialStyle.getColorRgba(2));

        if (!ambient) drawShadowHand(minHandModel, minuteAngle, minHandTransform);
        drawHand(minHandModel, ambMinHandModel, minuteAngle, minHandTransform, ambMinHandTransform, ambient, minuteColorThemeTint, !"A".equals(dialStyle.styleId) && !"B".equals(dialStyle.styleId));
        if (!ambient) drawTintedHand(minHandLumModel, minuteAngle, minHandLumTransform, minuteColorThemeLuminance);

        // sec
        if (!ambient) {
            drawShadowHand(secHandModel, secondAngle + 180, secHandTransform);

            minuteColorThemeTint = dialStyle.getColorRgba(1);
            minuteColorThemeLuminance = (dialStyle.getColorRgba(2));

            // Passing false for ambient means secHandLumModel, given here as the alternate, is not
            // drawn by this call. The luminous layer comes from drawTintedHand next.
            drawHand(secHandModel, secHandLumModel, secondAngle + 180, secHandTransform, secHandTransform, false, minuteColorThemeTint, !"A".equals(dialStyle.styleId) && !"B".equals(dialStyle.styleId));
            drawTintedHand(secHandLumModel, secondAngle, secHandLumTransform, minuteColorThemeLuminance);
        }
    }

    /**
     * Builds rotation times the fitted transform, so each texture is first placed by its own
     * transform and then turned about the origin by the hand angle. At 90 the placed texture turns
     * a quarter turn about the z axis. It writes the shared rotationMatrix, modelMatrix and
     * secondMatrix, so calls must not overlap.
     */
    public void drawHand(Model hand, Model alternate, float angleInDegrees, float[] transform, float[] ambTransform, boolean isAmbient, float[] rgbaColor, boolean useBlendMode) {
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.rotateM(rotationMatrix, 0, angleInDegrees, 0f, 0f, 1f);
        Matrix.multiplyMM(modelMatrix, 0, rotationMatrix, 0, isAmbient ? ambTransform : transform, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

        if (isAmbient) {
            texturedProgram.draw(alternate, secondMatrix);
        } else {
            if (useBlendMode) {
                // Drawn with the alpha argument 1 and the theme colour as the only layer.
                multiplyBlendProgram.drawLayersWithAlphas(hand, secondMatrix, 1f, new float[][]{rgbaColor});
            } else {
                texturedTintProgram.draw(hand, secondMatrix, rgbaColor);
            }
        }
    }

    /**
     * Same rotation and projection as drawHand, but always tinted and with no ambient branch, so
     * it is called only outside ambient mode.
     */
    public void drawTintedHand(Model hand, float angleInDegrees, float[] transform, float[] rgbaColor) {
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.rotateM(rotationMatrix, 0, angleInDegrees, 0f, 0f, 1f);
        Matrix.multiplyMM(modelMatrix, 0, rotationMatrix, 0, transform, 0);

        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

        this.texturedTintProgram.draw(hand, secondMatrix, rgbaColor);
    }

    /**
     * Draws the bottom slot's art only while slot 3 is active. The layers go background (tinted
     * "D" or untinted "E"), then the "B" or "C" index mark, then the ring. Styles "A" and "C" take
     * the small ring tinted with colour 1. "B" and "E" take the big ring untinted, and "D" the big
     * ring tinted with colour 1.
     */
    public void drawBottomComplications(boolean isAmb) {
        if (isComplicationActive(getComplicationList(), 3)) {
            if ("D".equals(dialStyle.styleId) || "E".equals(dialStyle.styleId)) {
                if ("D".equals(dialStyle.styleId)) {
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomComplicationBackgroundTransform, 0);
                    texturedTintProgram.draw(bottomComplicationBackgroundModel, secondMatrix, dialStyle.getColorRgba(0));
                } else {
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomComplicationBackgroundOptETransform, 0);
                    texturedProgram.draw(bottomComplicationBackgroundOptEModel, secondMatrix);
                }
            }
            if ("B".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomSmallIndexOptBTransform, 0);
                texturedProgram.draw(bottomSmallIndexOptBModel, secondMatrix);
            }
            if ("C".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomSmallIndexOptCTransform, 0);
                texturedProgram.draw(bottomSmallIndexOptCModel, secondMatrix);
            }
            if ("A".equals(dialStyle.styleId) || "C".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomComplicationSmallRingTransform, 0);
                if ("B".equals(dialStyle.styleId) || "E".equals(dialStyle.styleId)) {
                    texturedProgram.draw(bottomComplicationSmallRingModel, secondMatrix);
                } else {
                    texturedTintProgram.draw(bottomComplicationSmallRingModel, secondMatrix, dialStyle.getColorRgba(1));
                }
            } else if ("B".equals(dialStyle.styleId) || "D".equals(dialStyle.styleId) || "E".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomComplicationBigRingTransform, 0);
                if ("B".equals(dialStyle.styleId) || "E".equals(dialStyle.styleId)) {
                    texturedProgram.draw(bottomComplicationBigRingModel, secondMatrix);
                } else {
                    texturedTintProgram.draw(bottomComplicationBigRingModel, secondMatrix, dialStyle.getColorRgba(1));
                }
            }
            // The combined logo is refitted here at (0, 90) for "A", "B" and "C" and at (0, 87.5)
            // otherwise. drawFrame refits it again before its own use, so these offsets do not
            // leak into other frames.
            if (isAmb) {
                if ("A".equals(dialStyle.styleId)) {
                    projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 0f, 90f);
                } else if ("B".equals(dialStyle.styleId)) {
                    projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 0f, 90f);
                } else if ("C".equals(dialStyle.styleId)) {
                    projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 0f, 90f);
                } else if ("D".equals(dialStyle.styleId)) {
                    projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 0f, 87.5f);
                } else {
                    projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 0f, 87.5f);
                }
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, allDefenderLogoTransform, 0);
                texturedProgram.draw(allDefenderLogoModel, secondMatrix);
            }
        }
    }

    /**
     * Same layering as the bottom helper, for slot 0 with the left transforms and large index
     * marks.
     */
    public void drawLeftComplications(boolean isAmb) {
        if (isComplicationActive(getComplicationList(), 0)) {
            if ("D".equals(dialStyle.styleId) || "E".equals(dialStyle.styleId)) {
                if ("D".equals(dialStyle.styleId)) {
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftComplicationBackgroundTransform, 0);
                    texturedTintProgram.draw(leftComplicationBackgroundModel, secondMatrix, dialStyle.getColorRgba(0));
                } else {
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftComplicationBackgroundOptETransform, 0);
                    texturedProgram.draw(leftComplicationBackgroundOptEModel, secondMatrix);
                }
            }
            if ("B".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftLargeIndexOptBTransform, 0);
                texturedProgram.draw(leftLargeIndexOptBModel, secondMatrix);
            }
            if ("C".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftLargeIndexOptCTransform, 0);
                texturedProgram.draw(leftLargeIndexOptCModel, secondMatrix);
            }
            if ("A".equals(dialStyle.styleId) || "C".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftComplicationSmallRingTransform, 0);
                if ("B".equals(dialStyle.styleId) || "E".equals(dialStyle.styleId)) {
                    texturedProgram.draw(leftComplicationSmallRingModel, secondMatrix);
                } else {
                    texturedTintProgram.draw(leftComplicationSmallRingModel, secondMatrix, dialStyle.getColorRgba(1));
                }
            } else if ("B".equals(dialStyle.styleId) || "D".equals(dialStyle.styleId) || "E".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftComplicationBigRingTransform, 0);
                if ("B".equals(dialStyle.styleId) || "E".equals(dialStyle.styleId)) {
                    texturedProgram.draw(leftComplicationBigRingModel, secondMatrix);
                } else {
                    texturedTintProgram.draw(leftComplicationBigRingModel, secondMatrix, dialStyle.getColorRgba(1));
                }
            }
            // When only the left slot is active, the two separate logos are drawn at their usual
            // per-style positions, not the combined logo.
            if (isAmb) {
                updateLogoPositions();
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, logoTransform, 0);
                texturedProgram.draw(logoModel, secondMatrix);
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, defenderLogoTransform, 0);
                texturedProgram.draw(defenderLogoModel, secondMatrix);
            }
        }
    }

    /**
     * Same layering as the bottom helper, for slot 2 with the top transforms and small index
     * marks.
     */
    public void drawTopComplications(boolean isAmb) {
        if (isComplicationActive(getComplicationList(), 2)) {
            if ("D".equals(dialStyle.styleId) || "E".equals(dialStyle.styleId)) {
                if ("D".equals(dialStyle.styleId)) {
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topComplicationBackgroundTransform, 0);
                    texturedTintProgram.draw(topComplicationBackgroundModel, secondMatrix, dialStyle.getColorRgba(0));
                } else {
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topComplicationBackgroundOptETransform, 0);
                    texturedProgram.draw(topComplicationBackgroundOptEModel, secondMatrix);
                }
            }
            if ("B".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topSmallIndexOptBTransform, 0);
                texturedProgram.draw(topSmallIndexOptBModel, secondMatrix);
            }
            if ("C".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topSmallIndexOptCTransform, 0);
                texturedProgram.draw(topSmallIndexOptCModel, secondMatrix);
            }
            if ("A".equals(dialStyle.styleId) || "C".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topComplicationSmallRingTransform, 0);
                if ("B".equals(dialStyle.styleId) || "E".equals(dialStyle.styleId)) {
                    texturedProgram.draw(topComplicationSmallRingModel, secondMatrix);
                } else {
                    texturedTintProgram.draw(topComplicationSmallRingModel, secondMatrix, dialStyle.getColorRgba(1));
                }
            } else if ("B".equals(dialStyle.styleId) || "D".equals(dialStyle.styleId) || "E".equals(dialStyle.styleId)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topComplicationBigRingTransform, 0);
                if ("B".equals(dialStyle.styleId) || "E".equals(dialStyle.styleId)) {
                    texturedProgram.draw(topComplicationBigRingModel, secondMatrix);
                } else {
                    texturedTintProgram.draw(topComplicationBigRingModel, secondMatrix, dialStyle.getColorRgba(1));
                }
            }
            // The combined logo is placed at a negative y: -87.5 for "A" and "B", -80 for "C" and
            // "D", and -75 for any other id.
            if (isAmb) {
                if ("A".equals(dialStyle.styleId)) {
                    projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 0f, -87.5f);
                } else if ("B".equals(dialStyle.styleId)) {
                    projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 0f, -87.5f);
                } else if ("C".equals(dialStyle.styleId)) {
                    projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 0f, -80f);
                } else if ("D".equals(dialStyle.styleId)) {
                    projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 0f, -80f);
                } else {
                    projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 0f, -75f);
                }
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, allDefenderLogoTransform, 0);
                texturedProgram.draw(allDefenderLogoModel, secondMatrix);
            }
        }
    }

    /**
     * The null check is needed because a switch on a null String throws NullPointerException.
     * Style "D" and any unknown id reach the default case and draw no numerals. Within a style,
     * the flags pick among 3, 6, 9 and 12 in that order.
     */
    public void drawIndexes(boolean drawThree, boolean drawSix, boolean drawNine, boolean drawTwelve) {
        String styleId = dialStyle.styleId;
        if (styleId != null) {
            switch (styleId) {
                case "A":
                    if (drawThree) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number3OptATransform, 0);
                        texturedProgram.draw(number3OptAModel, secondMatrix);
                    }
                    if (drawSix) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number6OptATransform, 0);
                        texturedProgram.draw(number6OptAModel, secondMatrix);
                    }
                    if (drawNine) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number9OptATransform, 0);
                        texturedProgram.draw(number9OptAModel, secondMatrix);
                    }
                    if (drawTwelve) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number12OptATransform, 0);
                        texturedProgram.draw(number12OptAModel, secondMatrix);
                    }
                    break;
                case "B":
                    if (drawThree) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number3OptBTransform, 0);
                        texturedProgram.draw(number3OptBModel, secondMatrix);
                    }
                    if (drawSix) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number6OptBTransform, 0);
                        texturedProgram.draw(number6OptBModel, secondMatrix);
                    }
                    if (drawNine) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number9OptBTransform, 0);
                        texturedProgram.draw(number9OptBModel, secondMatrix);
                    }
                    if (drawTwelve) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number12OptBTransform, 0);
                        texturedProgram.draw(number12OptBModel, secondMatrix);
                    }
                    break;
                case "C":
                    if (drawThree) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number3OptCTransform, 0);
                        texturedProgram.draw(number3OptCModel, secondMatrix);
                    }
                    if (drawSix) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number6OptCTransform, 0);
                        texturedProgram.draw(number6OptCModel, secondMatrix);
                    }
                    if (drawNine) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number9OptCTransform, 0);
                        texturedProgram.draw(number9OptCModel, secondMatrix);
                    }
                    if (drawTwelve) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number12OptCTransform, 0);
                        texturedProgram.draw(number12OptCModel, secondMatrix);
                    }
                    break;
                case "E":
                    if (drawThree) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number3OptETransform, 0);
                        texturedProgram.draw(number3OptEModel, secondMatrix);
                    }
                    if (drawSix) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number6OptETransform, 0);
                        texturedProgram.draw(number6OptEModel, secondMatrix);
                    }
                    if (drawNine) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number9OptETransform, 0);
                        texturedProgram.draw(number9OptEModel, secondMatrix);
                    }
                    if (drawTwelve) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, number12OptETransform, 0);
                        texturedProgram.draw(number12OptEModel, secondMatrix);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A slot counts as active only when it has complication data whose type is 3 to 8 inclusive.
     * No data, or any type outside that range, counts as inactive and hides that slot's art.
     */
    public boolean isComplicationActive(ComplicationList list, int complicationId) {
        ComplicationRenderer renderer = list.getComplication(complicationId);
        return renderer.complicationData != null && list.getComplication(complicationId).complicationData.getType() >= 3 && list.getComplication(complicationId).complicationData.getType() <= 8;
    }

    /**
     * True when at least one of slots 0, 3 and 2 is active. Evaluation stops at the first active
     * slot.
     */
    public boolean isAnyComplicationActive() {
        return isComplicationActive(getComplicationList(), 0)
                || isComplicationActive(getComplicationList(), 3)
                || isComplicationActive(getComplicationList(), 2);
    }

    /**
     * True only when slots 0, 3 and 2 are all active.
     */
    public boolean isAllComplicationsActive() {
        return isComplicationActive(getComplicationList(), 0)
                && isComplicationActive(getComplicationList(), 3)
                && isComplicationActive(getComplicationList(), 2);
    }

    /**
     * True when at least two slots are active, including all three. For example, slots 0 and 3
     * alone make the middle clause true. drawFrame tests isAllComplicationsActive first wherever
     * the three-slot case needs different handling.
     */
    public boolean isPairComplicationsActive() {
        return (isComplicationActive(getComplicationList(), 0)
                && isComplicationActive(getComplicationList(), 2))
                || (isComplicationActive(getComplicationList(), 0)
                && isComplicationActive(getComplicationList(), 3))
                || (isComplicationActive(getComplicationList(), 2)
                && isComplicationActive(getComplicationList(), 3));
    }

    /**
     * Sets both logo positions from the style id. "A", "B" and "D" give logoModel a positive y and
     * defenderLogoModel a negative y. "C" and the last branch reverse the signs. Any id other than
     * "A" to "D" takes the last branch's offsets.
     */
    public void updateLogoPositions() {
        if ("A".equals(dialStyle.styleId)) {
            projection.fillMatrixOffset(logoTransform, logoModel, 0f, 77.5f);
            projection.fillMatrixOffset(defenderLogoTransform, defenderLogoModel, 0f, -70f);
        } else if ("B".equals(dialStyle.styleId)) {
            projection.fillMatrixOffset(logoTransform, logoModel, 0f, 100f);
            projection.fillMatrixOffset(defenderLogoTransform, defenderLogoModel, 0f, -95f);
        } else if ("C".equals(dialStyle.styleId)) {
            projection.fillMatrixOffset(logoTransform, logoModel, 0f, -85f);
            projection.fillMatrixOffset(defenderLogoTransform, defenderLogoModel, 0f, 90f);
        } else if ("D".equals(dialStyle.styleId)) {
            projection.fillMatrixOffset(logoTransform, logoModel, 0f, 90f);
            projection.fillMatrixOffset(defenderLogoTransform, defenderLogoModel, 0f, -90f);
        } else {
            projection.fillMatrixOffset(logoTransform, logoModel, 0f, -90f);
            projection.fillMatrixOffset(defenderLogoTransform, defenderLogoModel, 0f, 85f);
        }
    }

    /**
     * Draws masks only for style "D", one for each active slot. drawFrame calls this before the
     * backgrounds, so the tinted backgrounds and rings land over the masks.
     */
    public void drawComplicationMasks() {
        if ("D".equals(dialStyle.styleId)) {
            boolean topCompEnabled = isComplicationActive(getComplicationList(), 2);
            boolean leftCompEnabled = isComplicationActive(getComplicationList(), 0);
            boolean bottomCompEnabled = isComplicationActive(getComplicationList(), 3);
            if (topCompEnabled) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topComplicationMaskingTransform, 0);
                texturedProgram.draw(topComplicationMaskingModel, secondMatrix);
            }
            if (leftCompEnabled) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftComplicationMaskingTransform, 0);
                texturedProgram.draw(leftComplicationMaskingModel, secondMatrix);
            }
            if (bottomCompEnabled) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomComplicationMaskingTransform, 0);
                texturedProgram.draw(bottomComplicationMaskingModel, secondMatrix);
            }
        }
    }

    /**
     * Sets colours on a slot before drawing it. The renderer fields textColor, iconColor and
     * secondaryColor receive the colour arrays passed here. color is the label colour and alpha
     * its half-transparent copy, and they are stored by reference, not copied. Type 7 is drawn
     * with no colour changes. Type 5 is styled through rangedRenderer, and all other types through
     * shortTextRenderer. isAmbient true draws nothing.
     */
    public void drawComplicationRing(int id, boolean isAmbient, float[] color, float[] alpha) {
        if (!isAmbient) {
            ComplicationRenderer renderer = getComplicationList().getComplication(id);
            String tag = "complicationId: " + id;
            // The colour arrays are stored by reference, so the slot renderers share them with the
            // caller.
            if (renderer.complicationType != 7) {
                if (renderer.complicationType == 5) {
                    renderer.rangedRenderer.colorStart = color;
                    renderer.rangedRenderer.colorEnd = color;
                    // The track gets its own copy with alpha 0. Setting alpha on the shared color
                    // array would also make colorStart, colorEnd and textColor transparent.
                    float[] temp = Arrays.copyOf(color, color.length);
                    temp[3] = 0f;
                    renderer.rangedRenderer.colorTrack = temp;
                    renderer.textColor = color;
                    renderer.iconColor = alpha;
                    renderer.secondaryColor = alpha;
                    // The layout cases change only the fields they name, so other combinations
                    // keep the assignments just above. The width ratios are written into the
                    // shared labelLayout and keep their values for later frames.
                    LabelLayout layout = renderer.rangedRenderer.labelLayout;
                    if (layout.hasTitle() && layout.hasBitmapIcon && !layout.hasText()) {
                        renderer.textColor = color;
                        renderer.rangedRenderer.labelLayout.textStackedWidthRatio = 0.6F;
                    } else if (layout.hasTitle() && !layout.hasBitmapIcon && layout.hasText()) {
                        renderer.rangedRenderer.labelLayout.textStackedWidthRatio = 0.6F;
                        renderer.rangedRenderer.labelLayout.textWidthRatio = 0.4F;
                        renderer.textColor = alpha;
                        renderer.secondaryColor = color;
                    } else if (layout.hasTitle() && !layout.hasBitmapIcon && !layout.hasText()) {
                        renderer.rangedRenderer.labelLayout.textWidthRatio = 0.5F;
                    } else if (!layout.hasTitle() && layout.hasBitmapIcon && !layout.hasText()) {
                        renderer.iconColor = color;
                    }
                } else {
                    // The defaults are full colour for text and half-transparent for icon and
                    // secondary. The four conditions below cannot hold together: title only, title
                    // with text, icon with title, icon only.
                    renderer.textColor = color;
                    renderer.iconColor = alpha;
                    renderer.secondaryColor = alpha;
                    if (renderer.shortTextRenderer.hasTitle() && !renderer.shortTextRenderer.hasBitmapIcon && !renderer.shortTextRenderer.hasText()) {
                        renderer.secondaryColor = color;
                        renderer.textColor = color;
                    }

                    if (renderer.shortTextRenderer.hasTitle() && renderer.shortTextRenderer.hasText() && !renderer.shortTextRenderer.hasBitmapIcon) {

                        renderer.secondaryColor = color;
                        renderer.textColor = alpha;
                    }

                    LabelLayout layout = renderer.shortTextRenderer;
                    if (layout.hasBitmapIcon && layout.hasTitle() && !renderer.shortTextRenderer.hasText()) {

                        renderer.iconColor = alpha;
                        renderer.textColor = color;
                    }

                    layout = renderer.shortTextRenderer;
                    if(layout.hasBitmapIcon && !layout.hasTitle() && !renderer.shortTextRenderer.hasText()) {
                        renderer.iconColor = color;
                    }
                }
            }

            // Every type, including 7, is drawn here with the ambient flag, which is false on this
            // path, and false as the second argument.
            renderer.draw(isAmbient, false);
        }
    }

    /**
     * The shadow transform is the translation times the rotation times the fitted transform. The
     * shift is 24/454 (0.052863434) right in x and down in y, applied after the rotation, so the
     * shadow falls the same way whatever the hand angle. The view and projection matrices are
     * applied one at a time through the minuteMatrix scratch array.
     */
    public void drawShadowHand(Model hand, float angleInDegrees, float[] transform) {
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.rotateM(rotationMatrix, 0, angleInDegrees, 0f, 0f, 1f);

        Matrix.setIdentityM(translationMatrix, 0);
        Matrix.translateM(translationMatrix, 0, 0.052863434F, -0.052863434F, 0f);

        Matrix.multiplyMM(modelMatrix, 0, rotationMatrix, 0, transform, 0);
        Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);

        Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);

        // One black layer at alpha 0.3 gives a faint shadow under the hand drawn next.
        this.normalBlendProgram.drawLayersWithAlphas(hand, secondMatrix, 0.3F, new float[][]{Colors.BLACK});
    }

    @Override
    public StyleElement getDialStyle() {
        return dialStyle;
    }

    /**
     * A null style is rejected before any state changes. The style is stored before the flag is
     * raised, so a drawFrame that sees the flag reads the new style.
     */
    @Override
    public void setDialStyle(StyleElement style) {
        if (style == null) {
            throw new NullPointerException();
        }
        dialStyle = style;
        styleChanged.set(true);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        ((AppComponent2) WatchFaceUtils.statusHelper).defenderDialInjector.injectMembers(this);

        movementType = WatchFaceRenderer.MovementType.Quartz;

        // The text bounds are full width by 17/454 (0.037444934) high. positionX 1.2951541 is
        // 588/454 with positionY 0, and the text is centred on that point.
        RectF back = new RectF();
        {
            RectFactory.setRect(back, 0, 0, 1, 0.037444934F);
            dateText = new FitTextSprite(context, "fs_font_files/Scout-Bold.otf");
            dateText.positionX = 1.2951541F;
            dateText.positionY = 0;
            dateText.anchor = TextSprite.TextAnchor.CenterXY;
            dateText.setBounds(back);
        }

        // The numerals for styles "A", "B", "C" and "E" are all loaded whatever the current style,
        // so a style change needs no reload for them. Each call gets an empty builder and the
        // pieces assetDir and "A/3hr_arabic.png".
        number3OptAModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "A/3hr_arabic.png",
                "ModelLoader.createUnitQu\u2026Dir + \"A/3hr_arabic.png\")");
        number6OptAModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "A/6hr_arabic.png",
                "ModelLoader.createUnitQu\u2026Dir + \"A/6hr_arabic.png\")");
        number9OptAModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "A/9hr_arabic.png",
                "ModelLoader.createUnitQu\u2026Dir + \"A/9hr_arabic.png\")");
        number12OptAModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "A/12hr_arabic.png",
                "ModelLoader.createUnitQu\u2026ir + \"A/12hr_arabic.png\")");
        number3OptBModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "B/3hr_arabic.png",
                "ModelLoader.createUnitQu\u2026Dir + \"B/3hr_arabic.png\")");
        number6OptBModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "B/6hr_arabic.png",
                "ModelLoader.createUnitQu\u2026Dir + \"B/6hr_arabic.png\")");
        number9OptBModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "B/9hr_arabic.png",
                "ModelLoader.createUnitQu\u2026Dir + \"B/9hr_arabic.png\")");
        number12OptBModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "B/12hr_arabic.png",
                "ModelLoader.createUnitQu\u2026ir + \"B/12hr_arabic.png\")");
        number3OptCModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "C/3hr_arabic.png",
                "ModelLoader.createUnitQu\u2026Dir + \"C/3hr_arabic.png\")");
        number6OptCModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "C/6hr_arabic.png",
                "ModelLoader.createUnitQu\u2026Dir + \"C/6hr_arabic.png\")");
        number9OptCModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "C/9hr_arabic.png",
                "ModelLoader.createUnitQu\u2026Dir + \"C/9hr_arabic.png\")");
        number12OptCModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "C/12hr_arabic.png",
                "ModelLoader.createUnitQu\u2026ir + \"C/12hr_arabic.png\")");
        number3OptEModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "E/3hr_arabic.png",
                "ModelLoader.createUnitQu\u2026Dir + \"E/3hr_arabic.png\")");
        number6OptEModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "E/6hr_arabic.png",
                "ModelLoader.createUnitQu\u2026Dir + \"E/6hr_arabic.png\")");
        number9OptEModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "E/9hr_arabic.png",
                "ModelLoader.createUnitQu\u2026Dir + \"E/9hr_arabic.png\")");
        number12OptEModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "E/12hr_arabic.png",
                "ModelLoader.createUnitQu\u2026ir + \"E/12hr_arabic.png\")");
        // Style-dependent textures start the builder with assetDir and add the style id and a
        // suffix. For style "B" the pieces are fs_defender/, B and /static_elements.png. For the
        // ambient art the suffix has no slash, so it sits beside the style folders rather than
        // inside them.
        staticDialModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "/static_elements.png",
                "ModelLoader.createUnitQu\u2026 +\"/static_elements.png\")");
        baseOptEDialModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "E/base_dial.png",
                "ModelLoader.createUnitQu\u2026etDir +\"E/base_dial.png\")");
        ambStaticDialModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "_amb_elements.png",
                "ModelLoader.createUnitQu\u2026.id +\"_amb_elements.png\")");
        ambHourHandModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "amb_hr_hand.png",
                "ModelLoader.createUnitQu\u2026tDir + \"amb_hr_hand.png\")");
        ambMinHandModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "amb_min_hand.png",
                "ModelLoader.createUnitQu\u2026Dir + \"amb_min_hand.png\")");
        // The date window first comes from the "A" folder. The first drawFrame reloads it from the
        // current style's folder, because styleChanged starts true.
        dateWindowModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "A/date_window.png",
                "ModelLoader.createUnitQu\u2026ir + \"A/date_window.png\")");
        // Loaded only when the style is "A" at this point. drawFrame draws this model only for
        // style "A".
        if ("A".equals(dialStyle.styleId)) {
            act24HoursModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "/24hr_scale.png",
                    "ModelLoader.createUnitQu\u2026e.id + \"/24hr_scale.png\")");
        }
        if ("D".equals(dialStyle.styleId)) {
            topComplicationMaskingModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "/complication_masking.png",
                    "ModelLoader.createUnitQu\u2026omplication_masking.png\")");
        }
        logoModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "/fossil_logo.png",
                "ModelLoader.createUnitQu\u2026e.id +\"/fossil_logo.png\")");
        defenderLogoModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "/defender_logo.png",
                "ModelLoader.createUnitQu\u2026id +\"/defender_logo.png\")");
        allDefenderLogoModel = Strings.appendElementLinked(new StringBuilder().append(assetDir), dialStyle.styleId, "/all_df_logo.png",
                "ModelLoader.createUnitQu\u2026e.id +\"/all_df_logo.png\")");
        hourHandLumModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "hr_hand_lum.png",
                "ModelLoader.createUnitQu\u2026tDir + \"hr_hand_lum.png\")");
        hourHandModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "hr_hand.png",
                "ModelLoader.createUnitQu\u2026assetDir + \"hr_hand.png\")");
        minHandLumModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "min_hand_lum.png",
                "ModelLoader.createUnitQu\u2026Dir + \"min_hand_lum.png\")");
        minHandModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "min_hand.png",
                "ModelLoader.createUnitQu\u2026ssetDir + \"min_hand.png\")");
        secHandLumModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "sec_hand_lum.png",
                "ModelLoader.createUnitQu\u2026Dir + \"sec_hand_lum.png\")");
        secHandModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "sec_hand.png",
                "ModelLoader.createUnitQu\u2026ssetDir + \"sec_hand.png\")");
        // Each slot gets its own ring, background and mask model, although all three load the same
        // file.
        topComplicationSmallRingModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "complication_ring_small.png",
                "ModelLoader.createUnitQu\u2026lication_ring_small.png\")");
        leftComplicationSmallRingModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "complication_ring_small.png",
                "ModelLoader.createUnitQu\u2026lication_ring_small.png\")");
        bottomComplicationSmallRingModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "complication_ring_small.png",
                "ModelLoader.createUnitQu\u2026lication_ring_small.png\")");
        topComplicationBigRingModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "complication_ring_big.png",
                "ModelLoader.createUnitQu\u2026mplication_ring_big.png\")");
        leftComplicationBigRingModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "complication_ring_big.png",
                "ModelLoader.createUnitQu\u2026mplication_ring_big.png\")");
        bottomComplicationBigRingModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "complication_ring_big.png",
                "ModelLoader.createUnitQu\u2026mplication_ring_big.png\")");
        topComplicationBackgroundModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "complication_background.png",
                "ModelLoader.createUnitQu\u2026lication_background.png\")");
        bottomComplicationBackgroundModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "complication_background.png",
                "ModelLoader.createUnitQu\u2026lication_background.png\")");
        leftComplicationBackgroundModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "complication_background.png",
                "ModelLoader.createUnitQu\u2026lication_background.png\")");
        topComplicationBackgroundOptEModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "E/complication_background.png",
                "ModelLoader.createUnitQu\u2026lication_background.png\")");
        bottomComplicationBackgroundOptEModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "E/complication_background.png",
                "ModelLoader.createUnitQu\u2026lication_background.png\")");
        leftComplicationBackgroundOptEModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "E/complication_background.png",
                "ModelLoader.createUnitQu\u2026lication_background.png\")");
        leftLargeIndexOptBModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "B/large_index.png",
                "ModelLoader.createUnitQu\u2026ir + \"B/large_index.png\")");
        topSmallIndexOptBModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "B/small_index.png",
                "ModelLoader.createUnitQu\u2026ir + \"B/small_index.png\")");
        bottomSmallIndexOptBModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "B/small_index.png",
                "ModelLoader.createUnitQu\u2026ir + \"B/small_index.png\")");
        rightLargeIndexOptBModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "B/large_index.png",
                "ModelLoader.createUnitQu\u2026ir + \"B/large_index.png\")");
        leftLargeIndexOptCModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "C/large_index.png",
                "ModelLoader.createUnitQu\u2026ir + \"C/large_index.png\")");
        topSmallIndexOptCModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "C/small_index.png",
                "ModelLoader.createUnitQu\u2026ir + \"C/small_index.png\")");
        bottomSmallIndexOptCModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "C/small_index.png",
                "ModelLoader.createUnitQu\u2026ir + \"C/small_index.png\")");
        rightLargeIndexOptCModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "C/large_index.png",
                "ModelLoader.createUnitQu\u2026ir + \"C/large_index.png\")");
        topComplicationMaskingModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "D/complication_masking.png",
                "ModelLoader.createUnitQu\u2026omplication_masking.png\")");
        bottomComplicationMaskingModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "D/complication_masking.png",
                "ModelLoader.createUnitQu\u2026omplication_masking.png\")");
        leftComplicationMaskingModel = Strings.appendElementLinked(new StringBuilder(), assetDir, "D/complication_masking.png",
                "ModelLoader.createUnitQu\u2026omplication_masking.png\")");
        // Fixed layouts are fitted here, once. Each complication slot uses one offset for its
        // ring, background and mask: top (0, 110), left (-100, -2.5), bottom (0, -105). That keeps
        // the layers stacked exactly. Index marks sit at ±187.5, and numerals at about ±160 to
        // ±180 depending on style.
        projection.fillMatrixOffset(ambStaticDialTransform, ambStaticDialModel, 0f, 0f);
        projection.fillMatrixScrolled(ambHourHandTransform, ambHourHandModel, 18f);
        projection.fillMatrixScrolled(ambMinHandTransform, ambMinHandModel, 18f);
        projection.fillMatrixOffset(dateWindowTransform, dateWindowModel, 146.5f, 0f);
        projection.fillMatrixOffset(baseOptEDialTransform, baseOptEDialModel, 0f, 0f);
        projection.fillMatrixOffset(staticDialTransform, staticDialModel, 0f, 0f);
        projection.fillMatrixOffset(act24HoursTransform, act24HoursModel, 0f, 0f);
        projection.fillMatrixOffset(number3OptATransform, number3OptAModel, 175f, 0f);
        projection.fillMatrixOffset(number6OptATransform, number6OptAModel, 0f, -170f);
        projection.fillMatrixOffset(number9OptATransform, number9OptAModel, -175f, 0f);
        projection.fillMatrixOffset(number12OptATransform, number12OptAModel, 0f, 170f);
        projection.fillMatrixOffset(number3OptBTransform, number3OptBModel, 180f, 0f);
        projection.fillMatrixOffset(number6OptBTransform, number6OptBModel, 0f, -180f);
        projection.fillMatrixOffset(number9OptBTransform, number9OptBModel, -180f, 0f);
        projection.fillMatrixOffset(number12OptBTransform, number12OptBModel, 2.5f, 180f);
        projection.fillMatrixOffset(number3OptCTransform, number3OptCModel, 175f, 0f);
        projection.fillMatrixOffset(number6OptCTransform, number6OptCModel, 0f, -175f);
        projection.fillMatrixOffset(number9OptCTransform, number9OptCModel, -175f, -2.5f);
        projection.fillMatrixOffset(number12OptCTransform, number12OptCModel, 0f, 175f);
        projection.fillMatrixOffset(number3OptETransform, number3OptEModel, 167.5f, -1.5f);
        projection.fillMatrixOffset(number6OptETransform, number6OptEModel, 0f, -165f);
        projection.fillMatrixOffset(number9OptETransform, number9OptEModel, -167.5f, -1.5f);
        projection.fillMatrixOffset(number12OptETransform, number12OptEModel, 0f, 160f);
        // Hands are fitted with fillMatrixScrolled and one value each, instead of x and y offsets,
        // because drawHand and drawShadowHand rotate them later.
        projection.fillMatrixScrolled(hourHandTransform, hourHandModel, 20f);
        projection.fillMatrixScrolled(hourHandLumTransform, hourHandLumModel, -17.5f);
        projection.fillMatrixScrolled(minHandTransform, minHandModel, 17.5f);
        projection.fillMatrixScrolled(minHandLumTransform, minHandLumModel, -17.5f);
        projection.fillMatrixScrolled(secHandTransform, secHandModel, 207f);
        projection.fillMatrixScrolled(secHandLumTransform, secHandLumModel, -130f);
        projection.fillMatrixOffset(topComplicationSmallRingTransform, topComplicationSmallRingModel, 0f, 110f);
        projection.fillMatrixOffset(leftComplicationSmallRingTransform, leftComplicationSmallRingModel, -100f, -2.5f);
        projection.fillMatrixOffset(bottomComplicationSmallRingTransform, bottomComplicationSmallRingModel, 0f, -105f);
        projection.fillMatrixOffset(topComplicationBigRingTransform, topComplicationBigRingModel, 0f, 110f);
        projection.fillMatrixOffset(leftComplicationBigRingTransform, leftComplicationBigRingModel, -100f, -2.5f);
        projection.fillMatrixOffset(bottomComplicationBigRingTransform, bottomComplicationBigRingModel, 0f, -105f);
        projection.fillMatrixOffset(topComplicationBackgroundTransform, topComplicationBackgroundModel, 0f, 110f);
        projection.fillMatrixOffset(leftComplicationBackgroundTransform, leftComplicationBackgroundModel, -100f, -2.5f);
        projection.fillMatrixOffset(bottomComplicationBackgroundTransform, bottomComplicationBackgroundModel, 0f, -105f);
        projection.fillMatrixOffset(topComplicationBackgroundOptETransform, topComplicationBackgroundOptEModel, 0f, 110f);
        projection.fillMatrixOffset(leftComplicationBackgroundOptETransform, leftComplicationBackgroundOptEModel, -100f, -2.5f);
        projection.fillMatrixOffset(bottomComplicationBackgroundOptETransform, bottomComplicationBackgroundOptEModel, 0f, -105f);
        projection.fillMatrixOffset(topComplicationMaskingTransform, topComplicationMaskingModel, 0f, 110f);
        projection.fillMatrixOffset(leftComplicationMaskingTransform, leftComplicationMaskingModel, -100f, -2.5f);
        projection.fillMatrixOffset(bottomComplicationMaskingTransform, bottomComplicationMaskingModel, 0f, -105f);
        projection.fillMatrixOffset(leftLargeIndexOptBTransform, leftLargeIndexOptBModel, -187.5f, 0f);
        projection.fillMatrixOffset(topSmallIndexOptBTransform, topSmallIndexOptBModel, 0f, 187.5f);
        projection.fillMatrixOffset(bottomSmallIndexOptBTransform, bottomSmallIndexOptBModel, 0f, -187.5f);
        projection.fillMatrixOffset(rightLargeIndexOptBTransform, rightLargeIndexOptBModel, 187.5f, 0f);
        projection.fillMatrixOffset(leftLargeIndexOptCTransform, leftLargeIndexOptCModel, -187.5f, 0f);
        projection.fillMatrixOffset(topSmallIndexOptCTransform, topSmallIndexOptCModel, 0f, 187.5f);
        projection.fillMatrixOffset(bottomSmallIndexOptCTransform, bottomSmallIndexOptCModel, 0f, -187.5f);
        projection.fillMatrixOffset(rightLargeIndexOptCTransform, rightLargeIndexOptCModel, 187.5f, 0f);
        // These logo offsets are the style "A" values. updateLogoPositions refits them for the
        // real style before they are drawn.
        projection.fillMatrixOffset(logoTransform, logoModel, 0f, 77.5f);
        projection.fillMatrixOffset(defenderLogoTransform, defenderLogoModel, 0f, -70f);
        projection.fillMatrixOffset(allDefenderLogoTransform, allDefenderLogoModel, 0f, -82.5f);

        DefenderConfigSettings settings = DefenderConfigSettings.Companion.getInstance(context);
        String savedJson = settings.getSavedJson();
        // TextUtils.isEmpty is true for both null and "", so a missing save yields a default
        // FSStyleData. Otherwise the JSON is parsed by DeviceInfo's client.
        FSStyleData styleData = TextUtils.isEmpty(savedJson) ? new FSStyleData() : DeviceInfo.getInstance().client.fromJson(savedJson, FSStyleData.class);

        settings.styleData = styleData;
        ColorCatalog options = new DialColorStyles();
        StyleData fsStyleData = settings.styleData;
        // From here the name dialStyle means this local String id, not the field.
        String dialStyle = fsStyleData.dialStyle;
        if (dialStyle != null) {
            // An id not found in the "dial_styleable" list gives null and leaves the current style
            // unchanged.
            StyleElement style = options.findStyle(options.getElementList("dial_styleable"), dialStyle);
            if (style != null) {
                DefenderDial.getInstance().setDialStyle(style);
            }
        }

        DefenderDial instance = DefenderDial.getInstance();
        FSStyleData savedStyleData = settings.styleData;
        instance.showDate = savedStyleData.isUsingDateToggle;
        // The flag is raised again so the next frame reloads every style-dependent texture, even
        // when no saved style was applied.
        styleChanged.set(true);
    }
}
