/*
 * Draws an OpenGL sail-boat dial with these layers: a weather-dependent background, two index
 * layers, complication indicators, an animated wave, boat and sail rotated by the hour angle, a
 * minute hand, a weather overlay and a seagull rotated by the second angle. onCreate loads every
 * texture and model, starts two endless tweens on tweenManager and loads the first background.
 * drawFrame then advances those tweens by frameDeltaMillis and uses their values as sprite frame
 * numbers. setWeather may be called at any time: it stores the code and raises weatherChanged, and
 * the next refreshBackground swaps the background texture once. When drawFrame's flag is true, a
 * static set of ambient assets is drawn instead and no tween advances.
 */
package app.watchface.fs;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Sine;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.complication.model.ComplicationRenderer;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.text.render.AnimatedSprite;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.Scalar;
import app.text.render.ScalarAccessor;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.text.render.TextureSet;
import app.watchface2.BaseWatchFace;
import app.watchface.WatchFaceRenderer;

import com.solrerio.common.data.WeatherData;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Renderer for the sail dial watch face.
 */
public class SailDialRenderer extends BaseWatchFace {

    public static final String TAG = "M";

    /**
     * Drawn once for each present indicator complication by drawIndicator, stretched over that
     * complication's bounds.
     */
    public Model subEye;
    /**
     * Used only by fogMode, which draws it tinted white at 0.6 alpha and drifting diagonally.
     */
    public Model clouds;

    /**
     * Owns both endless tweens; drawFrame advances it only on the animated path, and the capture
     * hooks pause and resume it.
     */
    public final TweenManager tweenManager = new TweenManager();
    /**
     * Animated from 0 to 5 and back over 2000 ms each way; its truncated value picks the boat and
     * sail frame, so 3.7 shows frame 3.
     */
    public Scalar boatSwayTween;

    /**
     * Animated from 0 to 4 over 800 ms, restarting from 0 each cycle; its truncated value picks
     * the wave frame.
     */
    public Scalar frameTween;

    /**
     * Built from the sunny image; refreshBackground replaces the texture of its first mesh
     * whenever the weather changes.
     */
    public Model dialBackground;
    public Model ambientBackground;
    public Model ambientIndices;

    public Model index1;
    public Model index2;

    public Model boatAmbient;
    public Model minHandAmbient;
    public Model minHand;
    /**
     * Created in onCreate; every sprite transform in drawFrame reads its offset and scale from
     * here.
     */
    public DialMetrics metrics;

    /**
     * Both shader programs are set by SailDialRendererInjector at the start of onCreate and must
     * be in place before drawFrame runs.
     */
    public AlphaProgram spriteRenderer;
    public TintProgram shapeRenderer;

    public AnimatedSprite boatAnimSprite;
    public AnimatedSprite waveAnimSprite;

    /**
     * Second, separately created boat, wave and sail sprites, drawn instead of the first set while
     * hourAngle is below -180.
     */
    public AnimatedSprite boatAnimSprite2;
    public AnimatedSprite waveAnimSprite2;
    public AnimatedSprite sailAnimSprite;
    public AnimatedSprite sailAnimSprite2;

    public AnimatedSprite seagullSprite;
    /**
     * Counts drawFrame calls on both paths; the seagull timing tests it against a random period
     * and against 9.
     */
    public long frameCount3 = 0;
    /**
     * Seagull frame in 0..2; 0 means idle, and any value above 0 keeps advancing until the modulo
     * wraps it back to 0.
     */
    public int seagullFrame = 0;
    public int lastSeagullFrame = 0;

    public AnimatedSprite rainSprite;
    public AnimatedSprite snowSprite;

    /**
     * refreshBackground reads this to pick the background, and drawFrame reads it to pick the
     * rain, snow or fog overlay.
     */
    public WeatherData.WeatherCode weatherCode = WeatherData.WeatherCode.SUNNY;
    /**
     * Starts true so the first refreshBackground loads a background; setWeather raises it and
     * compareAndSet clears it, so each change reloads the texture only once.
     */
    public final AtomicBoolean weatherChanged = new AtomicBoolean(true);

