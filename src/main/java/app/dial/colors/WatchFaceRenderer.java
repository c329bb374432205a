/*
 * Draws an analog watch face with OpenGL ES 2.0: a rotating date disc, a tinted dial, a track,
 * dial text, complication markers, and hour, minute and second hands with shadows, plus a smaller
 * texture set in ambient mode. One shared instance, built lazily by getInstance, holds three
 * chosen styles (dial color, index style, hand color), which onCreate restores from saved JSON
 * settings. Style setters raise the dialDirty or handDirty flag, and drawFrame clears each raised
 * flag at the start of a frame and reloads the affected textures before drawing. meshRenderer and
 * spriteRenderer are injected in onCreate and must be set before drawFrame runs.
 */
package app.dial.colors;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.complication.model.ComplicationRenderer;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.model.accessors.DialColorAccessor;
import app.model.accessors.HandColorAccessor;
import app.watchface.common.style.IndexStyleable;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.text.render.Colors;
import app.text.render.MatrixHolder;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.watchface.ColorCatalog;
import app.watchface.WatchFaceRenderer.MovementType;
import app.watchface.StyleElement;
import app.watchface2.BaseWatchFace;

import app.watchface.util.Strings;

import com.solrerio.wearables.qfounder.fs_boyfriend.FSBoyfriendConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class WatchFaceRenderer extends BaseWatchFace implements DialColorAccessor, IndexStyleable, HandColorAccessor {
    public static final String TAG = "c";
    /**
     * Shared by every instance and by drawDigitMarker. Each draw step overwrites modelMatrix and
     * mvpMatrix, so they hold only the current layer's transform, while viewMatrix and
     * projectionMatrix are only read here.
     */
    public static final MatrixHolder matrices = new MatrixHolder();
    /**
     * Holder class: the JVM initializes it on the first call to getInstance, so the shared
     * renderer is created lazily and only once.
     */
    private static class Holder {
        public static final WatchFaceRenderer instance = new WatchFaceRenderer();
    }
    /**
     * These defaults stay in use until onCreate finds matching saved styles. dialColor is read
     * every frame as the dial tint, so it needs no texture reload.
     */
    public StyleElement dialColor = DialColorCatalog.WHITE_STYLE;
    public StyleElement style = DialColorCatalog.ARABIC_STYLE;
    public StyleElement handColor = DialColorCatalog.ROSE_GOLD_STYLE;
    /**
     * Initially a copy of the Colors.BLACK_HALF array; the hand-texture reload writes into its
     * first three slots in place.
     */
    public float[] handRgb = Colors.BLACK_HALF.clone();
    public TintProgram meshRenderer;
    public AlphaProgram spriteRenderer;
    public Model dialTexture;
    public Model dialTextTexture;
    public Model shandTexture;
    public Model mhandTexture;
    public Model hhandTexture;
    public Model trackTexture;
    public Model dateTexture;
    public Model eyeDialTexture;
    public Model complicationRingTexture;
    public Model shandShadowTexture;
    public Model mhandShadowTexture;
    public Model hhandShadowTexture;
    public Model dialAmbientTexture;
    public Model hhandAmbientTexture;
    public Model mhandAmbientTexture;
    /**
     * Both flags start true so the first drawFrame loads every style-dependent texture.
     * compareAndSet in drawFrame clears a flag before its reload, so a setter that runs during
     * that reload raises it again and the next frame reloads once more.
     */
    public final AtomicBoolean dialDirty = new AtomicBoolean(true);
    public final AtomicBoolean handDirty = new AtomicBoolean(true);
    public static WatchFaceRenderer getInstance() {
        return Holder.instance;
    }
    /**
     * Builds the dial-text asset name as a style prefix plus a hand-color suffix. Example: style
     * "index", complication 1 present, hand "rose_gold" gives
     * "fs_boyfriend/dial_index_chrono_rose.png"; with no complications it gives
     * "fs_boyfriend/dial_index_rose.png".
     */
    public final String getDialTexturePath() {
        // The plain index dial is used only while no complication is shown
        boolean noComplications =
            !getComplicationList().hasComplication(0)
                && !getComplicationList().hasComplication(1)
                && !getComplicationList().hasComplication(2);

        String retVal = "";

        if (style.styleId.equals("arabic")) {
            retVal += "fs_boyfriend/dial_arabic";
        } else if (style.styleId.equals("index")) {
            if (noComplications) {
                retVal += "fs_boyfriend/dial_index";
            } else {
                retVal += "fs_boyfriend/dial_index_chrono";
            }
        } else {
            // An unknown style returns a fixed silver arabic path at once, whatever the hand
            // color.
            Log.e(TAG, "getDialTexturePath attempting to use unknown digitsColor id: " + style.styleId);
            return "fs_boyfriend/dial_arabic_silver.png";
        }
        if (handColor.styleId.equals("silver")) {
            retVal += "_silver";
        } else if (handColor.styleId.equals("yellow_gold")) {
            retVal += "_gold";
        } else if (handColor.styleId.equals("rose_gold")) {
            retVal += "_rose";
        } else if (handColor.styleId.equals("black")) {
            retVal += "_black";
        } else {
            // An unknown hand color keeps the style prefix and falls back to the silver suffix.
            Log.e(TAG, "getDialTexturePath attempting to use unknown hand color id: " + handColor.styleId);
            return retVal + "_silver.png";
        }


        return retVal + ".png";
    }
    @Override
    public void onCreate(Context context) {
        // The base setup runs first, then injection fills meshRenderer and spriteRenderer, which
        // drawFrame uses.
        super.onCreate(context);
        ((AppComponent2)WatchFaceUtils.statusHelper).rendererInjector.injectMembers(this);
        FSBoyfriendConfigSettings configData = FSBoyfriendConfigSettings.getInstance(context);
        String jsonString = configData.getSavedJson();
        // A null or empty saved string yields a fresh default style data object instead of parsed
        // JSON.
        if (jsonString != null && !jsonString.isEmpty()) {
            configData.styleData = DeviceInfo.getInstance().client.fromJson(jsonString, FSBoyfriendConfigSettings.FSBoyfriendStyleData.class);
        } else {
            configData.styleData = new FSBoyfriendConfigSettings.FSBoyfriendStyleData();
        }
        // The JSON string and the log text below are built but not kept or used afterward.
        String json = DeviceInfo.getInstance().client.toJson(configData.styleData);
        Strings.newStringBuilder("JSON: ").append(json).toString();
        ColorCatalog colorCatalog = new DialColorCatalog(configData.context);

        String dialColor = configData.styleData.dialColor;
        StyleElement dialColorStyleEle;
        // Each saved name is looked up in the catalog. A null name or a name the catalog cannot
        // find leaves the current default in place.
        if (dialColor != null) {
            dialColorStyleEle = colorCatalog.findDialColorable(dialColor);
            if (dialColorStyleEle != null) {
                // Found styles are applied through the shared instance from getInstance, not
                // through this reference directly.
                getInstance().setDialColor(dialColorStyleEle);
            }
        }

        String styleName = configData.styleData.indexStyle;
        if (styleName != null) {
            StyleElement styleEle = colorCatalog.findIndexStyleable(styleName);
            if (styleEle != null) {
                getInstance().setIndexStyle(styleEle);
            }
        }

        String handColor = configData.styleData.handColor;
        if (handColor != null) {
            StyleElement handColorStyleEle = colorCatalog.findHandColorable(handColor);
            if (handColorStyleEle != null) {
                getInstance().setHandColor(handColorStyleEle);
            }
        }

        movementType = MovementType.Quartz;
        // Raised again after the setters so the first frame reloads textures with the restored
        // styles.
        handDirty.set(true);
        dialDirty.set(true);

        // Ambient hand and shadow textures don't depend on any style, so they are loaded once
        // here, and drawFrame neither releases nor reloads them.
        mhandAmbientTexture = ModelFactory.createFromAsset("fs_boyfriend/mhand_amb.png");
        hhandAmbientTexture = ModelFactory.createFromAsset("fs_boyfriend/hhand_amb.png");
        shandShadowTexture = ModelFactory.createFromAsset("fs_boyfriend/shand_shadow.png");
        mhandShadowTexture = ModelFactory.createFromAsset("fs_boyfriend/mhand_shadow.png");
        hhandShadowTexture = ModelFactory.createFromAsset("fs_boyfriend/hhand_shadow.png");
        complicationRingTexture = ModelFactory.replaceTexture("fs_common/complication_ring.png");
    }
    /**
     * Does nothing; no field or flag is cleared.
     */
    public void reset() { }
    @Override
    public void drawFrame(boolean ambient) {
        // The base frame work runs before any texture reload or drawing here.
        super.drawFrame(ambient);
        // The dial-dependent textures reload only when a style change raised this flag, not on
        // every frame.
        if (dialDirty.compareAndSet(true, false)) {
            boolean noComplications =
                !getComplicationList().hasComplication(0)
                    && !getComplicationList().hasComplication(1)
                    && !getComplicationList().hasComplication(2);

            // Each old model is released before its field is replaced, so a reload does not keep
            // both copies.
            Model.releaseModel(dialTexture);
            Model.releaseModel(dateTexture);
            // The arabic style, or any shown complication, picks the chrono dial and date
            // textures. Only the index style with no complications uses the plain dial.png and
            // date.png.
            if (style.styleId.equals("arabic") || !noComplications) {
                dialTexture = ModelFactory.replaceTexture("fs_boyfriend/dial_chrono.png");
                dateTexture = ModelFactory.replaceTexture("fs_boyfriend/date_chrono.png");
            } else {
                dialTexture = ModelFactory.replaceTexture("fs_boyfriend/dial.png");
                dateTexture = ModelFactory.replaceTexture("fs_boyfriend/date.png");
            }
            Model.releaseModel(dialTextTexture);
            dialTextTexture = ModelFactory.replaceTexture(getDialTexturePath());
            Model.releaseModel(dialAmbientTexture);
            // Only the two known styles choose an ambient dial texture.
            if (style.styleId.equals("arabic")) {
                dialAmbientTexture = ModelFactory.replaceTexture("fs_boyfriend/dial_arabic_amb.png");
            } else if (style.styleId.equals("index")) {
                dialAmbientTexture = ModelFactory.replaceTexture("fs_boyfriend/dial_index_amb.png");
            }
        }
        // Hand color changes the dial text suffix in getDialTexturePath, so this block reloads the
        // dial, date, dial-text and ambient dial textures too, then reloads the hand set.
        if (handDirty.compareAndSet(true, false)) {
            boolean noComplications =
                !getComplicationList().hasComplication(0)
                    && !getComplicationList().hasComplication(1)
                    && !getComplicationList().hasComplication(2);

            Model.releaseModel(dialTexture);
            Model.releaseModel(dateTexture);
            if (style.styleId.equals("arabic") || !noComplications) {
                dialTexture = ModelFactory.replaceTexture("fs_boyfriend/dial_chrono.png");
                dateTexture = ModelFactory.replaceTexture("fs_boyfriend/date_chrono.png");
            } else {
                dialTexture = ModelFactory.replaceTexture("fs_boyfriend/dial.png");
                dateTexture = ModelFactory.replaceTexture("fs_boyfriend/date.png");
            }
            Model.releaseModel(dialTextTexture);
            dialTextTexture = ModelFactory.replaceTexture(getDialTexturePath());
            Model.releaseModel(dialAmbientTexture);
            if (style.styleId.equals("arabic")) {
                dialAmbientTexture = ModelFactory.replaceTexture("fs_boyfriend/dial_arabic_amb.png");
            } else if (style.styleId.equals("index")) {
                dialAmbientTexture = ModelFactory.replaceTexture("fs_boyfriend/dial_index_amb.png");
            }

            String mhandTextureName;
            String hhandTextureName;
            String shandTextureName;
            String trackTextureName;
            String eyeDialTextureName;
            // Each known hand color maps to its own minute, hour, second, eye-dial and track
            // textures. The track uses the chrono variant whenever a complication is shown; for
            // example, "yellow_gold" with complication 0 present gives track_chrono_gold.png.
            if (handColor.styleId.equals("silver")) {
                mhandTextureName = "fs_boyfriend/mhand_silver.png";
                hhandTextureName = "fs_boyfriend/hhand_silver.png";
                shandTextureName = "fs_boyfriend/shand_silver.png";
                eyeDialTextureName = "fs_boyfriend/eye_dial_silver.png";
                if (!noComplications) {
                    trackTextureName = "fs_boyfriend/track_chrono_silver.png";
                } else {
                    trackTextureName = "fs_boyfriend/track_silver.png";
                }
            } else if (handColor.styleId.equals("yellow_gold")) {
                mhandTextureName = "fs_boyfriend/mhand_gold.png";
                hhandTextureName = "fs_boyfriend/hhand_gold.png";
                shandTextureName = "fs_boyfriend/shand_gold.png";
                eyeDialTextureName = "fs_boyfriend/eye_dial_gold.png";
                if (noComplications) {
                    trackTextureName = "fs_boyfriend/track_gold.png";
                } else {
                    trackTextureName = "fs_boyfriend/track_chrono_gold.png";
                }
            } else if (handColor.styleId.equals("rose_gold")) {
                mhandTextureName = "fs_boyfriend/mhand_rose.png";
                hhandTextureName = "fs_boyfriend/hhand_rose.png";
                shandTextureName = "fs_boyfriend/shand_rose.png";
                eyeDialTextureName = "fs_boyfriend/eye_dial_rose.png";
                if (noComplications) {
                    trackTextureName = "fs_boyfriend/track_rose.png";
                } else {
                    trackTextureName = "fs_boyfriend/track_chrono_rose.png";
                }
            } else if (handColor.styleId.equals("black")) {
                mhandTextureName = "fs_boyfriend/mhand_black.png";
                hhandTextureName = "fs_boyfriend/hhand_black.png";
                shandTextureName = "fs_boyfriend/shand_black.png";
                eyeDialTextureName = "fs_boyfriend/eye_dial_black.png";
                if (noComplications) {
                    trackTextureName = "fs_boyfriend/track_black.png";
                } else {
                    trackTextureName = "fs_boyfriend/track_chrono_black.png";
                }
            } else {
                Log.e(TAG, "switchTextures attempting to use an unknown hand color name: " + handColor.styleName);
                mhandTextureName = "fs_boyfriend/mhand_silver.png";
                hhandTextureName = "fs_boyfriend/hhand_silver.png";
                shandTextureName = "fs_boyfriend/shand_silver.png";
                trackTextureName = "fs_boyfriend/track_silver.png";
                eyeDialTextureName = "fs_boyfriend/eye_dial_silver.png";
            }
            Model.releaseModel(mhandTexture);
            Model.releaseModel(hhandTexture);
            Model.releaseModel(shandTexture);
            Model.releaseModel(trackTexture);
            Model.releaseModel(eyeDialTexture);
            // The minute, hour and second hand and eye-dial textures come from createFromAsset,
            // while the track, like the dial textures, comes from replaceTexture.
            mhandTexture = ModelFactory.createFromAsset(mhandTextureName);
            hhandTexture = ModelFactory.createFromAsset(hhandTextureName);
            shandTexture = ModelFactory.createFromAsset(shandTextureName);
            trackTexture = ModelFactory.replaceTexture(trackTextureName);
            eyeDialTexture = ModelFactory.createFromAsset(eyeDialTextureName);
            // Only the first three entries of handRgb take the hand color; any later entries keep
            // their values cloned from Colors.BLACK_HALF. Text, main and secondary icon colors get
            // the full rgb array, while secondary and icon colors get handRgb.
            float[] rgb = handColor.getPrimaryRgba();
            handRgb[0] = rgb[0];
            handRgb[1] = rgb[1];
            handRgb[2] = rgb[2];
            getComplicationList().setTextColor(rgb);
            getComplicationList().setSecondaryColor(handRgb);
            getComplicationList().setIconColor(handRgb);
            getComplicationList().setColors(rgb);
            getComplicationList().setSecondaryIconColor(rgb);
        }
        // Texture reloads above still run and clear their flags even when the frame is not drawn.
        if (!isReady()) {
            return;
        }
        if (!ambient) {
            boolean noComplications =
                !getComplicationList().hasComplication(0)
                    && !getComplicationList().hasComplication(1)
                    && !getComplicationList().hasComplication(2);
            // dateAngle advances by 45 degrees when the chrono date texture is in use and by 11.8
            // for the plain one. The disc then rotates by the negative of that angle.
            if (style.styleId.equals("arabic") || !noComplications) {
                dateAngle += 45.0F;
            } else {
                dateAngle += 11.8F;
            }
            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.rotateM(matrices.modelMatrix, 0, -dateAngle, 0.0F, 0.0F, 1.0F);
            // The zero z scale flattens the quad, and the factor of 4 sets the date disc size.
            Matrix.scaleM(matrices.modelMatrix, 0, 4.0F, 4.0F, 0.0F);
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewMatrix, 0, matrices.modelMatrix, 0);
            spriteRenderer.draw(dateTexture, matrices.mvpMatrix);
            // Full-dial layers use view times projection with no model transform. Draw order is
            // date disc, tinted dial, white track, then dial text.
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewMatrix, 0, matrices.projectionMatrix, 0);
            meshRenderer.draw(dialTexture, matrices.mvpMatrix, dialColor.getPrimaryRgba());
            meshRenderer.drawWhite(trackTexture, matrices.mvpMatrix);
            spriteRenderer.draw(dialTextTexture, matrices.mvpMatrix);
        } else {
            // Ambient mode draws only the ambient dial, with no date disc, track, markers,
            // complications or shadows.
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewMatrix, 0, matrices.projectionMatrix, 0);
            spriteRenderer.draw(dialAmbientTexture, matrices.mvpMatrix);
        }
        if (!ambient) {
            // A marker is drawn only under each complication slot that is filled.
            if (getComplicationList().hasComplication(0)) {
                drawDigitMarker(0);
            }
            if (getComplicationList().hasComplication(1)) {
                drawDigitMarker(1);
            }
            if (getComplicationList().hasComplication(2)) {
                drawDigitMarker(2);
            }
            if (visible) {
                getComplicationList().drawAll();
            }
            if (ambientMode && (ambientSeconds >= 0)) {
                getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
            }
            // Each shadow is shifted down by 0.044444446 before rotation, so it sits below its
            // hand in every direction. Its distance along the hand is that same amount shorter
            // than the hand's own: for the hour hand 0.3 minus 0.044444446 gives 0.25555557, for
            // the minute hand 0.6 gives 0.5555556, and for the second hand 0.57 gives 0.52555555.
            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.translateM(matrices.modelMatrix, 0, 0.0F, -0.044444446F, 0.0F);
            Matrix.rotateM(matrices.modelMatrix, 0, hourAngle, 0.0F, 0.0F, 1.0F);
            Matrix.translateM(matrices.modelMatrix, 0, 0.0F, 0.25555557F, 0.0F);
            Matrix.scaleM(matrices.modelMatrix, 0, 1.35F, 1.35F, 0.0F);
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewMatrix, 0, matrices.modelMatrix, 0);
            spriteRenderer.draw(hhandShadowTexture, matrices.mvpMatrix);
            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.translateM(matrices.modelMatrix, 0, 0.0F, -0.044444446F, 0.0F);
            Matrix.rotateM(matrices.modelMatrix, 0, minuteAngle, 0.0F, 0.0F, 1.0F);
            Matrix.translateM(matrices.modelMatrix, 0, 0.0F, 0.5555556F, 0.0F);
            Matrix.scaleM(matrices.modelMatrix, 0, 2.0F, 2.0F, 0.0F);
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewMatrix, 0, matrices.modelMatrix, 0);
            spriteRenderer.draw(mhandShadowTexture, matrices.mvpMatrix);
            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.translateM(matrices.modelMatrix, 0, 0.0F, -0.044444446F, 0.0F);
            Matrix.rotateM(matrices.modelMatrix, 0, secondAngle, 0.0F, 0.0F, 1.0F);
            Matrix.translateM(matrices.modelMatrix, 0, 0.0F, 0.52555555F, 0.0F);
            Matrix.scaleM(matrices.modelMatrix, 0, 2.2F, 2.2F, 0.0F);
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewMatrix, 0, matrices.modelMatrix, 0);
            spriteRenderer.draw(shandShadowTexture, matrices.mvpMatrix);
        }
        // On one half of the dial a hand is drawn mirrored, with face culling turned off
        boolean hourUp = (hourAngle <= 0.0F) && (hourAngle >= -180.0F);
        if (hourUp) {
            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.rotateM(matrices.modelMatrix, 0, hourAngle, 0.0F, 0.0F, 1.0F);
            // Mirroring in x reverses triangle winding, so back-face culling would discard the
            // quad; culling is turned off for this one draw.
            Matrix.scaleM(matrices.modelMatrix, 0, -1.0F, 1.0F, 0.0F);
            Matrix.translateM(matrices.modelMatrix, 0, 0.0F, 0.3F, 0.0F);
            Matrix.scaleM(matrices.modelMatrix, 0, 1.35F, 1.35F, 0.0F);
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewMatrix, 0, matrices.modelMatrix, 0);
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        } else {
            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.rotateM(matrices.modelMatrix, 0, hourAngle, 0.0F, 0.0F, 1.0F);
            Matrix.translateM(matrices.modelMatrix, 0, 0.0F, 0.3F, 0.0F);
            Matrix.scaleM(matrices.modelMatrix, 0, 1.35F, 1.35F, 0.0F);
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewMatrix, 0, matrices.modelMatrix, 0);
        }
        // Ambient mode keeps the hour hand's transform but swaps in its ambient texture.
        if (!ambient) {
            spriteRenderer.draw(hhandTexture, matrices.mvpMatrix);
        } else {
            spriteRenderer.draw(hhandAmbientTexture, matrices.mvpMatrix);
        }
        // Culling is turned back on only when it was turned off above.
        if (hourUp) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }
        // The minute hand uses the same mirrored range, from 0 down to -180 degrees, and the same
        // culling switch as the hour hand.
        boolean minuteUp = (minuteAngle <= 0.0F) && (minuteAngle >= -180.0F);
        if (minuteUp) {
            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.rotateM(matrices.modelMatrix, 0, minuteAngle, 0.0F, 0.0F, 1.0F);
            Matrix.scaleM(matrices.modelMatrix, 0, -1.0F, 1.0F, 0.0F);
            Matrix.translateM(matrices.modelMatrix, 0, 0.0F, 0.6F, 0.0F);
            Matrix.scaleM(matrices.modelMatrix, 0, 2.0F, 2.0F, 0.0F);
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewMatrix, 0, matrices.modelMatrix, 0);
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        } else {
            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.rotateM(matrices.modelMatrix, 0, minuteAngle, 0.0F, 0.0F, 1.0F);
            Matrix.translateM(matrices.modelMatrix, 0, 0.0F, 0.6F, 0.0F);
            Matrix.scaleM(matrices.modelMatrix, 0, 2.0F, 2.0F, 0.0F);
            Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewMatrix, 0, matrices.modelMatrix, 0);
        }
        if (!ambient) {
            spriteRenderer.draw(mhandTexture, matrices.mvpMatrix);
        } else {
            spriteRenderer.draw(mhandAmbientTexture, matrices.mvpMatrix);
        }
        if (minuteUp) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }
        // The second hand has no mirrored branch. Its matrix is built in both modes, but it is
        // drawn only when not ambient.
        Matrix.setIdentityM(matrices.modelMatrix, 0);
        Matrix.rotateM(matrices.modelMatrix, 0, secondAngle, 0.0F, 0.0F, 1.0F);
        Matrix.translateM(matrices.modelMatrix, 0, 0.0F, 0.57F, 0.0F);
        Matrix.scaleM(matrices.modelMatrix, 0, 2.2F, 2.2F, 0.0F);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewMatrix, 0, matrices.modelMatrix, 0);
        if (!ambient) {
            spriteRenderer.draw(shandTexture, matrices.mvpMatrix);
        }

    }


    /**
     * Draws the marker under one complication slot, centered from the slot bounds through the
     * Strings helpers at factor 0.5. It uses mvpMatrix built from the shared modelMatrix, so it
     * must run while no other layer is being built.
     */
    public final void drawDigitMarker(int index) {
        ComplicationRenderer renderer = getComplicationList().getComplication(index);
        float widthFactor;
        float heightFactor;
        // Slot 2 draws nothing when its complication type is 5. Otherwise slot 2 uses scale factor
        // 1 and the ring texture tinted with the hand color, while slots 0 and 1 use 1.285 and the
        // white eye-dial texture loaded in the hand reload.
        if (index == 2) {
            if (renderer.complicationType == 5) {
                return;
            }
            heightFactor = 1.0F;
            widthFactor = 1.0F;
        } else {
            widthFactor = 1.285F;
            heightFactor = 1.285F;
        }
        float markerX = Strings.widthToUnits(renderer.bounds, 0.5F, renderer.bounds.left);
        float markerY = Strings.scaledHeight(renderer.bounds, 0.5F, renderer.bounds.top);
        // Scale is four times the bounds size times the factor. For example, a width of 0.1 gives
        // 0.4 for slot 2 and 0.514 for slots 0 and 1.
        float widthScale = 4.0F * renderer.bounds.width() * widthFactor;
        float heightScale = 4.0F * renderer.bounds.height() * heightFactor;
        Matrix.setIdentityM(matrices.modelMatrix, 0);
        Matrix.translateM(matrices.modelMatrix, 0, markerX, markerY, 0.0F);
        Matrix.scaleM(matrices.modelMatrix, 0, widthScale, heightScale, 0.0F);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewMatrix, 0, matrices.modelMatrix, 0);
        if (index == 2) {
            meshRenderer.draw(complicationRingTexture, matrices.mvpMatrix, handColor.getPrimaryRgba());
            return;
        } else {
            meshRenderer.drawWhite(eyeDialTexture, matrices.mvpMatrix);
            return;
        }
    }
    @Override
    public StyleElement getDialColor() {
        return dialColor;
    }
    @Override
    public void setDialColor(StyleElement styleElement) {
        Strings.newStringBuilder("setDialColor: ").append(styleElement.styleName).toString();
        dialColor = styleElement;
    }
    @Override
    public StyleElement getIndexStyle() {
        return style;
    }
    @Override
    public void setIndexStyle(StyleElement styleElement) {
        Strings.newStringBuilder("setStyle: ").append(styleElement.styleName).toString();
        style = styleElement;
        dialDirty.set(true);
    }
    @Override
    public StyleElement getHandColor() {
        return handColor;
    }
    @Override
    public void setHandColor(StyleElement styleElement) {
        Strings.newStringBuilder("setHandColor: ").append(String.valueOf(styleElement)).toString();
        handColor = styleElement;
        handDirty.set(true);
    }
}
