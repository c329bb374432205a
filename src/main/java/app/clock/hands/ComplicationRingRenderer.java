/*
 * Draws one of several models, loaded from asset ids, through an injected TintProgram, always
 * tinted with Colors.WHITE. Each draw call first runs advanceStep. advanceStep moves a stored
 * integer position toward a target and counts steps, and the rest frame index advances after
 * enough counted steps. Active draws show frames[activeFrame] and inactive draws show
 * frames[restFrame]. The GravityHandler is started in the constructor, and its pitch and roll give
 * the target when inactive.
 */
package app.clock.hands;

import android.content.Context;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.TintProgram;
import app.text.render.Colors;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.watchface.GravityHandler;

/**
 * Frame-animated ring rendering driven by device tilt
 */
public class ComplicationRingRenderer {
    public TintProgram renderer;

    public Model[] frames;
    public int restFrame;
    public int stepIndex = 0;
    public int stepLimit;

    public int posX = 0;
    public int posY = 0;
    public final int frameCount;
    public int activeFrame = 0;

    public GravityHandler stepSensor = new GravityHandler();

    /**
     * The order matters: the sensor starts, frameCount and the frames array are sized from the id
     * array, and the injector fills renderer before any model is created. The cast throws
     * ClassCastException when WatchFaceUtils.statusHelper is not an AppComponent2. An empty id
     * array gives frameCount 0, so a later wrap of restFrame throws ArithmeticException.
     */
    public ComplicationRingRenderer(Context context, int restFrame, String[] complicationRingModelId, int animationLength) {
        stepSensor.start(context);

        frameCount = complicationRingModelId.length;
        frames = new Model[frameCount];
        this.restFrame = restFrame;
        stepLimit = animationLength;
        stepIndex = 0;

        // Inject dependencies
        ((AppComponent2) WatchFaceUtils.statusHelper).complicationRingRendererInjector.injectMembers(this);

        for(int i = 0; i < frameCount; i++) {
            frames[i] = ModelFactory.createFromAsset(complicationRingModelId[i]);
        }
    }

    public void draw(float[] matrix, boolean active) {
        float[] rgbAmbient = Colors.WHITE;

        advanceStep(active);

        // Render a static "at rest" frame or the frame that corresponds to the active motion
        if(active) {
            renderer.draw(frames[activeFrame], matrix, rgbAmbient);
        } else {
            renderer.draw(frames[restFrame], matrix, rgbAmbient);
        }
    }

    public final void advanceStep(boolean active) {
        float targetX = active ? 30f : (float) stepSensor.pitchDegrees;
        float targetY = active ? 5f  : (float) -stepSensor.rollDegrees;

        // Determine if frame advances
        int xAxisDelta = (int) Math.abs(posX - targetX);
        int yAxisDelta = (int) Math.abs(posY - targetY);
        // Both deltas are truncated to int before the test, so an axis must differ by at least 2
        // whole units to count. Example: posX 0 against the active target 30 gives a delta of 30
        // and an update. A pitch of 1.9 from posX 0 gives (int) 1.9 = 1, which is not over 1, so
        // nothing changes.
        boolean update = (xAxisDelta > 1) || (yAxisDelta > 1);
        if(update) {
            // update position
            posX = (int) targetX;
            posY = (int) targetY;

            // stepIndex runs from 0 up to stepLimit, so restFrame moves on once every stepLimit +
            // 1 updates and wraps modulo frameCount. Example: with stepLimit 3, frameCount 4 and
            // restFrame 3, stepIndex goes 1, 2, 3 on the first three updates. The fourth update
            // sets restFrame to 0 and stepIndex back to 0.
            if(stepIndex == stepLimit) {
                restFrame = ((restFrame + 1) % frameCount);
                stepIndex = 0;
            } else {
                stepIndex++;
            }
        }
    }
}
