/*
 * Renders a two-style quartz analog face as a lazily created singleton. onCreate injects the
 * AlphaProgram, restores the saved style id from JSON and loads the ambient models. setIndex
 * accepts only 0 or 1 and raises styleDirty. drawFrame consumes that flag, reloads the dial and
 * hand models whose asset names embed the style id, then draws the dial and the hour and minute
 * hands, each hand rotated and scaled by 4; outside forceUpdate it also draws the second hand.
 * With forceUpdate the ambient models are used and the second hand is skipped.
 */
package app.watchface.fs;

import android.content.Context;
import android.util.Log;

import app.watchface.util.Strings;
import app.watchface.WatchFaceRenderer;
import app.fitness.DeviceInfo;
import app.watchface2.BaseWatchFace;
import app.clock.hands.IndexHolder;
import app.di.AppComponent2;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Scalar;
import app.text.render.ScalarAccessor;
import app.render.shader.AlphaProgram;
import aurelienribon.tweenengine.Tween;
import app.di.root.WatchFaceUtils;
import com.solrerio.wearables.fenbetec.fs.FSEttoreConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class EttoreFaceRenderer extends BaseWatchFace implements IndexHolder {

    public static final String TAG = "o";

    private static class InstanceHolder {
        public static final EttoreFaceRenderer INSTANCE = new EttoreFaceRenderer();
    }

    public static EttoreFaceRenderer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Model dialTexture, mhandTexture, hhandTexture, shandTexture;
    public Model dialAmbTexture, mhandAmbTexture, hhandAmbTexture;

    /**
     * Always 0 or 1 and embedded into asset names; for example, 1 loads fs_ettore/dial_1.png.
     */
    public int styleId = 0;
    public AlphaProgram renderer;
    public MatrixStack transform = new MatrixStack();
    /**
     * Starts true so the first frame loads the style textures.
     */
    public final AtomicBoolean styleDirty = new AtomicBoolean(true);

    @Override
    public void drawFrame(boolean forceUpdate) {
        super.drawFrame(forceUpdate);

        // The old models are released before reloading. This runs before the isReady check, so a
        // style change is applied even on frames that draw nothing.
        if (styleDirty.compareAndSet(true, false)) {
            Model.releaseModel(dialTexture);
            Model.releaseModel(mhandTexture);
            Model.releaseModel(hhandTexture);
            Model.releaseModel(shandTexture);

            dialTexture = ModelFactory.replaceTexture("fs_ettore/dial_" + styleId + ".png");
            mhandTexture = ModelFactory.replaceTexture("fs_ettore/mhand_" + styleId + ".png");
            hhandTexture = ModelFactory.replaceTexture("fs_ettore/hhand_" + styleId + ".png");
            shandTexture = ModelFactory.replaceTexture("fs_ettore/shand_" + styleId + ".png");
        }

        if (!isReady()) {
            return;
        }

        // The dial uses the transform as computed. Each hand then resets it and rebuilds a
        // rotate-then-scale-4 transform from scratch.
        transform.computeMatrix();
        if (!forceUpdate) {
            renderer.draw(dialTexture, transform.combined);
        } else {
            renderer.draw(dialAmbTexture, transform.combined);
        }

        transform.reset();
        transform.rotate(hourAngle);
        transform.scaleUniform(4);
        transform.getMatrix();
        if (!forceUpdate) {
            renderer.draw(hhandTexture, transform.combined);
        } else {
            renderer.draw(hhandAmbTexture, transform.combined);
        }

        transform.reset();
        transform.rotate(minuteAngle);
        transform.scaleUniform(4);
        transform.getMatrix();
        if (!forceUpdate) {
            renderer.draw(mhandTexture, transform.combined);
        } else {
            renderer.draw(mhandAmbTexture, transform.combined);
        }

        if (!forceUpdate) {
            transform.reset();
            transform.rotate(secondAngle);
            transform.scaleUniform(4);
            transform.getMatrix();
            renderer.draw(shandTexture, transform.combined);
        }
    }


    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ((AppComponent2) WatchFaceUtils.statusHelper).ettoreFaceInjector.injectMembers(this);

        FSEttoreConfigSettings ettoreConfigSettings = FSEttoreConfigSettings.getInstance(context);
        String styleDataJson = ettoreConfigSettings.getSavedJson();
        if (!styleDataJson.isEmpty()) {
            ettoreConfigSettings.styleData = DeviceInfo.getInstance().client.fromJson(styleDataJson,
                    FSEttoreConfigSettings.FSEttoreStyleData.class);
        } else {
            ettoreConfigSettings.styleData = ettoreConfigSettings.new FSEttoreStyleData();
        }
        FSEttoreConfigSettings.FSEttoreStyleData styleData = ettoreConfigSettings.styleData;
        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(styleData)).toString();

        // An out-of-range saved id is logged and ignored by setIndex, leaving styleId unchanged.
        EttoreFaceRenderer.getInstance().setIndex(styleData.styleId);

        ScalarAccessor accessor = new ScalarAccessor();
        // Registers ScalarAccessor so that Tween can animate Scalar objects.
        Tween.registerAccessor(Scalar.class, accessor);

        // Re-applying the current id raises styleDirty so the first frame loads its textures.
        setIndex(styleId);

        dialAmbTexture = ModelFactory.replaceTexture("fs_ettore/dial_amb.png");
        mhandAmbTexture = ModelFactory.replaceTexture("fs_ettore/mhand_amb.png");
        hhandAmbTexture = ModelFactory.replaceTexture("fs_ettore/hhand_amb.png");

        movementType = WatchFaceRenderer.MovementType.Quartz;
    }

    @Override
    public void setIndex(int styleId) {
        // Values outside 0..1 are logged and rejected with no state change; for example, 2 is
        // ignored.
        if ((styleId < 0) || (styleId > 1)) {
            Log.e(TAG, "setStyleId passed invalid style id " + styleId + " Ignoring the style id.");
            return;
        }
        Strings.newStringBuilder("setStyleId: ").append(String.valueOf(styleId)).toString();

        // styleId is written before the flag is set, so once drawFrame sees the flag it builds
        // names from the new id.
        this.styleId = styleId;
        styleDirty.set(true);
    }

    @Override
    public int getIndex() {
        return styleId;
    }
}
