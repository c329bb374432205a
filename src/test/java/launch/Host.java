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

    // ---- Social photos and push messages: the phone, the photo web APIs, the push service ----

    private static photoapi.PhotoApiServer photoServer;

    /** Starts the photo API stand-in on a free local port (once) and points the app's setting at it. */
    public static String startPhotoServer() throws IOException {
        // The watch's VM is Dalvik: retrofit (read once per app process) then calls back on the main thread, as on the watch.
        System.setProperty("java.vm.name", "Dalvik");
        if (photoServer == null) {
            photoServer = photoapi.PhotoApiServer.start(photoapi.PhotoApiServer.PHOTOS);
        }
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(app.social.di.AppModule.PREF_API_SERVER, photoServer.url()).commit();
        return photoServer.url();
    }

    private static final com.google.android.gms.wearable.Node PHONE = new com.google.android.gms.wearable.Node() {
        @Override public String getDisplayName() { return "Phone"; }
        @Override public String getId() { return "phone"; }
        @Override public boolean isNearby() { return true; }
    };

    /** The paired phone is connected and its user signs in on the sign-in page (or refuses); null: no phone. */
    public static void phone(Boolean signsIn) {
        if (signsIn == null) {
            com.google.android.gms.wearable.DataLayer.disconnectNode(PHONE);
        } else {
            com.google.android.gms.wearable.DataLayer.connectNode(PHONE);
        }
        android.support.wearable.authentication.OAuthClient.setUserSignsIn(Boolean.TRUE.equals(signsIn));
    }

    /** Lets the main thread and the app's background work (network, image loads) run until done holds. */
    public static boolean await(java.util.function.BooleanSupplier done, long timeoutMillis) {
        long end = System.nanoTime() + timeoutMillis * 1_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            shadowOf(getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(getMainLooper()).idle();
        return true;
    }

    /** The user taps the view with this id name. */
    public static void click(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The user scrolls the screen's list to the item at this position (pages load as it goes) and taps it. */
    public static boolean pick(Activity activity, int position) {
        android.support.v7.widget.RecyclerView list = find(activity.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        if (list == null) {
            throw new IllegalArgumentException("no list on " + activity.getClass().getSimpleName());
        }
        boolean there = await(() -> {
            int count = list.getAdapter().getItemCount();
            if (count > 0 && count <= position) {
                list.scrollToPosition(count - 1);
            }
            return count > position || activity.isFinishing();
        }, 10000);
        if (!there || activity.isFinishing()) {
            return false;
        }
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        return true;
    }

    /**
     * Starts the activity that the app asked for next, as the system would, and lets it settle; null
     * if it asked for none.
     */
    public static Activity startNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return settle(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get());
    }

    /** Lets the activity run until it has left, started another one, set its result, or is no longer at work (see busy). */
    public static Activity settle(Activity activity) {
        await(() -> activity.isFinishing() || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(activity).getResultCode() != Activity.RESULT_CANCELED || !busy(activity.getWindow().getDecorView()), 10000);
        return activity;
    }

    /** Waits until the activity has asked for another one, then starts that (null if it asked for none). */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return startNext();
    }

    /** A pending layout, a shown progress bar, progress ring or animation, or an image still loading: the screen is at work. */
    private static boolean busy(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view.isLayoutRequested() || view instanceof android.widget.ProgressBar || view instanceof android.support.wearable.view.CircledImageView
                || (view.getAnimation() != null && !view.getAnimation().hasEnded())
                || (view.getTag() instanceof com.bumptech.glide.request.Request
                        && !((com.bumptech.glide.request.Request) view.getTag()).isComplete()
                        && !((com.bumptech.glide.request.Request) view.getTag()).isFailed())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (busy(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The push service's part: a data message with these fields reaches the app as the broadcast
     * that Play services sends; the app's receiver asks for its messaging service, which the system
     * starts. Returns the notifications posted once the service is done.
     */
    public static java.util.List<android.app.Notification> push(Bundle data) throws Exception {
        installProviders();
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        int before = shadowOf(manager).size();
        // A high-priority message, which Play services delivers in the foreground.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtras(data));
        shadowOf(getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        if (start != null) {
            android.content.pm.ResolveInfo service = app.getPackageManager().resolveService(start, 0);
            Service messaging = Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), start)
                    .create().startCommand(0, 1).get();
            await(() -> shadowOf(manager).size() > before || shadowOf(messaging).isStoppedBySelf(), 10000);
        }
        return shadowOf(manager).getAllNotifications();
    }

    /** The user taps a notification action: its pending intent is sent, and the activity it names starts. */
    public static Activity tapAction(android.app.Notification notification, String title) throws Exception {
        for (android.app.Notification.Action action : notification.actions) {
            if (action.title.toString().equalsIgnoreCase(title)) {
                action.actionIntent.send();
                shadowOf(getMainLooper()).idle();
                return startNext();
            }
        }
        throw new IllegalArgumentException("no action " + title);
    }

    /** Draws the notification as the system shows it, expanded, into a PNG under target/. */
    public static File screenshot(android.app.Notification notification, String name) throws IOException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.widget.RemoteViews views = android.app.Notification.Builder.recoverBuilder(app, notification).createBigContentView();
        android.widget.FrameLayout frame = new android.widget.FrameLayout(app);
        View view = views.apply(app, frame);
        view.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(android.graphics.Color.WHITE);
        view.draw(new Canvas(bitmap));
        return write(bitmap, name);
    }

    /** Writes an image (a complication's, say) to a PNG under target/. */
    public static File write(Bitmap bitmap, String name) throws IOException {
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The complication provider whose manifest entry names this activity as its config screen, or null. */
    public static Class<? extends ComplicationProviderService> providerConfiguredBy(Class<?> activityClass) throws ClassNotFoundException {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (android.content.pm.ResolveInfo info : pm.queryIntentServices(new Intent("android.support.wearable.complications.ACTION_COMPLICATION_UPDATE_REQUEST")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()), android.content.pm.PackageManager.GET_META_DATA)) {
            Bundle meta = info.serviceInfo.metaData;
            String action = meta == null ? null : meta.getString("android.support.wearable.complications.PROVIDER_CONFIG_ACTION");
            android.content.pm.ResolveInfo config = action == null ? null
                    : pm.resolveActivity(new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
            if (config != null && config.activityInfo.name.equals(activityClass.getName())) {
                return Class.forName(info.serviceInfo.name).asSubclass(ComplicationProviderService.class);
            }
        }
        return null;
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