    /**
     * Diagonal cloud drift, stepped by 0.01 per fogMode call and wrapped to -3 once it passes 3.
     */
    public float cloudOffset = 0f;

    /**
     * Shared scratch transform; each draw resets it before building its own translate, rotate and
     * scale chain.
     */
    public MatrixStack matrixStack = new MatrixStack();

    /**
     * Starts as identity; the weather modes overwrite it with modelMatrix before building
     * secondMatrix.
     */
    public float[] dialMatrix = {1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};

    public SailDialRenderer() {
    }

    /**
     * Acts only when weatherChanged was true, and clears the flag atomically, so a setWeather that
     * lands during the reload raises it again for the next call. Only RAIN and SNOW have their own
     * backgrounds; every other code, including THUNDER_STORM and PARTLY_CLOUDY_SNOW, shows the
     * sunny one. It dereferences dialBackground, so onCreate may call it only after that model
     * exists.
     */
    public final void refreshBackground() {
        if (weatherChanged.compareAndSet(true, false)) {
            final String filename;
            switch (weatherCode) {
                case RAIN:
                    filename = "sb_dial_rainy_and_stormy_dial_backround.png";
                    break;
                case SNOW:
                    filename = "sb_dial_snowy_dial_backround.png";
                    break;
                default:
                    filename = "sb_dial_sunny_dial_backround.png";
            }

            // Loaded with clamp-to-edge wrapping from the fs_saildial asset folder, like every
            // texture in this class.
            final Texture texture = TextureManager.getInstance().loadTexture("fs_saildial/" + filename, GLES20.GL_CLAMP_TO_EDGE);
            final Model background = dialBackground;
            if (background.getPart(0).getMesh(0).textureSet.texture != null) {
                background.getPart(0).getMesh(0).textureSet.texture.delete();
            }
            // Release the previous texture and swap in the new one.
            final TextureSet textures = background.getPart(0).getMesh(0).textureSet;
            final Texture previous = textures.texture;
            if (previous != null) {
                previous.delete();
            }
            textures.texture = texture;
        }
    }

    /**
     * Returns the instance that Holder creates the first time this is called.
     */
    public static SailDialRenderer getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Order matters here: injection must come before anything can draw, the Scalar accessor must
     * be registered before the tweens that animate Scalars are built, and refreshBackground must
     * follow the creation of dialBackground, which it modifies.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ((AppComponent2) WatchFaceUtils.statusHelper).sailDialRendererInjector.injectMembers(this);
        metrics = new DialMetrics();
        Log.i("mnj", "hFactor = " + metrics.hFactor + " vFactor = " + metrics.vFactor);
        Log.i("mnj", "boathFactor = " + metrics.boathFactor + " boatvFactor = " + metrics.boatvFactor);
        Log.i(TAG, "surfaceCreated()");
        movementType = WatchFaceRenderer.MovementType.Sweeping;

        /* sb_dial_6-12_boat_anim_sprite.png */{
            // Each sprite gets its own texture load, so the two copies of the boat, sail and wave
            // animations are separate objects; every sprite here uses 500 ms frames.
            Texture texture = TextureManager.getInstance().loadTexture("fs_saildial/sb_dial_6-12_boat_anim_sprite.png", GLES20.GL_CLAMP_TO_EDGE);
            boatAnimSprite = new AnimatedSprite(texture, 84f, 192f, 5, 1, 5);
            boatAnimSprite.playing = true;
            boatAnimSprite.setFrameDuration(500);
        }
        /* sb_dial_6-12_boat_anim_sprite.png */{
            Texture texture = TextureManager.getInstance().loadTexture("fs_saildial/sb_dial_6-12_boat_anim_sprite.png", GLES20.GL_CLAMP_TO_EDGE);
            boatAnimSprite2 = new AnimatedSprite(texture, 84f, 192f, 5, 1, 5);
            boatAnimSprite2.playing = true;
            boatAnimSprite2.setFrameDuration(500);
        }
        /* sb_dial_6-12_sail_anim_sprite.png */{
            Texture texture = TextureManager.getInstance().loadTexture("fs_saildial/sb_dial_6-12_sail_anim_sprite.png", GLES20.GL_CLAMP_TO_EDGE);
            sailAnimSprite2 = new AnimatedSprite(texture, 82f, 160f, 5, 1, 5);
            sailAnimSprite2.playing = true;
            sailAnimSprite2.setFrameDuration(500);
        }
        /* sb_dial_6-12_sail_anim_sprite.png */{
            Texture texture = TextureManager.getInstance().loadTexture("fs_saildial/sb_dial_6-12_sail_anim_sprite.png", GLES20.GL_CLAMP_TO_EDGE);
            sailAnimSprite = new AnimatedSprite(texture, 82f, 160f, 5, 1, 5);
            sailAnimSprite.playing = true;
            sailAnimSprite.setFrameDuration(500);
        }

