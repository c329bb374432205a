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
 * <pre>mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Dentry=CLASS [-Dtime=2026-12-13T10:09:30] [-Dextras=k=v,k=v] [-Dtap=x,y] [-Dambient=true] [-Dface=CLASS] [-Drun=ms]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        String entry = System.getProperty("entry");
        if (entry == null) {
            System.out.println("Launch: give -Dentry=<class name>");
            return;
        }
        Class<?> type = Class.forName(entry);
        Host.setTime(System.getProperty("time", "2026-12-13T10:09:30"));
        if (photosAndPush(type)) {
            return;
        }
        if (WatchFaceService.class.isAssignableFrom(type)) {
            face(type.asSubclass(WatchFaceService.class));
        } else if (Activity.class.isAssignableFrom(type)) {
            // -Dface=CLASS: the face that runs while the screen is opened, as on the watch; -Drun=ms lets the screen run.
            if (System.getProperty("face") != null) {
                Host.startFace(Class.forName(System.getProperty("face")).asSubclass(WatchFaceService.class));
            }
            Activity activity = Host.startActivity(type.asSubclass(Activity.class), extras()).get();
            Host.run(Long.getLong("run", 0L));
            System.out.println("activity: " + activity.getClass().getName() + " title=" + activity.getTitle());
            System.out.println("screenshot: " + Host.screenshot(activity, type.getSimpleName()).getPath());
            // The user's steps on this screen and the ones it starts: -Dsteps=... (see Steps.run), -Dsystem=true.
            if (System.getProperty("steps") != null) {
                if (Boolean.getBoolean("system")) {
                    Steps.systemApp();
                }
                Steps.run(activity, System.getProperty("steps"), type.getSimpleName());
            }
        } else if (ComplicationProviderService.class.isAssignableFrom(type)) {
            int type2 = Integer.parseInt(System.getProperty("type", String.valueOf(ComplicationData.TYPE_SHORT_TEXT)));
            ComplicationManager manager = Host.requestComplication(type.asSubclass(ComplicationProviderService.class), 1, type2);
            System.out.println("complication data sent: " + describe(manager.getSentData(1), activityContext()));
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            Intent intent = new Intent(System.getProperty("action", Intent.ACTION_BOOT_COMPLETED));
            intent.putExtras(extras());
            Host.broadcast(type.asSubclass(BroadcastReceiver.class), intent);
            System.out.println("broadcast " + intent.getAction() + " delivered to " + type.getName());
        } else if (Service.class.isAssignableFrom(type)) {
            Service service = Host.startService(type.asSubclass(Service.class), new Intent().putExtras(extras()));
            System.out.println("service started: " + service.getClass().getName());
        } else {
            throw new IllegalArgumentException(entry + " is no entry point the host starts");
        }
    }

    private static void face(Class<? extends WatchFaceService> faceClass) {
        WatchFaceService.Engine engine = Host.startFace(faceClass);
        Host.run(1000);
        print("interactive", engine);
        String tap = System.getProperty("tap");
        if (tap != null) {
            String[] xy = tap.split(",");
            Host.tap(engine, Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
            Host.run(500);
            print("after tap " + tap, engine);
        }
        if (Boolean.getBoolean("ambient")) {
            Host.ambient(engine, true);
            Host.run(1000);
            print("ambient", engine);
            Host.timeTick(engine);
            print("ambient, after the minute's tick", engine);
        }
        engine.onDestroy();
    }

    private static void print(String state, WatchFaceService.Engine engine) {
        System.out.println("[" + state + "] style: " + engine.getWatchFaceStyle());
        System.out.println("[" + state + "] active complications: " + Arrays.toString(engine.getActiveComplications())
                + " default providers: " + engine.getDefaultProviders());
        System.out.println("[" + state + "] frames drawn: " + Host.frames(engine) + " ambient: " + engine.isInAmbientMode());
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
        if (data.getType() == ComplicationData.TYPE_RANGED_VALUE) text.append(" value=").append(data.getValue()).append('/').append(data.getMaxValue());
        return text.toString();
    }

    private static Bundle extras() {
        Bundle extras = new Bundle();
        String spec = System.getProperty("extras", "");
        for (String pair : spec.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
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
                show(Host.tapAction(posted.get(posted.size() - 1), open));
            }
            return true;
        }
        String click = System.getProperty("click");
        String pick = System.getProperty("pick");
        if ((click == null && pick == null && !Boolean.getBoolean("follow")) || !Activity.class.isAssignableFrom(type)) {
            return false;
        }
        Activity activity = Host.settle(Host.startActivity(type.asSubclass(Activity.class), extras()).get());
        show(activity);
        if (click != null) {
            Host.click(activity, click);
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
                titles.append(titles.length() > 1 ? ", " : "").append(action.title);
            }
        }
        return titles.append(']').toString();
    }
}
