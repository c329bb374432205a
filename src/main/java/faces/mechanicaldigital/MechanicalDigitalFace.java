/*
 * Renders an animated mechanical-style analog watch face with OpenGL ES 2.0, drawing textured
 * sprite models through placement matrices built once in onCreate. Interactive frames draw the
 * base, free-running gears, a balance wheel, tens and units seconds wheels, a gauge driven by
 * complication 8's progress, style-blended silver disks, the hour and minute hands and the dial
 * anchors; ambient frames clear to black and draw only a logo, two hands and anchors. When
 * coloredCrystalMode is on, the interactive layers go into the offscreen scene target and are then
 * composited to the screen as crystalLayer with a crystal style. onSecondChanged resets the
 * per-second state that drawFrame advances each frame. onCreate must run before any drawing,
 * because it creates the scene, fills the renderer fields, loads textures and builds matrices, and
 * then applies the saved dial and crystal styles to the shared instance from getInstance.
 */
package faces.mechanicaldigital;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import aurelienribon.tweenengine.Tween;

import app.watchface.GravityHandler;
import app.watchface.StyleElement;
import app.watchface.ColorCatalog;
import app.text.render.AnimatedSprite;
import app.text.render.AnimatedSpriteAccessor;
import app.text.render.Colors;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.RenderTarget;
import app.text.render.SpriteMatrix;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.ContrastProgram;
import app.render.shader.TintProgram;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.watchface.common.style.DialColorable;
import app.clock.hands.ClockShapeMarker;
import app.watchface2.BaseWatchFace;
import app.wear.config.CaptureRegion;
import app.watchface.util.Strings;

import com.solrerio.wearables.fs.faces.mechanicalDigital.FSMechanicalDigitalStyleData;

public class MechanicalDigitalFace extends BaseWatchFace implements DialColorable, ClockShapeMarker {

    /**
     * Style used to composite the crystal layer when crystalReady and crystalVisible are both set;
     * otherwise drawFrame uses currentCrystal.
     */
    public static final StyleElement defaultStyle =  MechanicalDigitalColors.greyColor;
    // Config stuff
    public final GravityHandler crystalController = new GravityHandler();

    /**
     * Runs 200 ms cycles that repeat indefinitely with a HandUpdateListener; it is started in
     * onCreate and restarted by drawFrame once per second, on the frame where secondStep reaches
     * 16.
     */
    public final ValueAnimator tickAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * Same 200 ms repeating setup with a TransitionUpdateListener; drawFrame restarts it only
     * while tensWrapping is set, and onSecondChanged cancels it when the second ends in 0.
     */
    public final ValueAnimator tensAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * Configured in onCreate for a single 1000 ms run, with update, start and end listeners
     * attached.
     */
    public final ValueAnimator shiftAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public StyleElement dialStyle =  MechanicalDigitalColors.roseGoldColor;

    public StyleElement crystalStyle = MechanicalDigitalColors.greyColor;

    /**
     * Offscreen target created in onCreate; its texture backs crystalLayer, so anything drawn
     * while it is bound reaches the screen only when that layer is composited.
     */
    public RenderTarget scene;

    /**
     * The shader programs are null until the face injector fills them during onCreate. drawFrame
     * uses renderer for ordinary layers, dimRenderer at 0.5 when lowBuffer is set, gaugeRenderer
     * for the gauge shadow, and the two blend programs through drawItem.
     */
    public TintProgram gaugeRenderer;
    public ContrastProgram dimRenderer;
    public AlphaProgram renderer;
    public BlendProgram skinRenderer;
    public BlendProgram animatedRenderer;

    // Face state
    public boolean coloredCrystalMode;

    // Motion stuff
    public float counterRotation = 0.0f;
    /**
     * Forward gear angle in degrees, kept in [0, 360) by the modulo in drawFrame.
     */
    public float gearAngle = 0.0f;
    /**
     * Balance-wheel angle; it only decreases, and the modulo keeps it in (-180, 0].
     */
    public float gaugeAngle = 0.0f;

    /**
     * Style actually used to composite the crystal; setCrystalStyle moves the previous
     * crystalStyle here, and captureScreenshot swaps it out temporarily.
     */
    public StyleElement currentCrystal = MechanicalDigitalColors.greyColor;
    // Ambient assets
    public Model ambientLogo;
    /**
     * Ambient-mode sprites, drawn only in the ambient branch of drawFrame.
     */
    public Model ambientAnchors;
    public Model ambientHour;
    public Model ambientMin;
    // Motion resources
    public Model balanceBridge;
    /**
     * Movement sprites rotated every interactive frame from accumulated angles.
     */
    public Model balanceGear;
    public Model balanceWheel;
    public Model powerWheel;
    public Model gear1;
    public Model gear2;
    public Model gear3;