        /* sb_dial_6-12_wave_anim_sprite.png */{
            Texture texture = TextureManager.getInstance().loadTexture("fs_saildial/sb_dial_6-12_wave_anim_sprite.png", GLES20.GL_CLAMP_TO_EDGE);
            waveAnimSprite2 = new AnimatedSprite(texture, 168f, 168f, 4, 1, 4);
            waveAnimSprite2.playing = true;
            waveAnimSprite2.setFrameDuration(500);
        }

        /* sb_dial_6-12_wave_anim_sprite.png */{
            Texture texture = TextureManager.getInstance().loadTexture("fs_saildial/sb_dial_6-12_wave_anim_sprite.png", GLES20.GL_CLAMP_TO_EDGE);
            waveAnimSprite = new AnimatedSprite(texture, 168f, 168f, 4, 1, 4);
            waveAnimSprite.playing = true;
            waveAnimSprite.setFrameDuration(500);
        }

        /* sb_dial_seagul_anim_sprite.png */{
            Texture texture = TextureManager.getInstance().loadTexture("fs_saildial/sb_dial_seagul_anim_sprite.png", GLES20.GL_CLAMP_TO_EDGE);
            seagullSprite = new AnimatedSprite(texture, 40f, 80f, 3, 1, 3);
            seagullSprite.playing = true;
            seagullSprite.setFrameDuration(500);
        }

        /* sb_dial_rain_sprite.png */{
            Texture texture = TextureManager.getInstance().loadTexture("fs_saildial/sb_dial_rain_sprite.png", GLES20.GL_CLAMP_TO_EDGE);
            rainSprite = new AnimatedSprite(texture, 320f, 320f, 2, 1, 2);
            rainSprite.playing = true;
            rainSprite.setFrameDuration(500);
        }

        /* sb_dial_snow_sprite.png */{
            Texture texture = TextureManager.getInstance().loadTexture("fs_saildial/sb_dial_snow_sprite.png", GLES20.GL_CLAMP_TO_EDGE);
            snowSprite = new AnimatedSprite(texture, 320f, 320f, 2, 1, 2);
            snowSprite.playing = true;
            snowSprite.setFrameDuration(500);
        }

        // Must run before the Tween.to calls below so that the engine can animate Scalar values.
        Tween.registerAccessor(Scalar.class, new ScalarAccessor());
        boatSwayTween = new Scalar(0);
        frameTween = new Scalar(0);

        // A yoyo with -1 repeats runs forever, going from 0 to 5 and back to 0, with sine easing
        // at both ends.
        Timeline.createSequence()
                .push(Tween.to(boatSwayTween, 0, 2000)
                        .target(5)
                        .ease(Sine.INOUT)
                        .repeatYoyo(-1, 0)
                        .start(tweenManager));

        // A plain repeat jumps back to 0 after each 800 ms pass instead of reversing.
        Timeline.createSequence()
                .push(Tween.to(frameTween, 0, 800)
                        .target(4)
                        .ease(Sine.INOUT)
                        .repeat(-1, 0)
                        .start(tweenManager));

