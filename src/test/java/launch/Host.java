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
        // The text is an ISO local date-time without offset, read in the JVM's default zone.
        long millis = LocalDateTime.parse(localDateTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        SystemClock.setCurrentTimeMillis(millis);
    }

    /** Lets queued work and frames run for the given time. */
    public static void run(long millis) {
        // The looper's clock moves by millis, and every task that comes due on the way runs.
        shadowOf(getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Does what the system has done before the app's components run, once per app process: the
     * battery state is there, and the content providers the manifest declares are started
     * (FirebaseInitProvider among them).
     */
    public static void installProviders() {
        // This runs once per application instance. When a new application appears, the host's
        // shared lists, sets and counters are cleared with it. The photo and forecast servers are
        // kept.
        if (preparedFor == RuntimeEnvironment.getApplication()) {
            return;
        }
        preparedFor = RuntimeEnvironment.getApplication();
        providers.clear();
        systemLog.clear();
        startedActivities.clear();
        clicked.clear();
        answered.clear();
        broadcastsSeen = 0;
        // The system keeps the battery state as a sticky broadcast from boot on.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_DISCHARGING));
        try {
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (android.content.pm.ProviderInfo provider : info.providers) {
                    // Every provider the manifest declares must be on the test classpath. A
                    // missing class ends in the IllegalStateException below.
                    Robolectric.setupContentProvider(
                            Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the app's content providers", e);
        }
    }

    private static android.app.Application preparedFor;
    /** The controllers of the activities started by the host, which play the system's lifecycle calls. */
    static final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.WeakHashMap<>();
    /**
     * There is one instance per provider class while an application lasts, so a provider keeps its
     * state between requests.
     */
    private static final java.util.Map<Class<?>, ComplicationProviderService> providers = new java.util.HashMap<>();

    /**
     * The face's settings screen as the watch's face picker finds it: the action that the face's
     * manifest entry names in its wearableConfigurationAction meta-data, resolved to the activity
     * whose filter holds it with the WEARABLE_CONFIGURATION and DEFAULT categories. Null if the
     * face names none.
     */
    public static Intent settingsIntent(Class<? extends WatchFaceService> faceClass) throws android.content.pm.PackageManager.NameNotFoundException {
        android.content.pm.PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Bundle meta = packages.getServiceInfo(new android.content.ComponentName(RuntimeEnvironment.getApplication(), faceClass),
                android.content.pm.PackageManager.GET_META_DATA).metaData;
        String action = meta == null ? null : meta.getString("com.google.android.wearable.watchface.wearableConfigurationAction");
        if (action == null) {
            return null;
        }
        Intent intent = new Intent(action).addCategory("com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION")
                .addCategory(Intent.CATEGORY_DEFAULT);
        android.content.pm.ResolveInfo screen = packages.resolveActivity(intent, 0);
        return screen == null ? null : intent.setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
    }

    /** Creates the face's service and engine, gives it a surface and makes it visible. */
    public static WatchFaceService.Engine startFace(Class<? extends WatchFaceService> faceClass) {
        installProviders();
        WatchFaceService service = Robolectric.buildService(faceClass).create().get();
        WatchFaceService.Engine engine = (WatchFaceService.Engine) service.onCreateEngine();
        engine.onCreate(new Holder());
        shadowOf(getMainLooper()).idle();
        // Visibility is set only after the work onCreate posted has run, so the engine is fully
        // created before it is told it is visible.
        engine.dispatchVisibilityChanged(true);
        shadowOf(getMainLooper()).idle();
        // The system binds the app's provider in effect for each active slot and asks it for the slot's data.
        for (int id : engine.getActiveComplications()) {
            android.support.wearable.complications.ComplicationRegistry.Choice choice =
                    android.support.wearable.complications.ComplicationRegistry.getChoice(engine.getWatchFaceComponent(), id);
            // Only slots whose chosen provider belongs to this app are asked for data. A slot with
            // another app's provider, or with no choice, is skipped.
            if (choice != null && choice.provider != null && choice.provider.getPackageName().equals(service.getPackageName())) {
                try {
                    requestComplication(Class.forName(choice.provider.getClassName()).asSubclass(ComplicationProviderService.class), id, choice.type);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("no provider " + choice.provider, e);
                }
            }
        }
        return engine;
    }

    public static int frames(WatchFaceService.Engine engine) {
        // This works only for engines of Gles2WatchFaceService faces; other engines fail the cast.
        return ((Gles2WatchFaceService.Engine) engine).getFrameCount();
    }

    public static void tap(WatchFaceService.Engine engine, int x, int y) {
        // A TOUCH comes first and then a TAP, at the same point and time. A face that acts only on
        // TAP still sees the TOUCH before it.
        engine.dispatchTapCommand(WatchFaceService.TAP_TYPE_TOUCH, x, y, SystemClock.uptimeMillis());
        engine.dispatchTapCommand(WatchFaceService.TAP_TYPE_TAP, x, y, SystemClock.uptimeMillis());
        shadowOf(getMainLooper()).idle();
    }

    public static void ambient(WatchFaceService.Engine engine, boolean ambient) {
        engine.dispatchAmbientModeChanged(ambient);
        shadowOf(getMainLooper()).idle();
    }

    public static ActivityController<? extends Activity> startActivity(Class<? extends Activity> activityClass, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return startActivity(intent);
    }

    /** Starts the activity that the intent names (its component). */
    public static ActivityController<? extends Activity> startActivity(Intent intent) {
        installProviders();
        Class<? extends Activity> activityClass;
        try {
            // The intent must name a component; the class it names must be an Activity.
            activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        // setup() takes the activity through create, start and resume before it is recorded.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        shadowOf(getMainLooper()).idle();
        startedActivities.add(controller.get());
        controllers.put(controller.get(), controller);
        return controller;
    }

    /** Draws the activity's window into a PNG under target/. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Before the window has been laid out its size is 0, and a bitmap cannot be 0 wide or
        // high, so SIZE is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : SIZE;
        int height = root.getHeight() > 0 ? root.getHeight() : SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. A screenshot with the same name replaces
        // the earlier file.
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
        // One provider service stays bound; the system activates the complication before its first update.
        ComplicationProviderService provider = providers.get(providerClass);
        if (provider == null) {
            provider = Robolectric.buildService(providerClass).create().get();
            providers.put(providerClass, provider);
            // Activation happens only when this host first builds the provider. Later requests for
            // another id on the same provider go straight to the update.
            provider.dispatchComplicationActivated(id, type);
            shadowOf(getMainLooper()).idle();
        }
        ComplicationManager manager = provider.getComplicationManager();
        android.support.wearable.complications.ComplicationData before = manager.getSentData(id);
        provider.dispatchComplicationUpdate(id, type);
        // A provider may answer later, from its own threads: the system waits a while for it.
        settle(() -> manager.getSentData(id) != before || manager.isNoUpdateRequired(id), 3000);
        return manager;
    }

    public static void broadcast(Class<? extends BroadcastReceiver> receiverClass, Intent intent) throws Exception {
        installProviders();
        BroadcastReceiver receiver = receiverClass.getDeclaredConstructor().newInstance();
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        shadowOf(getMainLooper()).idle();
    }

    public static Service startService(Class<? extends Service> serviceClass, Intent intent) {
        installProviders();
        // Flags 0 and start id 1, as for the service's first start.
        return Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1).get();
    }

    /** In ambient the watch ticks once a minute: the clock runs on to the next full minute and the face gets onTimeTick. */
    public static void timeTick(WatchFaceService.Engine engine) {
        // This is the distance to the next full minute of the watch's clock. At 12:00:45.000 it is
        // 15000 ms. Exactly on a minute it is 60000, a whole minute, never 0.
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
        // Started once and then reused; the preference below is still written on every call.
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
        // null means no phone, and false means a phone whose user refuses. Both make sign-in fail.
        if (signsIn == null) {
            com.google.android.gms.wearable.DataLayer.disconnectNode(PHONE);
        } else {
            com.google.android.gms.wearable.DataLayer.connectNode(PHONE);
        }
        // Boolean.TRUE.equals is false for null as well as for false.
        android.support.wearable.authentication.OAuthClient.setUserSignsIn(Boolean.TRUE.equals(signsIn));
    }

    /** Lets the main thread and the app's background work (network, image loads) run until done holds. */
    public static boolean await(java.util.function.BooleanSupplier done, long timeoutMillis) {
        // Each round moves the looper's clock by 10 ms and sleeps 10 ms of real time. Delayed
        // messages come due while background threads get time to post results. The timeout counts
        // real time, and the final idle runs whatever those threads posted last.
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
        android.support.v7.widget.RecyclerView list = Steps.find(activity.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        if (list == null) {
            throw new IllegalArgumentException("no list on " + activity.getClass().getSimpleName());
        }
        boolean there = await(() -> {
            int count = list.getAdapter().getItemCount();
            // While the list holds fewer items than position, it is scrolled to its last item so
            // the next page loads. count > 0 keeps it from scrolling to -1.
            if (count > 0 && count <= position) {
                list.scrollToPosition(count - 1);
            }
            // A finishing activity ends the wait at once, and pick then returns false. It also
            // returns false after 10 s without enough items.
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
        // Taking the intent removes it from the queue, so each started activity is built once. An
        // intent without a component gives null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return settle(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get());
    }

    /** Lets the activity run until it has left, started another one, set its result, or is no longer at work (see busy). */
    public static Activity settle(Activity activity) {
        // Any result code other than RESULT_CANCELED counts as a result set. busy looks at the
        // whole window.
        await(() -> activity.isFinishing() || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(activity).getResultCode() != Activity.RESULT_CANCELED || !busy(activity.getWindow().getDecorView()), 10000);
        return activity;
    }

    /** Waits until the activity has asked for another one, then starts that (null if it asked for none). */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        // This only peeks, so startNext still finds the intent and takes it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return startNext();
    }

    /** A pending layout, a shown progress bar, progress ring or animation, or an image still loading: the screen is at work. */
    private static boolean busy(View view) {
        // A hidden view, and everything under it, never counts as busy.
        if (!view.isShown()) {
            return false;
        }
        // Any shown ProgressBar or CircledImageView counts, spinning or not. A Glide request kept
        // in a view's tag is at work until it has completed or failed.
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

    /**
     * The push service's part: a data message with these fields reaches the app as the broadcast
     * that Play services sends; the app's receiver asks for its messaging service, which the system
     * starts. Returns the notifications posted once the service is done.
     */
    public static java.util.List<android.app.Notification> push(Bundle data) throws Exception {
        installProviders();
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Notifications already posted are counted first, so the wait ends on a new one. The list
        // returned holds all of them, the older ones included.
        int before = shadowOf(manager).size();
        // A high-priority message, which Play services delivers in the foreground.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtras(data));
        shadowOf(getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        // If no service was started, the current notifications come back without a wait.
        if (start != null) {
            android.content.pm.ResolveInfo service = app.getPackageManager().resolveService(start, 0);
            Service messaging = Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), start)
                    .create().startCommand(0, 1).get();
            // The wait ends when a notification is posted, the service stops itself, or 10 s of
            // real time pass.
            await(() -> shadowOf(manager).size() > before || shadowOf(messaging).isStoppedBySelf(), 10000);
        }
        return shadowOf(manager).getAllNotifications();
    }

    /** The user taps a notification action: its pending intent is sent, and the activity it names starts. */
    public static Activity tapAction(android.app.Notification notification, String title) throws Exception {
        // The first action whose title matches, ignoring case, is sent.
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
        // Width is fixed at SIZE and height is left to the content, so tall content is not cut
        // off.
        view.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A view measured at height 0 would make createBitmap fail, so the bitmap is at least 1 px
        // high.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // White goes under the view so transparent parts of the layout do not come out transparent
        // in the PNG.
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
            // Config actions are resolved within this app only. The first provider in the package
            // manager's order that matches wins.
            if (config != null && config.activityInfo.name.equals(activityClass.getName())) {
                return Class.forName(info.serviceInfo.name).asSubclass(ComplicationProviderService.class);
            }
        }
        return null;
    }

    /**
     * The user picks a provider in the chooser that a screen has just opened (the stand-in
     * ComplicationHelperActivity); the screen gets the chooser's result, and the system then asks
     * the chosen provider for the slot's data, which reaches the running face. Returns the
     * chooser's result code.
     */
    public static int chooseProvider(Activity screen, Class<? extends ComplicationProviderService> providerClass) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Intent choice = new Intent(request.intent).putExtra(android.support.wearable.complications.ComplicationHelperActivity.EXTRA_CHOSEN_PROVIDER,
                new android.content.ComponentName(screen, providerClass));
        Activity chooser = Robolectric.buildActivity(android.support.wearable.complications.ComplicationHelperActivity.class, choice).setup().get();
        // The screen gets the chooser's result before the chosen provider is asked for data.
        shadowOf(screen).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        if (shadowOf(chooser).getResultCode() == Activity.RESULT_OK) {
            // The complication id is 0 when the request carries none.
            int id = request.intent.getIntExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID", 0);
            android.support.wearable.complications.ComplicationRegistry.Choice chosen = android.support.wearable.complications.ComplicationRegistry.getChoice(
                    request.intent.getParcelableExtra("android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT_NAME"), id);
            requestComplication(providerClass, id, chosen.type);
        }
        return shadowOf(chooser).getResultCode();
    }

    /** The surface the system hands a watch face: a fixed 400 x 400 frame. */
    static final class Holder implements SurfaceHolder {
        private final Surface surface = new Surface();

        /**
         * Callbacks are dropped, so the engine never hears surfaceCreated, surfaceChanged or
         * surfaceDestroyed from this holder.
         */
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        /**
         * No canvas is handed out. A face that draws through lockCanvas gets null.
         */
        @Override public Canvas lockCanvas() { return null; }
        @Override public Canvas lockCanvas(Rect dirty) { return null; }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        /**
         * A new Rect comes back on each call, so a caller that changes it does not change the
         * frame.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, SIZE, SIZE); }
        @Override public Surface getSurface() { return surface; }
    }

    // ---- The watch's sensors, recorded fitness data, location, permissions and system side ----

    /** The watch as the launcher describes it: device name, retail mode, heart-rate sensor, fitness app, granted permissions. */
    public static void setUpWatch(String device, boolean retail, boolean heartRateSensor, boolean fitnessApp, String... granted) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (device != null) {
            org.robolectric.shadows.ShadowBuild.setDevice(device);
        }
        android.content.pm.PackageManager pm = app.getPackageManager();
        if (retail) {
            pm.setComponentEnabledSetting(new android.content.ComponentName("com.google.android.apps.wearable.settings",
                    "com.google.android.clockwork.settings.RetailStatusService"), android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        }
        shadowOf(pm).setSystemFeature(android.content.pm.PackageManager.FEATURE_SENSOR_HEART_RATE, heartRateSensor);
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        // The sensor is added only if none is there yet, so calling this twice does not register a
        // second heart-rate sensor.
        if (heartRateSensor && sensors.getDefaultSensor(android.hardware.Sensor.TYPE_HEART_RATE) == null) {
            shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_HEART_RATE));
        }
        if (fitnessApp) {
            android.content.pm.PackageInfo fit = new android.content.pm.PackageInfo();
            fit.packageName = "com.google.android.apps.fitness";
            fit.versionName = "2.40";
            shadowOf(pm).installPackage(fit);
        }
        for (String permission : granted) {
            if (!permission.isEmpty()) {
                // A name without a dot is taken as a platform permission: "CAMERA" becomes
                // "android.permission.CAMERA". Empty names are skipped.
                shadowOf(app).grantPermissions(permission.contains(".") ? permission : "android.permission." + permission);
            }
        }
        // The watch has been set up, so apps may ask for permissions.
        android.provider.Settings.System.putInt(app.getContentResolver(), "setup_wizard_has_run", 1);
    }

    /** What the watch's fitness service recorded today, an hour before now: kcal, steps, metres, heart points (each if not null). */
    public static void recordFitness(Float calories, Integer steps, Float distance, Float heartPoints) {
        long end = System.currentTimeMillis();
        // The interval is the last hour, cut at local midnight. At 00:20 it covers 00:00 to 00:20;
        // at 09:00 it covers 08:00 to 09:00.
        long start = Math.max(end - TimeUnit.HOURS.toMillis(1), java.time.LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        com.google.android.gms.fitness.data.DataType[] types = {com.google.android.gms.fitness.data.DataType.TYPE_CALORIES_EXPENDED,
                com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA, com.google.android.gms.fitness.data.DataType.TYPE_DISTANCE_DELTA,
                com.google.android.gms.fitness.data.DataType.TYPE_HEART_POINTS};
        // Values pair with types by index, so both arrays must stay in the same order.
        Number[] values = {calories, steps, distance, heartPoints};
        for (int i = 0; i < types.length; i++) {
            if (values[i] == null) {
                continue;
            }
            com.google.android.gms.fitness.data.DataSet set = com.google.android.gms.fitness.data.DataSet.create(
                    new com.google.android.gms.fitness.data.DataSource.Builder().setDataType(types[i])
                            .setType(com.google.android.gms.fitness.data.DataSource.TYPE_RAW).build());
            com.google.android.gms.fitness.data.DataPoint point = set.createDataPoint().setTimeInterval(start, end, TimeUnit.MILLISECONDS);
            com.google.android.gms.fitness.data.Field field = types[i].getFields().get(0);
            // The first field's format picks the setter: an INT32 field takes the int value, any
            // other the float value.
            if (field.getFormat() == com.google.android.gms.fitness.data.Field.FORMAT_INT32) {
                point.getValue(field).setInt(values[i].intValue());
            } else {
                point.getValue(field).setFloat(values[i].floatValue());
            }
            set.add(point);
            com.google.android.gms.fitness.Fitness.HistoryApi.insertData(null, set);
        }
    }

    /** The watch's position, as its location service reports it to the platform's location manager. */
    public static void setLocation(double latitude, double longitude) {
        android.location.LocationManager manager = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Both providers are enabled and get the same fix, so the app receives it whichever
        // provider it listens to.
        for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            android.location.Location location = new android.location.Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(10f);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).simulateLocation(location);
        }
    }

    private static forecastservice.ForecastServer forecastServer;

    /** Starts the forecast service stand-in on a free local port and points the app's forecast setting at it. */
    public static forecastservice.ForecastServer startForecastServer() throws IOException {
        if (forecastServer == null) {
            // The server reads the watch's clock, so setTime and passJobPeriod move its idea of
            // now as well.
            forecastServer = forecastservice.ForecastServer.start(new File("stubs/forecastservice/readings.csv"),
                    org.robolectric.shadows.ShadowSystem::currentTimeMillis);
        }
        // The server is reused across calls, but the preference is written every time, so each
        // application points at the running server.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("forecast_url", forecastServer.getBaseUrl()).commit();
        return forecastServer;
    }

    /** Lets main-looper work and the app's own background threads run until done holds, for at most maxMillis of real time. */
    public static boolean settle(java.util.function.BooleanSupplier done, long maxMillis) {
        // Unlike await, this never moves the looper's clock: only work already due runs, and
        // delayed messages stay queued.
        long until = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(maxMillis);
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() > until) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** What the system did for the app while the watch ran, in the order it happened. */
    public static final java.util.List<String> systemLog = new java.util.ArrayList<>();
    /** Activities the system started for the app while the watch ran. */
    public static final java.util.List<Activity> startedActivities = new java.util.ArrayList<>();
    private static int broadcastsSeen;
    /** The id name of a view the user taps on each screen that comes up while the watch runs (pages swiped to it), or null. */
    public static String clickOnScreens;
    private static final java.util.Set<Activity> clicked = new java.util.HashSet<>();
    private static final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /**
     * Runs the watch for the given time in steps of 100 ms, doing the system's part: services the app
     * starts are started, activities it starts are created (a permission dialog answers allow or deny),
     * requests to update a provider's complications ask that provider again (complication id, type),
     * and heart-rate readings are reported, one a second, while a listener is registered.
     */
    public static void runWatch(long millis, boolean allow, int complicationId, int complicationType, float... heartRates) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor heartSensor = sensors.getDefaultSensor(android.hardware.Sensor.TYPE_HEART_RATE);
        int reading = 0;
        long sinceReading = 0;
        // Steps run from 0 to millis inclusive. So runWatch(1000, ...) takes 11 steps and moves
        // the looper's clock by 1100 ms in all.
        for (long t = 0; t <= millis; t += 100) {
            // Only main-looper work that is already due runs here, and the looper's clock does not
            // move. The app's own threads get about 20 ms of real time. The condition never holds,
            // so every step waits the full 20 ms.
            settle(() -> false, 20);
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                try {
                    // Each start intent builds a new service instance; nothing here destroys it.
                    Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                    systemLog.add("started service " + type.getName() + " " + service.getAction());
                    Robolectric.buildService(type, service).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    systemLog.add("no such service: " + service);
                }
            }
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.getComponent() == null) {
                    continue; // the system's own screens, such as the permission dialog answered below
                }
                try {
                    Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                    systemLog.add("started activity " + type.getName() + " " + started.getExtras());
                    startedActivities.add(Robolectric.buildActivity(type, started).setup().get());
                } catch (ClassNotFoundException | NullPointerException e) {
                    systemLog.add("no such activity: " + started);
                }
            }
            for (Activity activity : new java.util.ArrayList<>(startedActivities)) {
                // clicked.add is false for an activity already handled, so each screen gets at
                // most one tap from clickOnScreens.
                if (clickOnScreens != null && !activity.isFinishing() && clicked.add(activity)) {
                    clickThroughPages(activity, clickOnScreens);
                }
                org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // The set compares requests by identity. One request is answered once however many
                // steps see it, while a later request for the same permissions gets its own
                // answer.
                if (request != null && !activity.isFinishing() && answered.add(request)) {
                    int[] results = new int[request.requestedPermissions.length];
                    for (int i = 0; i < results.length; i++) {
                        if (allow) {
                            // Permissions are granted before the callback, so a permission check
                            // inside onRequestPermissionsResult already sees them.
                            shadowOf(app).grantPermissions(request.requestedPermissions[i]);
                        }
                        results[i] = allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED;
                    }
                    systemLog.add("permission dialog " + java.util.Arrays.toString(request.requestedPermissions) + " answered " + (allow ? "allow" : "deny"));
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
            }
            java.util.List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            // broadcastsSeen survives between calls, so each broadcast the app sent is handled
            // once per application. installProviders sets it back to 0 when a new application
            // comes up with an empty broadcast list.
            for (; broadcastsSeen < broadcasts.size(); broadcastsSeen++) {
                Intent intent = broadcasts.get(broadcastsSeen);
                if ("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL".equals(intent.getAction())) {
                    android.content.ComponentName provider = intent.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT");
                    try {
                        Class<? extends ComplicationProviderService> type = Class.forName(provider.getClassName()).asSubclass(ComplicationProviderService.class);
                        // The system asks again for each active slot of a running face that uses the provider, else for the launcher's one.
                        java.util.Map<Integer, Integer> slots = new java.util.LinkedHashMap<>(
                                android.support.wearable.complications.ComplicationRegistry.getActiveSlotsFor(provider));
                        // The registry's slots are copied, keeping their order, so the fallback
                        // slot can be added without changing the registry's map.
                        if (slots.isEmpty()) {
                            slots.put(complicationId, complicationType);
                        }
                        for (java.util.Map.Entry<Integer, Integer> slot : slots.entrySet()) {
                            ComplicationManager manager = requestComplication(type, slot.getKey(), slot.getValue());
                            systemLog.add("update requested for " + provider.getShortClassName() + ": " + manager.getSentData(slot.getKey()));
                        }
                    } catch (ClassNotFoundException e) {
                        systemLog.add("no such provider: " + provider);
                    }
                }
            }
            // The count toward the next reading moves only in steps where a listener is
            // registered. With rates {70, 72} and a listener from the start, readings go out at
            // the 10th and 20th step (about 1 s and 2 s). None go out once the array runs out.
            if (heartSensor != null && reading < heartRates.length && !shadowOf(sensors).getListeners().isEmpty()) {
                sinceReading += 100;
                if (sinceReading >= 1000) {
                    sinceReading = 0;
                    shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                            .setSensor(heartSensor).setValues(new float[]{heartRates[reading++]})
                            .setAccuracy(android.hardware.SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                            .setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), heartSensor);
                    systemLog.add("heart-rate sensor reported " + heartRates[reading - 1]);
                }
            }
            shadowOf(getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts a job service as the job scheduler does when the job is due, and returns it. */
    public static android.app.job.JobService startJob(Class<? extends android.app.job.JobService> jobClass, int jobId) {
        installProviders();
        android.app.job.JobService job = Robolectric.buildService(jobClass).create().get();
        // The arguments must match the platform's hidden JobParameters constructor for the SDK
        // level the tests run on. The reflective call fails if that parameter list differs.
        android.app.job.JobParameters params = org.robolectric.util.ReflectionHelpers.callConstructor(android.app.job.JobParameters.class,
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, null),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, null),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, jobId),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.PersistableBundle.class, new android.os.PersistableBundle()),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Bundle.class, new Bundle()),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.ClipData.class, null),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.net.Uri[].class, null),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String[].class, null),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.net.Network.class, null));
        // onStartJob is called directly on the calling thread; nothing here calls onStopJob.
        systemLog.add("job " + jobId + " started, onStartJob returned " + job.onStartJob(params));
        return job;
    }

    /** The enabled state the package manager holds for each of the app's services and receivers. */
    public static java.util.Map<String, String> componentStates() {
        // Sorted by class name, so the order stays the same between runs.
        java.util.Map<String, String> states = new java.util.TreeMap<>();
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        try {
            // MATCH_DISABLED_COMPONENTS makes disabled services and receivers show up too.
            android.content.pm.PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                    android.content.pm.PackageManager.GET_SERVICES | android.content.pm.PackageManager.GET_RECEIVERS
                            | android.content.pm.PackageManager.MATCH_DISABLED_COMPONENTS);
            java.util.List<android.content.pm.ComponentInfo> components = new java.util.ArrayList<>();
            if (info.services != null) components.addAll(java.util.Arrays.asList(info.services));
            if (info.receivers != null) components.addAll(java.util.Arrays.asList(info.receivers));
            for (android.content.pm.ComponentInfo component : components) {
                int state = pm.getComponentEnabledSetting(new android.content.ComponentName(component.packageName, component.name));
                // "default" covers every other state, including one never set.
                states.put(component.name, state == android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED ? "enabled"
                        : state == android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED ? "disabled" : "default");
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return states;
    }

    /** A tap on a complication: the system sends its tap action (a receiver gets its broadcast, an activity is started). */
    public static void tapComplication(android.support.wearable.complications.ComplicationData data)
            throws ReflectiveOperationException, android.app.PendingIntent.CanceledException {
        if (data == null || data.getTapAction() == null) {
            systemLog.add("tap: the complication has no tap action");
            return;
        }
        org.robolectric.shadows.ShadowPendingIntent pending = shadowOf(data.getTapAction());
        Intent intent = pending.getSavedIntent();
        systemLog.add("tap sends " + intent);
        // A broadcast intent goes straight to the receiver class its component names. Anything
        // else is sent as is, and the activity it starts waits in the started-activity queue for
        // startNext or runWatch.
        if (pending.isBroadcast()) {
            try {
                broadcast(Class.forName(intent.getComponent().getClassName()).asSubclass(BroadcastReceiver.class), intent);
            } catch (ReflectiveOperationException e) {
                // Reflection failures pass through unchanged; any other exception from the
                // receiver is wrapped.
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else {
            data.getTapAction().send();
        }
    }

    /** The user taps the view of that id name, swiping the screen's pages to the last one when it is not shown yet. */
    public static void clickThroughPages(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // getIdentifier gives 0 for an unknown name, which is treated as no view.
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null) {
            java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
            views.add(activity.getWindow().getDecorView());
            while (!views.isEmpty()) {
                View next = views.poll();
                // A pager jumps to its last page without animation, and its children are not
                // searched. The view is looked up again after the idle below.
                if (next instanceof android.support.v4.view.ViewPager && ((android.support.v4.view.ViewPager) next).getAdapter() != null) {
                    ((android.support.v4.view.ViewPager) next).setCurrentItem(((android.support.v4.view.ViewPager) next).getAdapter().getCount() - 1, false);
                } else if (next instanceof android.view.ViewGroup) {
                    for (int i = 0; i < ((android.view.ViewGroup) next).getChildCount(); i++) {
                        views.add(((android.view.ViewGroup) next).getChildAt(i));
                    }
                }
            }
            shadowOf(getMainLooper()).idle();
            view = id == 0 ? null : activity.findViewById(id);
        }
        // A missing view is logged here rather than thrown as in click.
        systemLog.add("tap on " + idName + " in " + activity.getClass().getSimpleName() + (view == null ? ": no such view" : ""));
        if (view != null) {
            view.performClick();
            shadowOf(getMainLooper()).idle();
        }
    }

    // ---- The weather refresh around a running face: the job when due, the watch's network and language ----

    /** The period of the scheduled job passes: the watch's clock moves on by it. Null, and no time passes, when no job of that id is scheduled. */
    public static android.app.job.JobInfo passJobPeriod(int jobId) {
        android.app.job.JobInfo job = RuntimeEnvironment.getApplication().getSystemService(android.app.job.JobScheduler.class).getPendingJob(jobId);
        if (job != null) {
            // Only the wall clock moves; no looper work runs here.
            SystemClock.setCurrentTimeMillis(org.robolectric.shadows.ShadowSystem.currentTimeMillis() + job.getIntervalMillis());
        }
        return job;
    }

    /** The watch's network: Wi-Fi connected, or Wi-Fi off with no phone, where the forecast service is out of reach. */
    public static void network(boolean up) throws IOException {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                up ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, up ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED));
        // Coming back up reuses a running server. Going down stops it and drops it, so the next up
        // starts a new one.
        if (up) {
            startForecastServer();
        } else if (forecastServer != null) {
            forecastServer.stop();
            forecastServer = null;
        }
    }

    /** The user switches the watch's language. */
    public static void setLocale(String languageTag) {
        // Only the JVM's default locale changes; the app's resource configuration is not touched
        // here.
        java.util.Locale.setDefault(java.util.Locale.forLanguageTag(languageTag));
    }

    /** A broadcast the system sends: it reaches the receivers that the app registered for it. */
    public static void sendBroadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
    }
}