    /**
     * Quad textured with the scene target's texture, so drawing it shows whatever was rendered
     * into scene.
     */
    public Model crystalLayer;
    public Model baseTexture;
    public Model singleSecTexture;
    public Model tensSecTexture;
    public Model singleSecText;
    public Model tensSecText;
    public Model secondsDriver;
    public Model secondsDriverB;

    public Model dialColor;
    public Model dialGauge;
    public Model dialAnchors;

    public Model hourHand;
    public Model minuteHand;

    // Placement matrices
    public float[] ambientLogoMatrix = new float[16];
    /**
     * Each 16-float matrix is filled once by SpriteMatrix in onCreate and only read afterwards;
     * drawFrame writes rotated copies into the inherited hourMatrix scratch array instead of
     * changing these.
     */
    public float[] ambientHourMatrix = new float[16];
    public float[] ambientMinMatrix = new float[16];
    public float[] ambientAnchorsMatrix = new float[16];
    public float[] baseMatrix = new float[16];
    public float[] singleSecMatrix = new float[16];
    public float[] tensSecMatrix = new float[16];
    public float[] singleSecTextMatrix = new float[16];
    public float[] tensSecTextMatrix = new float[16];
    public float[] secondsDriverMatrix = new float[16];
    public float[] secondsDriverBMatrix = new float[16];
    public float[] dialAnchorsMatrix = new float[16];
    public float[] dialColorMatrix = new float[16];
    public float[] dialGaugeMatrix = new float[16];
    public float[] hourHandMatrix = new float[16];
    public float[] minuteHandMatrix = new float[16];
    public float[] silverDiskLeftMatrix = new float[16];
    public float[] silverDiskRightMatrix = new float[16];
    public float[] bridgeMatrix = new float[16];
    public float[] balanceBridgeMatrix = new float[16];
    public float[] balanceWheelMatrix = new float[16];
    public float[] powerWheelMatrix = new float[16];
    public float[] balanceGearMatrix = new float[16];
    public float[] gear1Matrix = new float[16];
    public float[] gear2Matrix = new float[16];
    public float[] gear3Matrix = new float[16];
    public Model bridge;

    /**
     * Both disks load the same texture as separate models; the right one is drawn rotated 90
     * degrees.
     */
    public Model silverDiskLeft;
    public Model silverDiskRight;

    /**
     * Added to getSecond() before the modulo 10, but only from the 16th frame of a second onward;
     * onSecondChanged resets it to 0.
     */
    public float secondsOffset = 0.0f;
    /**
     * Added to the tens value from the 16th frame of a second onward; reset on seconds ending in 9
     * or 0.
     */
    public float secondsShift = 0.0f;
    public float shiftProgress = 0.0f;
    /**
     * Progress of complication 8, clamped to [0, 1]; it sets the gauge rotation.
     */
    public float crystalProgress = 0.0f;
    /**
     * Count of interactive frames drawn since the last onSecondChanged; it keeps rising past 16
     * until the next reset, so the restart at 16 happens once per second.
     */
    public int secondStep = 0;
    public boolean crystalVisible = false;
    /**
     * Set on seconds ending in 9 and cleared on seconds ending in 0; while set, the per-second
     * tick also restarts tensAnimator.
     */
    public boolean tensWrapping = false;
    /**
     * Set by setCrystalStyle; together with crystalVisible it enables lowBuffer dimming and
     * defaultStyle compositing.
     */
    public boolean crystalReady = false;

    /**
     * The holder class, and with it the face, is initialized on the first call; JVM class
     * initialization ensures this happens only once.
     */
    public static MechanicalDigitalFace getInstance() {
        return MechanicalDigitalFace.InstanceHolder.instance;
    }

    // 15 degrees per hour away from 12
    public final float hoursToAngle(float hour) {
        // Examples: hour 9 gives (12 - 9) * 15 = 45, hour 15 gives -(15 - 12) * 15 = -45, and hour
        // 12 gives 0.
        return hour >= 12 ? -(hour - 12) * 15 : (12 - hour) * 15;
    }

