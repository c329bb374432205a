/*
 * Engine for the rainbow face service. onCreate installs the RainbowFace singleton as glRenderer,
 * puts the status bar at the top and calls setFrameRate(1). The face's ready flag is set only
 * after those steps.
 */
package app.watchface2;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.watchface.fs.RainbowFace;

import com.solrerio.wearables.fs.FSRainbowWatchFaceService;

public class RainbowWatchFaceEngine extends WatchFaceService2.Engine {
    public final FSRainbowWatchFaceService service;


    public RainbowWatchFaceEngine(FSRainbowWatchFaceService service) {
        // Qualified superclass call that binds this inner Engine to the given service instance.
        service.super();
        this.service = service;
    }

    @Override
    public void onCreate(SurfaceHolder holder) {
        super.onCreate(holder);

        // Set the renderer for this WatchFace.
        this.glRenderer = RainbowFace.getInstance();

        // Status bar at the top of the face.
        setWatchFaceStyle(new WatchFaceStyle.Builder(service)
                .setStatusBarGravity(Gravity.TOP)
                .build());

        setFrameRate(1);

        RainbowFace.getInstance().ready.set(true);
    }
}
