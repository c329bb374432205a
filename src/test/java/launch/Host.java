package launch;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.watchface.Gles2WatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The watch's part, played under Robolectric: creates an entry point the way the system would
 * (a watch face service and its engine on a 400 x 400 surface, an activity, a complication
 * provider, a receiver), delivers what the system delivers, and no more.
 */
public final class Host {
    public static final int SIZE = 400;

    private Host() {
    }

    /** Sets the watch's wall clock; the face reads it through the framework's clock. */
    public static void setTime(String localDateTime) {
        long millis = LocalDateTime.parse(localDateTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        SystemClock.setCurrentTimeMillis(millis);
    }

    /** Lets queued work and frames run for the given time. */
    public static void run(long millis) {
        shadowOf(getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Does what the system has done before the app's components run, once per app process: the
     * battery state is there, and the content providers the manifest declares are started
     * (FirebaseInitProvider among them).
     */
    public static void installProviders() {
        if (preparedFor == RuntimeEnvironment.getApplication()) {
            return;
        }
        preparedFor = RuntimeEnvironment.getApplication();
        // The system keeps the battery state as a sticky broadcast from boot on.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_DISCHARGING));
        try {
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (android.content.pm.ProviderInfo provider : info.providers) {
                    Robolectric.setupContentProvider(
                            Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the app's content providers", e);
        }
    }

    private static android.app.Application preparedFor;

    /** Creates the face's service and engine, gives it a surface and makes it visible. */
    public static WatchFaceService.Engine startFace(Class<? extends WatchFaceService> faceClass) {
        installProviders();
        WatchFaceService service = Robolectric.buildService(faceClass).create().get();
        WatchFaceService.Engine engine = (WatchFaceService.Engine) service.onCreateEngine();
        engine.onCreate(new Holder());
        shadowOf(getMainLooper()).idle();
        engine.dispatchVisibilityChanged(true);
        shadowOf(getMainLooper()).idle();
        return engine;
    }

    public static int frames(WatchFaceService.Engine engine) {
        return ((Gles2WatchFaceService.Engine) engine).getFrameCount();
    }

    public static void tap(WatchFaceService.Engine engine, int x, int y) {
        engine.dispatchTapCommand(WatchFaceService.TAP_TYPE_TOUCH, x, y, SystemClock.uptimeMillis());
        engine.dispatchTapCommand(WatchFaceService.TAP_TYPE_TAP, x, y, SystemClock.uptimeMillis());
        shadowOf(getMainLooper()).idle();
    }

    public static void ambient(WatchFaceService.Engine engine, boolean ambient) {
        engine.dispatchAmbientModeChanged(ambient);
        shadowOf(getMainLooper()).idle();
    }

    public static ActivityController<? extends Activity> startActivity(Class<? extends Activity> activityClass, Bundle extras) {
        installProviders();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /** Draws the activity's window into a PNG under target/. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : SIZE;
        int height = root.getHeight() > 0 ? root.getHeight() : SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Asks a complication provider for data for one complication and returns the manager it sent to. */
    public static ComplicationManager requestComplication(Class<? extends ComplicationProviderService> providerClass, int id, int type) {
        installProviders();
        ComplicationProviderService provider = Robolectric.buildService(providerClass).create().get();
        provider.dispatchComplicationUpdate(id, type);
        shadowOf(getMainLooper()).idle();
        return provider.getComplicationManager();
    }

    public static void broadcast(Class<? extends BroadcastReceiver> receiverClass, Intent intent) throws Exception {
        installProviders();
        BroadcastReceiver receiver = receiverClass.getDeclaredConstructor().newInstance();
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        shadowOf(getMainLooper()).idle();
    }

    public static Service startService(Class<? extends Service> serviceClass, Intent intent) {
        installProviders();
        return Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1).get();
    }

    /** In ambient the watch ticks once a minute: the clock runs on to the next full minute and the face gets onTimeTick. */
    public static void timeTick(WatchFaceService.Engine engine) {
        run(60000 - org.robolectric.shadows.ShadowSystem.currentTimeMillis() % 60000);
        engine.dispatchTimeTick();
        shadowOf(getMainLooper()).idle();
    }

    /** The surface the system hands a watch face: a fixed 400 x 400 frame. */
    static final class Holder implements SurfaceHolder {
        private final Surface surface = new Surface();

        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Canvas lockCanvas() { return null; }
        @Override public Canvas lockCanvas(Rect dirty) { return null; }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, SIZE, SIZE); }
        @Override public Surface getSurface() { return surface; }
    }
}
