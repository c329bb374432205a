package launch;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.watchface.WatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * Starts one entry point of the app by class name, doing the host's part (see {@link Host}):
 * <pre>mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Dentry=CLASS [-Dtime=2026-12-13T10:09:30] [-Dextras=k=v,k=v] [-Dtap=x,y] [-Dambient=true] [-Dface=CLASS] [-Dsettings=true] [-Dchoose=SLOT:PROVIDER]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Without -Dentry the test returns at once and passes, so a plain run of the whole suite
        // does not fail here.
        String entry = System.getProperty("entry");
        if (entry == null) {
            System.out.println("Launch: give -Dentry=<class name>");
            return;
        }
        // An unknown class name throws ClassNotFoundException here, before any watch state or
        // server is set up.
        Class<?> type = Class.forName(entry);
        // The clock is set before watch() and before every start, so the app reads the -Dtime
        // value or the fixed default as now.
        Host.setTime(System.getProperty("time", "2026-12-13T10:09:30"));
        watch();
        // The photo server and the phone are always set up by this call. True means the push
        // message or the screen flow already ran, and nothing below runs.
        if (photosAndPush(type)) {
            return;
        }
        // Null unless -Dface is given and the entry is neither an activity nor a face. That face
        // has already run, and its system log was cleared.
        WatchFaceService.Engine weatherFace = runningFace(type);
        // -Dsettings=true with a face entry: the face runs and its settings screen opens through the
        // face's manifest entry, as the watch's face picker opens it.
        Intent settings = null;
        if (WatchFaceService.class.isAssignableFrom(type) && Boolean.getBoolean("settings")) {
            settings = Host.settingsIntent(type.asSubclass(WatchFaceService.class));
            if (settings == null) {
                System.out.println(entry + " has no settings screen");
            } else {
                // Setting -Dface makes the activity branch below start this face as the running
                // one before its settings screen opens.
                System.setProperty("face", entry);
                // From here type is the settings activity, so the activity branch runs and the
                // screenshot is named after it.
                type = Class.forName(settings.getComponent().getClassName());
                System.out.println(entry + " opens its settings through " + settings.getAction() + ": " + type.getName());
            }
        }
        if (WatchFaceService.class.isAssignableFrom(type)) {
            face(type.asSubclass(WatchFaceService.class));
        } else if (Activity.class.isAssignableFrom(type)) {
            // -Dface=CLASS: the face that runs while the screen is opened, as on the watch.
            WatchFaceService.Engine running = null;
            if (System.getProperty("face") != null) {
                running = Host.startFace(Class.forName(System.getProperty("face")).asSubclass(WatchFaceService.class));
                System.out.println("the running face " + System.getProperty("face") + ", renderer:" + Steps.styles(running));
            }
            // A settings intent already names its component and action, so only the extras are
            // added. Other screens are started by class.
            Activity activity = (settings != null ? Host.startActivity(settings.putExtras(extras()))
                    : Host.startActivity(type.asSubclass(Activity.class), extras())).get();
            if (System.getProperty("choose") != null) {
                chooseProvider(activity, System.getProperty("choose"));
            }
            System.out.println("activity: " + activity.getClass().getName() + " title=" + activity.getTitle());
            System.out.println("screenshot: " + Host.screenshot(activity, type.getSimpleName()).getPath());
            // The user's steps on this screen and the ones it starts: -Dactions=... (see Steps.run), -Dsystem=true.
            if (System.getProperty("actions") != null) {
                // -Dsystem=true is only read when -Dactions is given.
                if (Boolean.getBoolean("system")) {
                    Steps.systemApp();
                }
                Steps.run(activity, System.getProperty("actions"), type.getSimpleName());
                if (running != null) {
                    System.out.println("the running face " + System.getProperty("face") + ", renderer:" + Steps.styles(running));
                }
            }
        } else if (ComplicationProviderService.class.isAssignableFrom(type)) {
            // -Dtype takes the integer type constant and defaults to TYPE_SHORT_TEXT. Complication
            // id 1 is the one runAndPrint reads back with getSentData(1).
            int type2 = Integer.parseInt(System.getProperty("type", String.valueOf(ComplicationData.TYPE_SHORT_TEXT)));
            ComplicationManager manager = Host.requestComplication(type.asSubclass(ComplicationProviderService.class), 1, type2);
            System.out.println("complication data sent: " + describe(manager.getSentData(1), activityContext()));
            // Keeping the manager makes runAndPrint tap the sent data after its first run. The
            // coordinates given to -Dtap play no part for a provider.
            tapped = System.getProperty("tap") != null ? manager : null;
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            // This is the same default that decides further down whether component states are
            // printed.
            Intent intent = new Intent(System.getProperty("action", Intent.ACTION_BOOT_COMPLETED));
            intent.putExtras(extras());
            // A receiver missing from the manifest gets the broadcast through a send to registered
            // receivers. A declared one is handed the intent directly.
            if (registeredAtRunTime(type, intent)) {
                Host.sendBroadcast(intent);
            } else {
                Host.broadcast(type.asSubclass(BroadcastReceiver.class), intent);
            }
            System.out.println("broadcast " + intent.getAction() + " delivered to " + type.getName());
        } else if (android.app.job.JobService.class.isAssignableFrom(type)) {
            int jobId = Integer.parseInt(System.getProperty("job", "1000"));
            // With no running face the job starts at once. With one, it starts only if that face
            // scheduled it, after its period is passed.
            if (weatherFace == null || jobDue(jobId)) {
                Host.startJob(type.asSubclass(android.app.job.JobService.class), jobId);
            }
        } else if (Service.class.isAssignableFrom(type)) {
            Service service = Host.startService(type.asSubclass(Service.class), new Intent().putExtras(extras()));
            System.out.println("service started: " + service.getClass().getName());
        } else {
            throw new IllegalArgumentException(entry + " is no entry point the host starts");
        }
        // A face entry already ran the system part inside face(), so it is not run a second time.
        if (!WatchFaceService.class.isAssignableFrom(type)) {
            system(weatherFace);
        }
        // Only the face started by runningFace is destroyed here, after the entry and the system
        // part have run around it.
        if (weatherFace != null) {
            weatherFace.onDestroy();
        }
        // After a boot broadcast, only components whose state is not "default" are printed.
        if (BroadcastReceiver.class.isAssignableFrom(type) && Intent.ACTION_BOOT_COMPLETED.equals(System.getProperty("action", Intent.ACTION_BOOT_COMPLETED))) {
            for (java.util.Map.Entry<String, String> state : Host.componentStates().entrySet()) {
                if (!"default".equals(state.getValue())) {
                    System.out.println("component " + state.getKey() + ": " + state.getValue());
                }
            }
        }
    }

    private static void face(Class<? extends WatchFaceService> faceClass) {
        WatchFaceService.Engine engine = Host.startFace(faceClass);
        Host.run(1000);
        // The system part runs once, before any state of the face is printed.
        system(engine);
        print("interactive", engine);
        String tap = System.getProperty("tap");
        if (tap != null) {
            // -Dtap must be two integers split by a comma. Without a comma, xy[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] xy = tap.split(",");
            Host.tap(engine, Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
            Host.run(500);
            print("after tap " + tap, engine);
        }
        if (Boolean.getBoolean("ambient")) {
            Host.ambient(engine, true);
            Host.run(1000);
            print("ambient", engine);
            // This print follows the ambient one, so the difference between the two shows what the
            // minute's tick changed.
            Host.timeTick(engine);
            print("ambient, after the minute's tick", engine);
        }
        // face() started this engine, so it destroys it.
        engine.onDestroy();
    }

    /** -Dchoose=SLOT:PROVIDER: taps the slot in the screen's preview and picks the provider in the chooser it opens. */
    private static void chooseProvider(Activity screen, String spec) throws Exception {
        // SLOT is both the view id in the preview and the complication id read below. A spec
        // without ':' makes substring(0, -1) throw StringIndexOutOfBoundsException.
        int slot = Integer.parseInt(spec.substring(0, spec.indexOf(':')));
        Class<?> provider = Class.forName(spec.substring(spec.indexOf(':') + 1));
        screen.getWindow().getDecorView().findViewById(slot).performClick();
        // Work posted by the click runs before the chooser is answered.
        Host.run(0);
        // Any result other than RESULT_OK is reported as a cancel.
        boolean chosen = Host.chooseProvider(screen, provider.asSubclass(ComplicationProviderService.class)) == Activity.RESULT_OK;
        Host.run(500);
        System.out.println((chosen ? "chosen for slot " : "the chooser cancelled (serves none of the slot's types) for slot ") + slot + ": " + provider.getName());
        for (WatchFaceService.Engine engine : android.support.wearable.complications.ComplicationRegistry.getEngines()) {
            // Every registered engine must be an app.watchface.WatchFaceService2 engine, or this
            // cast throws ClassCastException.
            app.watchface.WatchFaceRenderer renderer = ((app.watchface.WatchFaceService2.Engine) engine).glRenderer;
            System.out.println("face " + renderer.getClass().getName() + " slot " + slot + " data: "
                    + describe(renderer.getComplicationList().getComplication(slot).complicationData, activityContext()));
        }
    }

    private static void print(String state, WatchFaceService.Engine engine) {
        System.out.println("[" + state + "] style: " + engine.getWatchFaceStyle());
        System.out.println("[" + state + "] active complications: " + Arrays.toString(engine.getActiveComplications())
                + " default providers: " + engine.getDefaultProviders());
        for (java.util.Map.Entry<Integer, ComplicationData> slot : engine.getComplicationData().entrySet()) {
            System.out.println("[" + state + "] slot " + slot.getKey() + " data: " + describe(slot.getValue(), activityContext()));
        }
        System.out.println("[" + state + "] frames drawn: " + Host.frames(engine) + " ambient: " + engine.isInAmbientMode());
        // getField sees public fields only. If the renderer or its calendar field is missing or
        // not public, "no renderer" is printed instead of failing.
        try {
            // The engine base keeps its renderer in glRenderer, and the renderer the time it drew in calendar.
            Object renderer = engine.getClass().getField("glRenderer").get(engine);
            if (renderer != null) {
                Object calendar = renderer.getClass().getField("calendar").get(renderer);
                System.out.println("[" + state + "] renderer " + renderer.getClass().getName() + " drew at "
                        + calendar.getClass().getMethod("getTime").invoke(calendar));
            }
        } catch (ReflectiveOperationException e) {
            System.out.println("[" + state + "] no renderer: " + e);
        }
    }

    // This is the application, not an activity. Every describe and preference read in this class
    // goes through it.
    private static android.content.Context activityContext() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static String describe(ComplicationData data, android.content.Context context) {
        if (data == null) {
            return "none";
        }
        StringBuilder text = new StringBuilder("type=" + data.getType());
        if (data.getShortText() != null) text.append(" shortText=").append(data.getShortText().getText(context, System.currentTimeMillis()));
        if (data.getLongText() != null) text.append(" longText=").append(data.getLongText().getText(context, System.currentTimeMillis()));
        // Only ranged values print value over max, for example "value=50.0/100.0".
        if (data.getType() == ComplicationData.TYPE_RANGED_VALUE) text.append(" value=").append(data.getValue()).append('/').append(data.getMaxValue());
        return text.toString();
    }

    private static Bundle extras() {
        Bundle extras = new Bundle();
        // With no -Dextras the spec is "", which splits into one empty pair with no '='. That pair
        // is skipped, so the bundle stays empty.
        String spec = System.getProperty("extras", "");
        for (String pair : spec.split(",")) {
            int eq = pair.indexOf('=');
            // A value with '|' becomes a string list: "ids=a|b" gives [a, b], without "{server}"
            // replaced. A pair with no '=' or an empty key (eq 0) is dropped.
            if (eq > 0 && pair.contains("|")) {
                extras.putStringArrayList(pair.substring(0, eq).trim(), new java.util.ArrayList<>(Arrays.asList(pair.substring(eq + 1).trim().split("\\|"))));
            } else if (eq > 0) {
                extras.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim().replace("{server}", server));
            }
        }
        return extras;
    }

    // ---- Social photos and push messages: the phone, the photo web APIs, a push message ----

    /** The photo API stand-in's URL, without its trailing slash; "{server}" in an extra stands for it. */
    private static String server = "";

    /**
     * The phone (-DsignIn=yes|no: connected, and its user signs in or refuses; none without it), the
     * photo API server, and two jobs: a screen's flow (-Dclick=VIEW_ID taps a view of the entry's
     * screen, -Dpick=N the list item N on the screen that follows, -Dfollow=true neither; each
     * screen runs until it settles, the screens the app opens are started in turn, and the
     * complication provider that the entry configures is asked for its data at the end), and a push message to a messaging service (its fields in -Dextras;
     * -Dopen=TITLE taps the notification's action).
     */
    private static boolean photosAndPush(Class<?> type) throws Exception {
        server = Host.startPhotoServer().replaceAll("/$", "");
        String signIn = System.getProperty("signIn");
        // Without -DsignIn there is no phone. "yes" in any case means the user signs in, and any
        // other value means they refuse.
        Host.phone(signIn == null ? null : signIn.equalsIgnoreCase("yes"));
        if (com.google.firebase.messaging.FirebaseMessagingService.class.isAssignableFrom(type)) {
            java.util.List<android.app.Notification> posted = Host.push(extras());
            System.out.println("notifications posted: " + posted.size());
            for (android.app.Notification notification : posted) {
                android.os.Bundle shown = notification.extras;
                System.out.println("notification: title=" + shown.getCharSequence(android.app.Notification.EXTRA_TITLE)
                        + " text=" + shown.getCharSequence(android.app.Notification.EXTRA_TEXT)
                        + " channel=" + notification.getChannelId()
                        + " bigPicture=" + size((android.graphics.Bitmap) shown.getParcelable(android.app.Notification.EXTRA_PICTURE))
                        + " actions=" + titles(notification));
                System.out.println("screenshot: " + Host.screenshot(notification, type.getSimpleName() + "-notification").getPath());
            }
            String open = System.getProperty("open");
            if (open != null && !posted.isEmpty()) {
                // Only the last notification posted has its action tapped.
                show(Host.tapAction(posted.get(posted.size() - 1), open));
            }
            return true;
        }
        String click = System.getProperty("click");
        String pick = System.getProperty("pick");
        // Without -Dclick, -Dpick or -Dfollow, or for an entry that is not an activity, the
        // dispatch in launch() takes over.
        if ((click == null && pick == null && !Boolean.getBoolean("follow")) || !Activity.class.isAssignableFrom(type)) {
            return false;
        }
        Activity activity = Host.settle(Host.startActivity(type.asSubclass(Activity.class), extras()).get());
        show(activity);
        if (click != null) {
            Host.click(activity, click);
            // follow may give null when no screen follows. The pick is then skipped, and show
            // prints "no further screen".
            activity = Host.follow(activity);
            show(activity);
        }
        if (pick != null && activity != null) {
            System.out.println(Host.pick(activity, Integer.parseInt(pick)) ? "picked item " + pick : "no item " + pick + " to pick");
            activity = Host.follow(activity);
            show(activity);
        }
        // The screens that the last one opens in turn (a message, say).
        for (Activity next; activity != null && (next = Host.startNext()) != null; ) {
            activity = next;
            show(activity);
        }
        // The provider is asked even when the flow ended with no screen.
        Class<? extends ComplicationProviderService> provider = Host.providerConfiguredBy(type);
        if (provider != null) {
            // The system asks the provider for its data once its config screen is done.
            ComplicationData data = Host.requestComplication(provider, 1, ComplicationData.TYPE_LARGE_IMAGE).getSentData(1);
            System.out.println("complication data sent by " + provider.getSimpleName() + ": " + describe(data, activityContext()));
            if (data != null && data.getLargeImage() != null) {
                android.graphics.drawable.Drawable image = data.getLargeImage().loadDrawable(activityContext());
                android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) image).getBitmap();
                System.out.println("large image " + size(bitmap) + ": " + Host.write(bitmap, provider.getSimpleName() + "-largeImage").getPath());
            }
        }
        return true;
    }

    private static void show(Activity activity) throws java.io.IOException {
        if (activity == null) {
            System.out.println("no further screen");
            return;
        }
        System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("screenshot: " + Host.screenshot(activity, activity.getClass().getSimpleName()).getPath());
    }

    private static String size(android.graphics.Bitmap bitmap) {
        return bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    private static String titles(android.app.Notification notification) {
        StringBuilder titles = new StringBuilder("[");
        if (notification.actions != null) {
            for (android.app.Notification.Action action : notification.actions) {
                // The separator goes in only once something follows "[", giving "[Open, Dismiss]".
                titles.append(titles.length() > 1 ? ", " : "").append(action.title);
            }
        }
        return titles.append(']').toString();
    }

    // ---- What the watch holds and does around a start: sensors, fitness data, location, permissions ----
    // -Dgranted=BODY_SENSORS,ACCESS_FINE_LOCATION  -Dallow=true  -Dretail=true  -Ddevice=sole  -Dhrsensor=false
    // -Dfitapp=true  -Dcalories=1234 -Dsteps=5000 -Ddistance=4200 -Dheartpoints=12  -Dlocation=lat,lon
    // -Dheartrate=72,75,78  -Drun=35000 (ms the watch runs on after the start)  -Djob=1000  -Dclick=complete  -Dhrtutorial=true

    private static void watch() throws Exception {
        Host.installProviders();
        Host.clickOnScreens = System.getProperty("click");
        // Written before setUpWatch and before any start, so the app finds the tutorial already
        // seen on its first read.
        if (Boolean.getBoolean("hrtutorial")) { // the user went through the heart-rate tutorial before
            activityContext().getSharedPreferences(activityContext().getString(app.watchface.StringIds.heartrate_values),
                    android.content.Context.MODE_PRIVATE).edit().putBoolean("has_seen_tutorial", true).commit();
        }
        // The heart-rate sensor is present unless -Dhrsensor is exactly "false". An empty
        // -Dgranted passes a single empty name.
        Host.setUpWatch(System.getProperty("device"), Boolean.getBoolean("retail"),
                !"false".equals(System.getProperty("hrsensor")), Boolean.getBoolean("fitapp"),
                System.getProperty("granted", "").split(","));
        // An absent option passes null rather than 0.
        Host.recordFitness(number("calories") == null ? null : number("calories").floatValue(),
                number("steps") == null ? null : number("steps").intValue(),
                number("distance") == null ? null : number("distance").floatValue(),
                number("heartpoints") == null ? null : number("heartpoints").floatValue());
        String location = System.getProperty("location");
        if (location != null) {
            String[] latLon = location.split(",");
            Host.setLocation(Double.parseDouble(latLon[0].trim()), Double.parseDouble(latLon[1].trim()));
        }
        System.out.println("forecast service: " + Host.startForecastServer().getBaseUrl());
        // This check comes after the forecast server has started, so its URL is printed even when
        // it is out of reach.
        if ("off".equals(System.getProperty("wifi"))) {
            Host.network(false); // Wi-Fi off and no phone: the forecast service is out of reach
        }
    }

    // Set only by the provider branch with -Dtap. When it is not null, runAndPrint taps once.
    private static ComplicationManager tapped;

    private static Double number(String option) {
        String value = System.getProperty(option);
        // A non-numeric value throws NumberFormatException. Whole numbers pass through a double:
        // "5000" gives 5000.0, and then 5000.
        return value == null ? null : Double.valueOf(value);
    }

    /** Runs the watch on, doing the system's part, and prints what the app had it do and what it shows. */
    private static void system(WatchFaceService.Engine engine) {
        try {
            runAndPrint(engine);
        } catch (ReflectiveOperationException | java.io.IOException | android.app.PendingIntent.CanceledException e) {
            // Checked failures become IllegalStateException, so callers such as face() need not
            // declare them.
            throw new IllegalStateException(e);
        }
    }

    private static void runAndPrint(WatchFaceService.Engine engine)
            throws ReflectiveOperationException, java.io.IOException, android.app.PendingIntent.CanceledException {
        String[] readings = System.getProperty("heartrate", "").split(",");
        // "".split(",") gives [""], so an absent -Dheartrate gives no readings rather than one
        // empty one. "72,75" gives two.
        float[] heartRates = new float[readings[0].isEmpty() ? 0 : readings.length];
        for (int i = 0; i < heartRates.length; i++) {
            heartRates[i] = Float.parseFloat(readings[i].trim());
        }
        // The watch runs for -Drun ms (default 35000) on complication id 1, with the -Dtype type
        // and the readings.
        Host.runWatch(Long.getLong("run", 35000L), Boolean.getBoolean("allow"), 1,
                Integer.parseInt(System.getProperty("type", String.valueOf(ComplicationData.TYPE_SHORT_TEXT))), heartRates);
        if (tapped != null) {
            System.out.println("complication data before the tap: " + describe(tapped.getSentData(1), activityContext()));
            Host.tapComplication(tapped.getSentData(1));
            // Runs another 2000 ms after the tap, without heart-rate readings, before the log and
            // screens below are printed.
            Host.runWatch(2000, Boolean.getBoolean("allow"), 1, Integer.parseInt(System.getProperty("type", "3")));
        }
        // Printed after all the runs, so the log covers the tap's run as well.
        for (String line : Host.systemLog) {
            System.out.println("system: " + line);
        }
        for (Activity activity : Host.startedActivities) {
            System.out.println("screenshot: " + Host.screenshot(activity, activity.getClass().getSimpleName()).getPath()
                    + (activity.isFinishing() ? " (finished)" : ""));
        }
        for (android.app.job.JobInfo job : activityContext().getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs()) {
            System.out.println("job scheduled: " + job.getId() + " " + job.getService().getShortClassName()
                    + (job.isPeriodic() ? " every " + job.getIntervalMillis() + " ms" : " after " + job.getMinLatencyMillis() + " ms"));
        }
        android.content.SharedPreferences heart = activityContext().getSharedPreferences(
                activityContext().getString(app.watchface.StringIds.heartrate_values), android.content.Context.MODE_PRIVATE);
        if (heart.contains("average")) {
            System.out.println("heart rate: average=" + heart.getInt("average", 0) + " failures=" + heart.getInt("failures", 0));
        }
        com.solrerio.common.data.WeatherData weather = app.fitness.WeatherDataAcquirer.Holder.INSTANCE.buildWeatherData();
        if (weather != null && app.fitness.WeatherDataAcquirer.Holder.INSTANCE.subscribed) {
            System.out.println("weather: " + weather.temp + " " + weather.unit + " " + weather.weatherCode);
        }
        android.content.SharedPreferences stored = android.preference.PreferenceManager.getDefaultSharedPreferences(activityContext());
        if (stored.contains("lat")) { // the fix the location refresh stored last
            // Coordinates are stored as the raw bits of a double. A missing key gives 0 bits,
            // which decode as 0.0.
            System.out.println("location stored: " + Double.longBitsToDouble(stored.getLong("lat", 0)) + "," + Double.longBitsToDouble(stored.getLong("long", 0)));
        }
        if (engine != null) {
            // Prints the renderer's public non-array fields whose names contain weather or
            // temperature in any case. A missing glRenderer throws NoSuchFieldException, which
            // system() rethrows.
            for (java.lang.reflect.Field field : engine.getClass().getField("glRenderer").get(engine).getClass().getFields()) {
                if (field.getName().matches("(?i).*(weather|temperature).*") && !field.getType().isArray()) {
                    System.out.println("face " + field.getName() + ": " + field.get(engine.getClass().getField("glRenderer").get(engine)));
                }
            }
        }
    }

    // ---- The weather refresh around a running face: the hourly job, the receivers the app registers ----
    // -Dface=CLASS (with a job or a receiver entry)  -Dmoved=lat,lon  -Dwifi=off  -Dlocale=fr-FR

    /** -Dface=CLASS for a job or a receiver: that face runs first, as on the watch, and the watch runs on (-Drun). */
    private static WatchFaceService.Engine runningFace(Class<?> type) throws Exception {
        // Activities and faces use -Dface on their own, so a face is started here only for the
        // other entries.
        if (System.getProperty("face") == null || Activity.class.isAssignableFrom(type) || WatchFaceService.class.isAssignableFrom(type)) {
            return null;
        }
        WatchFaceService.Engine engine = Host.startFace(Class.forName(System.getProperty("face")).asSubclass(WatchFaceService.class));
        // Clearing the log after the face's own run leaves the later log to the entry alone.
        system(engine);
        Host.systemLog.clear();
        System.out.println("---- then " + type.getSimpleName());
        return engine;
    }

    /** The job runs when its period is up (the watch is at -Dmoved by then); false if the running face did not schedule it. */
    private static boolean jobDue(int jobId) {
        // Null means the running face scheduled no job with this id.
        android.app.job.JobInfo job = Host.passJobPeriod(jobId);
        if (job == null) {
            System.out.println("job " + jobId + " is not scheduled: the scheduler does not start it");
            return false;
        }
        System.out.println("job " + jobId + " due after its period of " + job.getIntervalMillis() + " ms");
        String moved = System.getProperty("moved");
        if (moved != null) {
            // The watch moves after the period is passed and before the job starts, so the job
            // sees the new location.
            Host.setLocation(Double.parseDouble(moved.split(",")[0].trim()), Double.parseDouble(moved.split(",")[1].trim()));
        }
        return true;
    }

    /**
     * A receiver the manifest does not declare is one the app registers while it runs: the change
     * the broadcast reports happens on the watch (Wi-Fi connects; the language becomes -Dlocale) and
     * the system sends it to the receivers registered for it.
     */
    private static boolean registeredAtRunTime(Class<?> type, Intent intent) throws java.io.IOException {
        try {
            // A receiver found in the manifest is delivered to directly. NameNotFoundException
            // means it is registered at run time.
            activityContext().getPackageManager().getReceiverInfo(new android.content.ComponentName(activityContext(), type), 0);
            return false;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // The network comes up before the broadcast is sent, so the receivers see Wi-Fi
                // already connected.
                Host.network(true);
            } else if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction()) && System.getProperty("locale") != null) {
                Host.setLocale(System.getProperty("locale"));
            }
            return true;
        }
    }
}