    /**
     * Six degrees per minute, measured from minute 30: minute 45 gives 90, minute 10 gives -(20 *
     * 6) = -120, and minute 30 gives 0.
     */
    public final float minutesToAngle(float minute) {
        return minute >= 30 ? (minute - 30) * 6 : -((30 - minute) * 6);
    }
    /**
     * Writes viewProjectionMatrix times matrix into the shared secondMatrix scratch, then picks a
     * program. lowBuffer always uses dimRenderer at 0.5, whatever the style. MultiplyBlend draws
     * through skinRenderer and ColorBlend through animatedRenderer, each with the style's primary
     * RGBA as the single layer color. A null style, a null blendMode or any other mode draws
     * through animatedRenderer with no layer colors.
     */
    public final void drawItem(Model item, float[] matrix, StyleElement style, boolean lowBuffer) {
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, matrix, 0);
        if (style != null && style.blendMode != null) {
            switch (style.blendMode) {
                case MultiplyBlend:
                    if (lowBuffer) {
                        dimRenderer.draw(item, secondMatrix, 0.5f);
                    } else {
                        skinRenderer.drawLayersWithAlphas(item, secondMatrix, 1.f, new float[][]{
                                style.getPrimaryRgba(),
                        });
                    }
                    return;
                case ColorBlend:
                    if (lowBuffer) {
                        dimRenderer.draw(item, secondMatrix, 0.5f);
                    } else {
                        animatedRenderer.drawLayersWithAlphas(item, secondMatrix, 1.f, new float[][]{
                                style.getPrimaryRgba()
                        });
                    }
                    return;
            }
        }
        // Reached for a null style, a null blendMode, or a blend mode not handled by the cases
        // above.
        if (lowBuffer) {
            dimRenderer.draw(item, secondMatrix, 0.5f);
        } else {
            animatedRenderer.drawLayersWithAlphas(item, secondMatrix, 1.f);
        }
    }

    /**
     * Stores the style and rebuilds the five dial models from names of the form mdd_<type>_color,
     * _gauge, _anchors, _hour and _min .png. The style id rose_gold maps to rose, and any other id
     * is used unchanged. The placement matrices computed in onCreate are kept. A null newStyle or
     * styleId throws NullPointerException.
     */
    @Override
    public void setDialColor(StyleElement newStyle) {
        dialStyle = newStyle;

        // Replace entire set of dial elements in renderer
        String dialType;
        if (newStyle.styleId.equals("rose_gold")){
            dialType = "rose";
        } else {
            dialType = newStyle.styleId;
        }
        dialColor = Strings.concatElement("fs_mechanical_digital/mdd_", dialType, "_color.png");
        dialGauge = Strings.concatElement("fs_mechanical_digital/mdd_", dialType, "_gauge.png");
        dialAnchors = Strings.concatElement("fs_mechanical_digital/mdd_", dialType, "_anchors.png");

        hourHand = Strings.concatElement("fs_mechanical_digital/mdd_", dialType, "_hour.png");
        minuteHand = Strings.concatElement("fs_mechanical_digital/mdd_", dialType, "_min.png");
    }

    public void setCrystalStyle(StyleElement newStyle) {
        // Keeps the previous style for compositing: switching from grey to rose leaves
        // currentCrystal grey and crystalStyle rose.
        currentCrystal = crystalStyle;
        this.crystalStyle = newStyle;

        // Binding and clearing, then unbinding, empties the offscreen scene before the layer is
        // drawn; this needs a current GL context and the scene created in onCreate.
        if (coloredCrystalMode) {
            scene.bindAndClear();
        }
        if (coloredCrystalMode) scene.unbind();
        // Draws the crystal layer with the new style straight to the bound target, then marks the
        // crystal ready, which lets later frames use lowBuffer and defaultStyle.
        drawItem(crystalLayer, modelMatrix, newStyle, false);
        crystalReady = true;
    }

    /**
     * Draw order sets layering, because each layer is drawn over the ones before it; in colored
     * mode the scene must be unbound before crystalLayer is drawn, since the layer samples the
     * scene's texture.
     */
    @Override
    public void drawFrame(boolean ambient) {

        super.drawFrame(ambient);

        updateTimeFormat();
        // Snapshot used to decide whether the interactive layers go into the offscreen scene.
        boolean coloredMode = coloredCrystalMode;

        if (!ambient && coloredMode) {
            scene.bindAndClear();
        }

        // True only for an interactive frame in colored mode with a ready, visible crystal; every
        // movement and dial layer then goes through dimRenderer at 0.5, except the gauge shadow.
        boolean lowBuffer = !ambient && coloredCrystalMode && crystalReady && crystalVisible;

        // Computed in both modes; a progress of 1.4 clamps to 1.0 and -0.2 clamps to 0.0.
        crystalProgress = WatchFaceUtils.clampFloat(getComplicationList().getComplication(8).rangedRenderer.progress, 0.0f, 1.0f);

        if (!ambient) {

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, baseMatrix, 0);
            if(lowBuffer) {
                dimRenderer.draw(baseTexture, secondMatrix, 0.5f);
            } else {
                renderer.draw(baseTexture, secondMatrix);
            }

            // FORWARD ROTATION
            float gearRotation = (gearAngle + (frameDeltaMillis / (5600 * 2.0f)) * 360.0f) % 360.0f;
            // The angle advances 360 degrees per 11,200 ms of frame time (5600 * 2); a 16 ms frame
            // adds about 0.51 degrees. The same angle turns gear3, gear2, gear1 and balanceGear.
            gearAngle = gearRotation;

            // rotateM writes the rotated copy into hourMatrix and leaves gear3Matrix as placed;
            // each rotating part repeats this rotate, multiply, draw sequence.
            Matrix.rotateM(hourMatrix, 0, gear3Matrix, 0, gearRotation, 0, 0, 1);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(gear3, secondMatrix, 0.5f);
            } else {
                renderer.draw(gear3, secondMatrix);
            }

            Matrix.rotateM(hourMatrix, 0, gear2Matrix, 0, gearRotation, 0, 0, 1);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(gear2, secondMatrix, 0.5f);
            } else {
                renderer.draw(gear2, secondMatrix);
            }

            Matrix.rotateM(hourMatrix, 0, gear1Matrix, 0, gearRotation, 0, 0, 1);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(gear1, secondMatrix, 0.5f);
            } else {
                renderer.draw(gear1, secondMatrix);
            }

            // COUNTER-ROTATION
            counterRotation = (counterRotation - (frameDeltaMillis / 22500.0f) * 360.0f) % 360.0f;
            // counterRotation, updated just above, falls 360 degrees per 22,500 ms of frame time,
            // and the modulo keeps it in (-360, 0], so the power wheel turns opposite to the
            // gears.
            Matrix.rotateM(hourMatrix, 0, powerWheelMatrix, 0, counterRotation, 0, 0, 1);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(powerWheel, secondMatrix, 0.5f);
            } else {
                renderer.draw(powerWheel, secondMatrix);
            }

            Matrix.rotateM(hourMatrix, 0, balanceGearMatrix, 0, gearRotation, 0, 0, 1);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(balanceGear, secondMatrix, 0.5f);
            } else {
                renderer.draw(balanceGear, secondMatrix);
            }

            // Bridges are drawn without rotation, over the parts drawn before them.
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bridgeMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(bridge, secondMatrix, 0.5f);
            } else {
                renderer.draw(bridge, secondMatrix);
            }

            // GAUGE ROTATION
            float gaugeMotionAngle = (gaugeAngle - (frameDeltaMillis / 0.25f)) % 180.0f;
            // Falls 4 degrees per millisecond (frameDeltaMillis / 0.25), so a 16 ms frame turns it
            // by -64 degrees before the modulo 180.
            gaugeAngle = gaugeMotionAngle;

            Matrix.rotateM(hourMatrix, 0, balanceWheelMatrix, 0, gaugeMotionAngle, 0, 0, 1);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(balanceWheel, secondMatrix, 0.5f);
            } else {
                renderer.draw(balanceWheel, secondMatrix);
            }

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, balanceBridgeMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(balanceBridge, secondMatrix, 0.5f);
            } else {
                renderer.draw(balanceBridge, secondMatrix);
            }

            // secondAngle feeds the tens parts and secondAngle2, the remainder modulo 10, feeds
            // the units parts; for second 37 the remainder is 7.
            float secondAngle = getSecond() / 10;
            float secondAngle2 = getSecond() % 10;

            // this overrides everything, for tick animations
            if (secondStep >= 16) {
                // Only the frame on which secondStep is exactly 16 restarts tickAnimator, and
                // tensAnimator as well when tensWrapping is set. From step 16 on, secondsShift and
                // secondsOffset are added, so values written into them elsewhere move the wheels.
                if (secondStep == 16) {
                    tickAnimator.cancel();
                    tickAnimator.start();
                    if (tensWrapping) {
                        tensAnimator.cancel();
                        tensAnimator.start();
                    }
                }

                secondAngle = getSecond() / 10 + secondsShift;
                secondAngle2 = ((getSecond() + secondsOffset)  % 10);
            }

            // The tens wheel and its text turn backward by 60 degrees (360 / 6) per unit of
            // secondAngle, so a value of 3 gives -180 degrees; the B driver turns the same amount
            // forward.
            Matrix.rotateM(hourMatrix, 0, tensSecMatrix, 0, -(secondAngle * (360.0f / 6.f)), 0, 0, 1);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(tensSecTexture, secondMatrix, 0.5f);
            } else {
                renderer.draw(tensSecTexture, secondMatrix);
            }

            Matrix.rotateM(hourMatrix, 0, tensSecTextMatrix, 0, -(secondAngle * (360.0f / 6.f)), 0, 0, 1);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(tensSecText, secondMatrix, 0.5f);
            } else {
                renderer.draw(tensSecText, secondMatrix);
            }

            Matrix.rotateM(hourMatrix, 0, secondsDriverBMatrix, 0, secondAngle * (360.0f / 6.f), 0, 0, 1);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            if(lowBuffer) {
                dimRenderer.draw(secondsDriverB, secondMatrix, 0.5f);
            } else {
                renderer.draw(secondsDriverB, secondMatrix);
            }

            // The units wheel and its text turn 36 degrees (360 / 10) per unit, so 7 gives 252
            // degrees.
            Matrix.rotateM(hourMatrix, 0, singleSecMatrix, 0, secondAngle2 * (360.0f / 10.f), 0, 0, 1);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            if(lowBuffer) {
                dimRenderer.draw(singleSecTexture, secondMatrix, 0.5f);
            } else {
                renderer.draw(singleSecTexture, secondMatrix);
            }

            Matrix.rotateM(hourMatrix, 0, singleSecTextMatrix, 0, secondAngle2 * (360.0f / 10.f), 0, 0, 1);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            if(lowBuffer) {
                dimRenderer.draw(singleSecText, secondMatrix, 0.5f);
            } else {
                renderer.draw(singleSecText, secondMatrix);
            }

            // The units driver turns 45 degrees (360 / 8) per unit, so 7 gives 315 degrees.
            Matrix.rotateM(hourMatrix, 0, secondsDriverMatrix, 0, secondAngle2 * (360.0f / 8.f), 0, 0, 1);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            if(lowBuffer) {
                dimRenderer.draw(secondsDriver, secondMatrix, 0.5f);
            } else {
                renderer.draw(secondsDriver, secondMatrix);
            }

            secondStep++;

            // DIAL COLOR
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, dialColorMatrix, 0);
            if(lowBuffer) {
                dimRenderer.draw(dialColor, secondMatrix, 0.5f);
            } else {
                renderer.draw(dialColor, secondMatrix);
            }

            // DIAL GAUGE
            float gaugeOffset = 65.0f + ((crystalProgress - 0.0f) * -130.0f / 1.0f);
            Model gaugeBg = dialGauge;
            float[] matrix = dialGaugeMatrix;

            // The inherited dateMatrix and complicationMatrix serve as scratch here, and their
            // contents are overwritten every interactive frame.
            float[] offset = dateMatrix;

            Matrix.setIdentityM(offset, 0);
            Matrix.rotateM(offset, 0, gaugeOffset, 0, 0, 1);

            float[] obj = complicationMatrix;

            Matrix.setIdentityM(obj, 0);
            Matrix.translateM(obj, 0,  -0.02202643f, -1.770925f, 0);

            // The result is translation times rotation times placement, so the gauge sprite turns
            // by gaugeOffset about the origin and is then moved by the translation.
            Matrix.multiplyMM(hourMatrix, 0,  offset, 0, matrix, 0);
            Matrix.multiplyMM(hourMatrix, 0,  obj, 0, hourMatrix, 0);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            // The shadow pass always uses gaugeRenderer with a half-black tint, even when
            // lowBuffer is set.
            gaugeRenderer.draw(gaugeBg, secondMatrix, Colors.BLACK_HALF);

            Matrix.setIdentityM(offset, 0);
            Matrix.rotateM(offset, 0, gaugeOffset, 0, 0, 1);

            Matrix.setIdentityM(obj, 0);
            Matrix.translateM(obj, 0,  0.0f, -1.7488986f, 0);

            // The second pass uses the same rotation with a slightly different translation and
            // draws the gauge itself over its shadow.
            Matrix.multiplyMM(hourMatrix, 0,  offset, 0, dialGaugeMatrix, 0);
            Matrix.multiplyMM(hourMatrix, 0,  obj, 0, hourMatrix, 0);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(dialGauge, secondMatrix, 0.5f);
            } else {
                renderer.draw(dialGauge, secondMatrix);
            }

            // Blend modes start here
            drawItem(silverDiskLeft, silverDiskLeftMatrix, dialStyle, lowBuffer);

            // The right disk is drawn rotated 90 degrees from its placement; both disks go through
            // drawItem, so dialStyle's blend mode colors them.
            Matrix.rotateM(hourMatrix, 0, silverDiskRightMatrix, 0, 90f, 0, 0, 1);
            drawItem(silverDiskRight, hourMatrix, dialStyle, lowBuffer);

            // Clock hands come here
            Matrix.rotateM(hourMatrix, 0, hourHandMatrix, 0, hoursToAngle(getDisplayHour(true)), 0, 0, 1);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(hourHand, secondMatrix, 0.5f);
            } else {
                renderer.draw(hourHand, secondMatrix);
            }

            // The minute hand uses the same rotate, multiply, draw sequence with minutesToAngle.
            Matrix.rotateM(hourMatrix, 0, minuteHandMatrix, 0, minutesToAngle(getMinute()), 0, 0, 1);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(minuteHand, secondMatrix, 0.5f);
            } else {
                renderer.draw(minuteHand, secondMatrix);
            }

            // The anchors are the last interactive layer and are drawn over both hands.
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, dialAnchorsMatrix, 0);

            if(lowBuffer) {
                dimRenderer.draw(dialAnchors, secondMatrix, 0.5f);
            } else {
                renderer.draw(dialAnchors, secondMatrix);
            }

        } else {

            // AMBIENT ASSETS

            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            // The ambient branch clears color, depth and stencil to opaque black and uses only
            // renderer, with no dimming or style blending.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, ambientLogoMatrix, 0);
            renderer.draw(ambientLogo, secondMatrix);

            Matrix.rotateM(hourMatrix, 0, ambientHourMatrix, 0, hoursToAngle(getDisplayHour(true)), 0, 0, 1);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            renderer.draw(ambientHour, secondMatrix);

            Matrix.rotateM(hourMatrix, 0, ambientMinMatrix, 0, minutesToAngle(getMinute()), 0, 0, 1);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            renderer.draw(ambientMin, secondMatrix);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, ambientAnchorsMatrix, 0);
            renderer.draw(ambientAnchors, secondMatrix);
        }

        // The mode is read again after drawing; compositing happens only for interactive frames.
        coloredMode = coloredCrystalMode;
        StyleElement crystalColor = currentCrystal;
        // Unbind the scene and draw the crystal layer on top
        if (!ambient && coloredMode) {
            if (coloredMode) {
                // Unbinding returns drawing to the default target, so crystalLayer, which samples
                // the scene texture, is drawn onto the screen.
                scene.unbind();
            }
            // A ready and visible crystal is composited with defaultStyle; otherwise
            // currentCrystal is used.
            if(crystalReady && crystalVisible) {
                drawItem(crystalLayer, modelMatrix, defaultStyle, false);
            } else {
                drawItem(crystalLayer, modelMatrix, crystalColor, false);
            }
        }
    }

    /**
     * secondStep returns to 0, so the next tick restart comes on the 16th frame of this second. A
     * second ending in 9, such as 19, arms tensWrapping so that its tick also restarts
     * tensAnimator. A second ending in 0 cancels tensAnimator and disarms it. secondsShift is
     * reset only in those two cases.
     */
    @Override
    public void onSecondChanged(int second) {

        Strings.computeConcatInt("sec: ", second);
        secondStep = 0;
        secondsOffset = 0.0f;
        if (second % 10 == 9) {
            secondsShift = 0.0f;
            tensWrapping = true;
        } else if (second % 10 == 0) {
            tensAnimator.cancel();
            tensWrapping = false;
            secondsShift = 0.0f;
        }
    }

    // Toggles crystal style
    public void setColoredCrystalMode(boolean colored) {
        // The gravity handler listens only while colored mode is on.
        coloredCrystalMode = colored;
        crystalController.setListening(coloredCrystalMode);
    }

    @Override
    public StyleElement getDialColor() {
        return dialStyle;
    }

    /**
     * Temporarily sets previewMode and makes currentCrystal the selected crystalStyle so the
     * captured frame shows the chosen crystal. It then restores currentCrystal and sets
     * previewMode to false rather than to its earlier value.
     */
    @Override
    public Bitmap captureScreenshot(boolean compat) {
        previewMode = compat;
        StyleElement previousCrystal = currentCrystal;
        currentCrystal = crystalStyle;
        Bitmap bitmap = captureFrame(CaptureRegion.Region.FULL);
        currentCrystal = previousCrystal;
        previewMode = false;
        return bitmap;
    }

    /**
     * The order matters: the scene and crystalLayer exist before setCrystalStyle draws, the
     * renderers are filled before any drawing, the textures load before SpriteMatrix sizes
     * placements from them, and the saved styles are applied last because setCrystalStyle draws
     * immediately.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        // Registering this accessor is mandatory so that tweens can modify sprite values
        Tween.registerAccessor(AnimatedSprite.class, new AnimatedSpriteAccessor());

        // The offscreen target is sized from the RenderDefaults font scale values.
        scene = new RenderTarget(RenderDefaults.fontScaleX, RenderDefaults.fontScaleY);

        // Initialize static computed layers
        crystalLayer = ModelFactory.createFromTexture(scene.texture);

        crystalController.start(context);

        // Inject renderers
        ((AppComponent2) WatchFaceUtils.statusHelper).faceInjector.injectMembers(this);

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        // Load textures
        baseTexture = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_base.png");

        singleSecTexture = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_single_sec.png");
        tensSecTexture = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_tens_sec.png");

        singleSecText = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_single_sec_text.png");
        tensSecText = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_tens_sec_text.png");

        secondsDriver = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_seconds_driver.png");
        // The same asset is loaded again as a separate model for the tens-side driver.
        secondsDriverB = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_seconds_driver.png");

        // Rose dial assets load by default; setDialColor replaces them later when a saved dial
        // style matches.
        dialColor = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_rose_color.png");
        dialGauge = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_rose_gauge.png");
        dialAnchors = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_rose_anchors.png");

        hourHand = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_black_hour.png");
        minuteHand = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_black_min.png");

        silverDiskLeft = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_silver_disk.png");
        silverDiskRight = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_silver_disk.png");
        bridge = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_bridge.png");

        gear1 = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_gear_1.png");
        gear2 = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_gear_2.png");
        gear3 = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_gear_3.png");

        balanceBridge = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_balance_bridge.png");
        balanceGear = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_balance_gear.png");
        balanceWheel = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_balance_wheel.png");
        powerWheel = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_power_wheel.png");

        ambientLogo = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_ambient_logo.png");
        ambientAnchors = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_ambient_anchors.png");
        ambientHour = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_ambient_hour.png");
        ambientMin = ModelFactory.replaceTexture("fs_mechanical_digital/mdd_ambient_min.png");

        // Place each sprite on the 454px face

        SpriteMatrix matrix = new SpriteMatrix(454.f);

        // Offsets are in pixels on a 454-pixel face. The hour hand, its silver disk and the
        // ambient hour share (-109, 0), and the minute hand, its disk and the ambient minute share
        // (110, 0), so each hand sits over its disk.
        matrix.fillMatrixOffset(baseMatrix, baseTexture, 0, 0);
        matrix.fillMatrixOffset(dialColorMatrix, dialColor, 0, 0);
        matrix.fillMatrixScrolled(dialGaugeMatrix, dialGauge, 11.5f);
        matrix.fillMatrixOffset(dialAnchorsMatrix, dialAnchors, 0, -4.f);

        matrix.fillMatrixOffset(hourHandMatrix, hourHand, -109.f, 0.f);
        matrix.fillMatrixOffset(minuteHandMatrix, minuteHand, 110.f, 0);
        matrix.fillMatrixOffset(silverDiskLeftMatrix, silverDiskLeft, -109.f, 0.f);
        matrix.fillMatrixOffset(silverDiskRightMatrix, silverDiskRight, 110.f, 0.f);

        matrix.fillMatrixOffset(bridgeMatrix, bridge, -10.f, -127.5f);
        matrix.fillMatrixOffset(gear1Matrix, gear1, 37.5f, -70.f);
        matrix.fillMatrixOffset(gear2Matrix, gear2, 15, -92.5f);
        matrix.fillMatrixOffset(gear3Matrix, gear3, -7.5f, -115.f);

        matrix.fillMatrixOffset(powerWheelMatrix, powerWheel, -67.5f, -152.5f);
        matrix.fillMatrixOffset(balanceGearMatrix, balanceGear, 62.5f, -92.5f);
        matrix.fillMatrixOffset(balanceWheelMatrix, balanceWheel, 65.f, -150.f);
        matrix.fillMatrixOffset(balanceBridgeMatrix, balanceBridge, 95.f, -170.f);

        // The wheel and its text share an offset and receive the same rotation, so the digits turn
        // with the wheel.
        matrix.fillMatrixOffset(tensSecMatrix, tensSecTexture, -95.f, 139.f);
        matrix.fillMatrixOffset(tensSecTextMatrix, tensSecText, -95.f, 139.f);
        matrix.fillMatrixOffset(secondsDriverBMatrix, secondsDriverB, -58.f, 72.5f);

        matrix.fillMatrixOffset(singleSecMatrix, singleSecTexture, 97.5f, 139.f);
        matrix.fillMatrixOffset(singleSecTextMatrix, singleSecText, 97.5f, 139.f);
        matrix.fillMatrixOffset(secondsDriverMatrix, secondsDriver, 60.f, 72.5f);

        matrix.fillMatrixOffset(ambientLogoMatrix, ambientLogo, -2.5f, 212.5f);
        matrix.fillMatrixOffset(ambientAnchorsMatrix, ambientAnchors, 0, 0);
        matrix.fillMatrixOffset(ambientHourMatrix, ambientHour, -109.f, 0);
        matrix.fillMatrixOffset(ambientMinMatrix, ambientMin, 110f, 0);

        // A repeat count of -1 is ValueAnimator.INFINITE, so this 200 ms cycle keeps restarting
        // until it is cancelled.
        tickAnimator.setDuration(200);
        tickAnimator.setRepeatCount(-1);
        tickAnimator.setRepeatMode(ValueAnimator.RESTART);
        tickAnimator.addUpdateListener(
                new HandUpdateListener(this));
        tensAnimator.setDuration(200);
        tensAnimator.setRepeatCount(-1);
        tensAnimator.setRepeatMode(ValueAnimator.RESTART);
        tensAnimator.addUpdateListener(
                new TransitionUpdateListener(this));

        // A repeat count of 0 means a single 1000 ms run, so the repeat mode has no effect.
        shiftAnimator.setDuration(1000);
        shiftAnimator.setRepeatCount(0);

        shiftAnimator.setRepeatMode(ValueAnimator.RESTART);
        shiftAnimator.addUpdateListener(
                new NoOpUpdateListener(this));

        shiftAnimator.addListener(new AnimationEndListener(this));
        shiftAnimator.addListener(new AnimationStartListener(this));
        tickAnimator.start();

        MechanicalDigitalConfig config = MechanicalDigitalConfig.getInstance(context);

        // A null or empty saved string yields a default FSMechanicalDigitalStyleData; otherwise
        // the JSON is parsed with the client from DeviceInfo.
        String str = config.getSavedJson();
        if(TextUtils.isEmpty(str)) {
            config.styleData = new FSMechanicalDigitalStyleData();
        } else {
            config.styleData = DeviceInfo.getInstance().client.fromJson(str, FSMechanicalDigitalStyleData.class);
        }

        // The saved mode is applied before the styles, so setCrystalStyle clears the scene only if
        // colored mode is on.
        getInstance().setColoredCrystalMode(config.styleData.isColoredCrystalMode);

        // Parse styles out of persisted config here
        ColorCatalog helper = new MechanicalDigitalColors();
        // An unknown dial id returns null and is ignored, so the rose dial loaded above stays.
        if (config.styleData.dialColor != null) {
            StyleElement color = helper.findDialColorable(config.styleData.dialColor);
            if (color != null) {
                getInstance().setDialColor(color);
            }
        }
        if (config.styleData.crystalColor != null) {
            // Creates an empty list under crystal_colorable if none exists, so the lookup always
            // receives a list; an unmatched crystal id returns null and leaves the crystal style
            // unchanged.
            if (!helper.styleElements.containsKey("crystal_colorable")) {
                Strings.putNewListForKey(helper.styleElements, "crystal_colorable");
            }
            StyleElement color = helper.findStyle(helper.styleElements.get("crystal_colorable"), config.styleData.crystalColor);
            if (color != null) {
                getInstance().setCrystalStyle(color);
            }
        }

        getInstance().setColoredCrystalMode(config.styleData.isColoredCrystalMode);


    }

    private static class InstanceHolder {

        public static final MechanicalDigitalFace instance = new MechanicalDigitalFace();
    }
}