        // The sunny image fills this model only until refreshBackground, below, swaps in the
        // texture for the current weather.
        dialBackground = ModelFactory.createFromAsset("fs_saildial/sb_dial_sunny_dial_backround.png");
        ambientBackground = ModelFactory.createFromAsset("fs_saildial/sb_dial_ambient_dial_backround.png");

        boatAmbient = ModelFactory.createFromAsset("fs_saildial/sb_dial_boat_ambient.png");
        minHand = ModelFactory.createFromAsset("fs_saildial/sb_dial_min_hand.png");
        minHandAmbient = ModelFactory.createFromAsset("fs_saildial/sb_dial_min_hand_ambient.png");
        ambientIndices = ModelFactory.createFromAsset("fs_saildial/sb_dial_ambient_indices.png");

        clouds = ModelFactory.createFromAsset("fs_saildial/sb_dial_clouds.png");

        index1 = ModelFactory.createFromAsset("fs_saildial/index_1.png");
        index2 = ModelFactory.createFromAsset("fs_saildial/index_2.png");

        subEye = ModelFactory.createFromAsset("fs_saildial/subeye.png");

        // weatherChanged starts true, so this call always loads a background texture now.
        refreshBackground();
    }

    @Override
    public void onPrepareCapture() {
        // Pauses all tweens for the capture frame so the sway and wave values stay fixed for a
        // still image; onCaptureEnd resumes them.
        tweenManager.pause();
    }

    @Override
    public void onCaptureEnd() {
        tweenManager.resume();
    }

    /**
     * Returns early until isReady holds. A false flag draws, in order, the background, indices,
     * indicators, complications, wave, boat, minute hand, sail, weather overlay and seagull. A
     * true flag draws only the ambient background, indices, minute hand and boat. frameCount3
     * advances on both paths, which shifts the seagull timing.
     */
    @Override
    public void drawFrame(boolean forceDraw) {
        super.drawFrame(forceDraw);
        if (!isReady()) {
            return;
        }
        if (!forceDraw) {
            // tween the boat movement.
            tweenManager.update(frameDeltaMillis);

            // Checked on every animated frame, but it reloads only when setWeather has flagged a
            // change.
            refreshBackground();

            // Draw the dial and indices in the desired order.
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
            spriteRenderer.draw(dialBackground, secondMatrix);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
            spriteRenderer.draw(index1, secondMatrix);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
            spriteRenderer.draw(index2, secondMatrix);


            // Draw the indicator complications.
            if (getComplicationList().hasComplication(1))
                drawIndicator(1);
            // Indicators are drawn for ids 1, 3 and 0 in that order, each only when the list holds
            // that complication.
            if (getComplicationList().hasComplication(3))
                drawIndicator(3);
            if (getComplicationList().hasComplication(0))
                drawIndicator(0);


            // Complications are drawn only while visible, after their indicator backgrounds.
            if (visible) {
                // Keep the list refreshed.
                getComplicationList().drawAll();
            }

            // In ambient mode, a non-negative ambientSeconds is used as the id of the complication
            // whose tap feedback is drawn.
            if (ambientMode && ambientSeconds >= 0) {
                getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
            }

            // Truncating the tween values gives integer frame indices; for example, a sway value
            // of 4.6 selects frame 4.
            int boatFrame = (int) boatSwayTween.value;
            int waveFrame = (int) frameTween.value;

            // Below -180 degrees the second sprite set is used. Both branches build identical
            // transforms, so they differ only in which objects draw. Each boat layer is moved down
            // by boatY, rotated by hourAngle and scaled, and the sail is drawn after the minute
            // hand.
            if (hourAngle < -180) {
                /// sb_dial_6-12_wave_anim_sprite.png
                {
                    matrixStack.reset();
                    matrixStack.translate3d(0, metrics.boatY, 0);
                    matrixStack.rotate(hourAngle);
                    matrixStack.scale(metrics.waveScaleX, metrics.waveScaleY, 1f);
                    matrixStack.getMatrix();
                    waveAnimSprite2.setFrame(waveFrame);
                    waveAnimSprite2.draw(matrixStack.getMatrix());
                }

                /// sb_dial_6-12_boat_anim_sprite.png
                {
                    matrixStack.reset();
                    // Apply the movement and tilting offsets.
                    matrixStack.translate3d(0, metrics.boatY, 0);
                    matrixStack.rotate(hourAngle);
                    matrixStack.scale(metrics.boathFactor, metrics.boatvFactor, 1f);
                    matrixStack.getMatrix();
                    boatAnimSprite2.setFrame(boatFrame);
                    boatAnimSprite2.draw(matrixStack.getMatrix());
                }

                matrixStack.reset();
                // The minute hand is moved by minus half its x scale and plus half its y scale
                // (-14 and 70 against 28 and 140) and then rotated by minuteAngle.
                matrixStack.translate3d(metrics.minHandX, metrics.minHandY, 0);
                matrixStack.rotate(minuteAngle);
                matrixStack.scale(metrics.minHandScaleX, metrics.minHandScaleY, 1f);
                matrixStack.getMatrix();
                spriteRenderer.draw(minHand, matrixStack.getMatrix());

                ///sb_dial_6-12_sail_anim_sprite.png
                {
                    matrixStack.reset();
                    // Apply the movement and tilting offsets.
                    matrixStack.translate3d(0, metrics.boatY, 0);
                    matrixStack.rotate(hourAngle);
                    matrixStack.scale(metrics.sailScaleX, metrics.sailScaleY, 1f);
                    matrixStack.getMatrix();
                    sailAnimSprite2.setFrame(boatFrame);
                    sailAnimSprite2.draw(matrixStack.getMatrix());
                }

            } else {
                /// sb_dial_6-12_wave_anim_sprite.png
                {
                    matrixStack.reset();
                    matrixStack.translate3d(0, metrics.boatY, 0);
                    matrixStack.rotate(hourAngle);
                    matrixStack.scale(metrics.waveScaleX, metrics.waveScaleY, 1f);
                    matrixStack.getMatrix();
                    waveAnimSprite.setFrame(waveFrame);
                    waveAnimSprite.draw(matrixStack.getMatrix());
                }

                /// sb_dial_6-12_boat_anim_sprite.png
                {
                    matrixStack.reset();
                    // Apply the movement and tilting offsets.
                    matrixStack.translate3d(0, metrics.boatY, 0);
                    matrixStack.rotate(hourAngle);
                    matrixStack.scale(metrics.boathFactor, metrics.boatvFactor, 1f);
                    matrixStack.getMatrix();
                    boatAnimSprite.setFrame(boatFrame);
                    boatAnimSprite.draw(matrixStack.getMatrix());
                }

                matrixStack.reset();
                matrixStack.translate3d(metrics.minHandX, metrics.minHandY, 0);
                matrixStack.rotate(minuteAngle);
                matrixStack.scale(metrics.minHandScaleX, metrics.minHandScaleY, 1f);
                matrixStack.getMatrix();
                spriteRenderer.draw(minHand, matrixStack.getMatrix());

                ///sb_dial_6-12_sail_anim_sprite.png
                {
                    matrixStack.reset();
                    // Apply the movement and tilting offsets.
                    matrixStack.translate3d(0, metrics.boatY, 0);
                    matrixStack.rotate(hourAngle);
                    matrixStack.scale(metrics.sailScaleX, metrics.sailScaleY, 1f);
                    matrixStack.getMatrix();
                    sailAnimSprite.setFrame(boatFrame);
                    sailAnimSprite.draw(matrixStack.getMatrix());
                }
            }


            // Thunderstorms share the rain overlay with the rainy codes, snowy codes get the snow
            // overlay, and cloudy or foggy codes get the drifting clouds; any other code draws no
            // overlay.
            switch (weatherCode) {
                case RAIN:
                case PARTLY_CLOUDY_NIGHT_RAIN:
                case PARTLY_CLOUDY_RAIN:
                case THUNDER_STORM:
                    rainMode();
                    break;
                case SNOW:
                case PARTLY_CLOUDY_SNOW:
                case PARTLY_CLOUDY_NIGHT_RAIN_SNOW:
                case SNOW_ICE:
                    snowMode();
                    break;
                case CLOUDY:
                case PARTLY_CLOUDY_NIGHT:
                case FOG1:
                case FOG2:
                case FOG3:
                case PARTLY_CLOUDY:
                    fogMode();
                    break;
                default: // do nothing
            }

            /// #######  Seagull  ############
            Random rand2 = new Random();
            int Low = 50;
            int High = 100;
            // R2 is drawn afresh each frame from 50..99, and a flap starts on any frame whose
            // count divides by it; count 0 always starts one.
            int R2 = rand2.nextInt(High - Low) + Low;

            if (frameCount3 % R2 == 0) {
                seagullFrame++;
            }
            // Once started, the flap advances on every 9th frame, and the modulo wraps 2 to 0,
            // which ends it. Example, if no other frame hits its random period: at count 60 with
            // R2 60 the frame becomes 1, at 63 it becomes 2, and at 72 it wraps to 0.
            if (seagullFrame > 0) {
                if (frameCount3 % 9 == 0) {
                    seagullFrame++;
                }
            }
            seagullFrame = seagullFrame % 3;
            if (seagullFrame != lastSeagullFrame) {
                lastSeagullFrame = seagullFrame;
            }
            // The seagull is placed 1.56 units up, rotated by secondAngle and scaled uniformly to
            // 0.8.
            matrixStack.reset();
            matrixStack.translate3d(0, 1.56f, 0);
            matrixStack.rotate(secondAngle);
            matrixStack.scaleUniform(0.8f);
            matrixStack.getMatrix();
            seagullSprite.setFrame(seagullFrame);
            seagullSprite.draw(matrixStack.getMatrix());

        } else {
            // The ambient background and indices share this one matrix.
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
            spriteRenderer.draw(ambientBackground, secondMatrix);

            spriteRenderer.draw(ambientIndices, secondMatrix);

            matrixStack.reset();
            matrixStack.translate3d(metrics.minHandX, metrics.minHandY, 0);
            matrixStack.rotate(minuteAngle);
            matrixStack.scale(metrics.minHandScaleX, metrics.minHandScaleY, 1f);
            matrixStack.getMatrix();
            spriteRenderer.draw(minHandAmbient, matrixStack.getMatrix());

            /// sb_dial_boat_ambient.png
            {
                // The ambient boat reuses the animated boat's boatY offset and hourAngle rotation,
                // with its own fixed scale.
                matrixStack.reset();
                matrixStack.translate3d(0, metrics.boatY, 0);
                matrixStack.rotate(hourAngle);
                matrixStack.scale(metrics.boatAmbientScaleX, metrics.boatAmbientScaleY, 1f);
                matrixStack.getMatrix();
                spriteRenderer.draw(boatAmbient, matrixStack.getMatrix());
            }
        }
        frameCount3++;
    }

    /**
     * Draws subEye centred on the complication's bounds and scaled to four times their size.
     * Example: bounds with left 10, top 20, width 30 and height 40 give centre (25, 40) and scale
     * (120, 160). Callers here check hasComplication before calling.
     */
    public final void drawIndicator(int id) {
        final ComplicationRenderer source = getComplicationList().getComplication(id);

        final float xCenter = source.bounds.width() * 0.5f + source.bounds.left;
        final float yCenter = source.bounds.height() * 0.5f + source.bounds.top;
        final float xScale = 4f * source.bounds.width();
        final float yScale = 4f * source.bounds.height();

        matrixStack.reset();
        matrixStack.translate2d(xCenter, yCenter);
        matrixStack.scale(xScale, yScale, 1f);
        matrixStack.getMatrix();
        spriteRenderer.draw(subEye, matrixStack.getMatrix());
    }

    /**
     * Set the weather-condition, which will be used to determine the background which will be drawn.
     */
    public void setWeather(final WeatherData weatherData) {
        // The code is stored before the flag is raised, so a refreshBackground that sees the flag
        // through compareAndSet also sees the new code.
        this.weatherCode = weatherData.weatherCode;
        weatherChanged.set(true);
    }

    /**
     * Identity times modelMatrix leaves dialMatrix equal to modelMatrix, and secondMatrix becomes
     * the view-projection matrix times it. The rain sprite advances by elapsed milliseconds rather
     * than by a tween.
     */
    private void rainMode() {
        float[] tempMatrix = new float[16];
        Matrix.setIdentityM(tempMatrix, 0);
        Matrix.multiplyMM(dialMatrix, 0, tempMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, dialMatrix, 0);

        rainSprite.advance(frameDeltaMillis);
        rainSprite.draw(secondMatrix);
    }

    /**
     * Each call moves the clouds by +0.01 in x and -0.01 in y. Starting from 0, the offset passes
     * 3 after about 300 calls and wraps to -3, and each later sweep takes about 600 calls.
     */
    private void fogMode() {
        float[] tempMatrix = new float[16];
        cloudOffset += 0.01;
        Matrix.setIdentityM(tempMatrix, 0);
        Matrix.translateM(tempMatrix, 0, cloudOffset + 0, cloudOffset * (-1), 0);
        Matrix.multiplyMM(dialMatrix, 0, tempMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, dialMatrix, 0);
        shapeRenderer.draw(clouds, secondMatrix, new float[]{1f, 1f, 1f, 0.6f});
        // The wrap is checked after drawing, so the frame whose offset first passes 3 is still
        // drawn there.
        if (cloudOffset > 3f) {
            cloudOffset = (-3f);
        }
    }

    /**
     * Builds its matrix the same way as rainMode, then advances and draws the snow sprite.
     */
    private void snowMode() {
        float[] tempMatrix = new float[16];
        Matrix.setIdentityM(tempMatrix, 0);
        Matrix.multiplyMM(dialMatrix, 0, tempMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, dialMatrix, 0);

        snowSprite.advance(frameDeltaMillis);
        snowSprite.draw(secondMatrix);
    }

    /**
     * The JVM initializes Holder once, on the first getInstance call, so INSTANCE is created
     * lazily and only once.
     */
    private static class Holder {
        public static final SailDialRenderer INSTANCE = new SailDialRenderer();
    }

    /**
     * All values are fixed when onCreate constructs this from RenderDefaults. hFactor and vFactor
     * divide the font scales by 360, and the sprite scales multiply them by the same 84, 192, 82,
     * 160 and 168 numbers given to the AnimatedSprite constructors, times scale.
     */
    private class DialMetrics {
        public float scale = RenderDefaults.lineSpacing;
        public float hFactor = RenderDefaults.fontScaleX / 360f;
        public float vFactor = RenderDefaults.fontScaleY / 360f;
        /**
         * Applied only to the boat's x scale, widening it by 64/28, about 2.29.
         */
        public float ratio = 64f / 28f;

        /**
         * Vertical Movement of the boat.
         */
        public final float boatY = scale * -10f;

        public final float boatAmbientScaleX = scale * 60f;

        public final float boatAmbientScaleY = scale * 190f;

        /**
         * the scale of the minHand and its position.
         */
        public final float minHandScaleX = scale * 28;
        public final float minHandScaleY = scale * 140;
        /**
         * Minus half of minHandScaleX and plus half of minHandScaleY, which offsets the hand
         * before it is rotated.
         */
        public final float minHandX = scale * -14;
        public final float minHandY = scale * 70;

        /**
         * Scale of the wave in 6/12hrs.
         */
        public final float waveScaleX = hFactor * 168 * scale;
        public final float waveScaleY = vFactor * 168 * scale;

        /**
         * Scale of the boat in 6/12hrs.
         */
        public final float boathFactor = hFactor * 84 * scale * ratio;
        public final float boatvFactor = vFactor * 192 * scale;

        /**
         * the Scale af the Sail with in  6/12hrs.
         */
        public final float sailScaleX = hFactor * 82 * scale;
        public final float sailScaleY = vFactor * 160 * scale;
    }
}
