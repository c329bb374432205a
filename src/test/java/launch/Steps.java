package launch;

import android.app.Activity;
import android.arch.core.executor.ArchTaskExecutor;
import android.arch.core.executor.DefaultTaskExecutor;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.watchface.WatchFaceService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import app.watchface.StyleElement;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user's steps on a screen and on the screens it starts, with the watch's part around them
 * (see {@link #run}). Used by the launcher's -Dactions option.
 */
public final class Steps {

    /** One activity on the back stack, with the screen that started it and its request code. */
    static final class Screen {
        final Activity activity;
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;
        /** Covered by a screen started over it: paused and stopped until it is on top again. */
        boolean covered;

        Screen(Activity activity, ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
            this.activity = activity;
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /** The back stack; the top is last. */
    public static final List<Screen> stack = new ArrayList<>();
    /** The face the watch shows last (started by a face= step or set by the app). */
    public static WatchFaceService.Engine face;
    /** An activity whose shadow reads the starts the system recorded (one record for all). */
    static Activity system;

    private Steps() {
    }

    /**
     * Steps, comma separated: wait=MS; tap (at the screen's centre); click=N and long=N (item N of
     * the list shown, or of the dialog over the screen); type=TEXT (enters TEXT, then the keyboard's
     * Done); press=ID (clicks the view of that id name if it is shown); back; start=CLASS (the user
     * opens an activity of the app); face=CLASS (the watch shows that face). After each step the
     * host starts what was started (with its extras; a result goes back to the screen that asked for
     * it), closes what finished, sets a face the app asks the watch to set, then prints the texts of
     * the screen on top and writes its screenshot. With no first activity the steps go on from the
     * screens the last steps left.
     */
    public static Activity run(Activity first, String steps, String name) throws Exception {
        // With no first activity, the stack, the system activity and the face are kept from the
        // previous run.
        if (first != null) { // else the steps go on from the screens the last ones left
            stack.clear();
            stack.add(new Screen(first, Host.controllers.get(first), null, -1));
            // Started activities are read from this activity's shadow in settle(), so it must be
            // set before the first settle().
            system = first;
        }
        settle();
        int n = 0;
        // Steps are split on every comma, so a type= TEXT cannot contain one.
        for (String step : steps.split(",")) {
            step = step.trim();
            // With no '=' indexOf gives -1, so arg is the whole step, e.g. "back".
            String arg = step.substring(step.indexOf('=') + 1);
            Activity top = top();
            if (step.startsWith("wait=")) {
                Host.run(Long.parseLong(arg));
            } else if (step.equals("tap")) {
                View root = view(top);
                long now = SystemClock.uptimeMillis();
                // Down and up share the down time and are 50 ms apart, at the centre of the view
                // the user sees (the dialog if one is shown).
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, root.getWidth() / 2f, root.getHeight() / 2f, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, root.getWidth() / 2f, root.getHeight() / 2f, 0));
            } else if (step.startsWith("click=") || step.startsWith("long=")) {
                item(top, Integer.parseInt(arg), step.startsWith("long="));
            } else if (step.startsWith("type=")) {
                EditText edit = find(view(top), EditText.class);
                edit.setText(arg);
                edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
            } else if (step.startsWith("press=")) {
                // An id name the app does not define finds no view, so the step is reported
                // instead of failing.
                View button = view(top).findViewById(top.getResources().getIdentifier(arg, "id", top.getPackageName()));
                if (button == null || !button.isShown()) {
                    System.out.println("  " + arg + " is not shown: nothing to press");
                } else {
                    button.performClick();
                }
            } else if (step.equals("back")) {
                top.onBackPressed();
            } else if (step.startsWith("start=")) {
                // The current top is paused and stopped before the new activity starts over it.
                // With no caller and code -1, no result goes back.
                cover();
                ActivityController<? extends Activity> controller = Host.startActivity(Class.forName(arg).asSubclass(Activity.class), null);
                stack.add(new Screen(controller.get(), controller, null, -1));
            } else if (step.startsWith("face=")) {
                showFace(arg);
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            settle();
            n++;
            top = top();
            System.out.println("step " + n + " " + step + " -> " + (top == null ? "no screen of the app is open"
                    : top.getClass().getSimpleName() + ": " + texts(view(top), new StringBuilder())));
            if (top != null) {
                System.out.println("  screenshot: " + shot(top, String.format("%s-%02d-%s", name, n, top.getClass().getSimpleName())).getPath());
            }
        }
        return top();
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    /** Lets the screens and their background work run, doing the system's part, until nothing changes. */
    public static void settle() throws Exception {
        // The app's background work: its AsyncTasks and Room's queries (the arch executor's disk IO pool).
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // These private fields of the arch executor are read by name; if the library renames them,
        // this throws NoSuchFieldException.
        Field delegate = ArchTaskExecutor.class.getDeclaredField("mDelegate");
        Field diskIO = DefaultTaskExecutor.class.getDeclaredField("mDiskIO");
        delegate.setAccessible(true);
        diskIO.setAccessible(true);
        ThreadPoolExecutor queries = (ThreadPoolExecutor) diskIO.get(delegate.get(ArchTaskExecutor.getInstance()));
        // At most 300 rounds of Host.run(100); the loop ends early after 3 rounds in a row in
        // which nothing changed.
        for (int round = 0, quiet = 0; round < 300 && quiet < 3; round++) {
            Host.run(100);
            // Real time passes here so the pool threads can take up queued work.
            Thread.sleep(5);
            // Running or queued background work counts as a change, so the loop keeps going until
            // it is done.
            boolean changed = tasks.getActiveCount() + queries.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || !queries.getQueue().isEmpty();
            // Walking from the top down keeps the indices not yet visited valid when a screen is
            // removed.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen screen = stack.get(i);
                if (screen.activity.isFinishing()) {
                    stack.remove(i);
                    changed = true;
                    // A negative request code means no result was asked for, so only a start for
                    // result with a known caller gets one.
                    if (screen.caller != null && screen.requestCode >= 0) {
                        shadowOf(screen.caller.activity).callOnActivityResult(screen.requestCode,
                                shadowOf(screen.activity).getResultCode(), shadowOf(screen.activity).getResultIntent());
                    }
                    // A covered screen is already stopped, so only the one on top is paused and
                    // stopped before it is destroyed.
                    if (screen.controller != null && !screen.covered) {
                        screen.controller.pause().stop();
                    }
                    if (screen.controller != null) {
                        screen.controller.destroy();
                    }
                }
            }
            // The screen that is on top again comes back to the front.
            Screen back = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (back != null && back.covered && back.controller != null && !back.activity.isFinishing()) {
                back.covered = false;
                // A stopped activity goes through restart before resume.
                back.controller.restart().resume();
            }
            LinkedList<IntentForResult> starts = new LinkedList<>();
            for (IntentForResult next; (next = shadowOf(system).getNextStartedActivityForResult()) != null; ) {
                starts.addFirst(next); // the latest comes first
            }
            for (IntentForResult started : starts) {
                changed = true;
                Intent intent = started.intent;
                if (intent.hasCategory(Intent.CATEGORY_HOME)) {
                    System.out.println("  the watch shows its home screen; the app's screens are left");
                    // The app's screens are dropped from the stack without being paused or
                    // destroyed.
                    stack.clear();
                } else if (intent.getComponent() == null) {
                    System.out.println("  started " + intent);
                } else {
                    // Cover first: the screen on top then still names the caller recorded below.
                    cover();
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                    stack.add(new Screen(controller.get(), controller, stack.isEmpty() ? null : stack.get(stack.size() - 1), started.requestCode));
                }
            }
            // The broadcasts are copied before they are cleared, so clearing does not empty the
            // list walked below.
            List<Intent> broadcasts = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
            for (Intent broadcast : broadcasts) {
                if ("com.google.android.wearable.watchface.action.SET_WATCH_FACE_PRIVILEGED".equals(broadcast.getAction())) {
                    android.content.ComponentName component = broadcast.getParcelableExtra("watch_face_component");
                    showFace(component.getClassName());
                }
            }
            // Any change starts the count of quiet rounds again.
            quiet = changed ? 0 : quiet + 1;
        }
    }

    /** The system pauses and stops the screen on top when another is started over it. */
    private static void cover() {
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // Screens already covered or finishing are skipped, so none is paused or stopped twice.
        if (below != null && !below.covered && below.controller != null && !below.activity.isFinishing()) {
            below.covered = true;
            below.controller.pause().stop();
        }
    }

    /** The watch shows a face: its service starts, and the styles its renderer holds are printed. */
    static void showFace(String service) throws Exception {
        face = Host.startFace(Class.forName(service).asSubclass(WatchFaceService.class));
        // Gives the face's service 1000 ms to draw frames before they are counted.
        Host.run(1000);
        System.out.println("  the watch shows face " + service + ", frames drawn: " + Host.frames(face) + ", renderer:" + styles(face));
    }

    /** The style of each part of the face's renderer, and the zone of a face that keeps one. */
    static String styles(WatchFaceService.Engine face) throws ReflectiveOperationException {
        Object renderer = face.getClass().getField("glRenderer").get(face);
        StringBuilder styles = new StringBuilder();
        // Only public fields, inherited ones included, are looked at; fields that are null or not
        // a StyleElement are skipped.
        for (Field field : renderer.getClass().getFields()) {
            if (field.get(renderer) instanceof StyleElement) {
                styles.append(' ').append(field.getName()).append('=').append(((StyleElement) field.get(renderer)).styleId);
            }
        }
        if (renderer instanceof app.faces.factory.FSWatchfaceFactory) {
            styles.append(" zone=").append(((app.faces.factory.FSWatchfaceFactory) renderer).getZoneName(0));
        }
        return styles.toString();
    }

    /** Installs the app as a system app, as on watches that ship it preinstalled. */
    public static void systemApp() {
        // Sets the FLAG_SYSTEM bit and keeps the other flags.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.flags |= android.content.pm.ApplicationInfo.FLAG_SYSTEM;
    }

    /** What the user sees: the dialog shown over the activity, else the activity's window. */
    static View view(Activity activity) {
        // The latest dialog is taken whichever activity showed it; a dismissed one falls back to
        // the activity's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** Clicks (or long-clicks) item N of the first list shown. */
    public static void item(Activity activity, int position, boolean longClick) {
        AbsListView list = find(view(activity), AbsListView.class);
        if (list != null) {
            // The item view is built fresh from the adapter, and the click goes through the list's
            // item listener.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
            return;
        }
        RecyclerView recycler = find(view(activity), RecyclerView.class);
        // The holder exists only once the item is laid out, so the list scrolls to it and runs for
        // 100 ms first.
        recycler.scrollToPosition(position);
        Host.run(100);
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        // Goes down through first children until a view takes the (long) click; with none, the
        // deepest first child gets it.
        while (!(longClick ? item.isLongClickable() : item.isClickable()) && item instanceof ViewGroup) {
            item = ((ViewGroup) item).getChildAt(0);
        }
        if (longClick) {
            item.performLongClick();
        } else {
            item.performClick();
        }
    }

    /**
     * Depth first: returns the first shown view of the type. A hidden match is skipped, but its
     * children are still searched.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts shown, in view order. */
    public static StringBuilder texts(View view, StringBuilder out) {
        // TextViews that are hidden or empty add nothing. The rest are joined by " | ", parents
        // before children.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** A screenshot of the activity with the dialog shown over it. */
    static File shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        View dialog = view(activity);
        // An activity not yet laid out has size 0, so the bitmap falls back to Host.SIZE square.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth() > 0 ? root.getWidth() : Host.SIZE,
                root.getHeight() > 0 ? root.getHeight() : Host.SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != root) {
            // The dialog is drawn centred over the activity. For example, a 320 px bitmap and a
            // 280 px dialog give an offset of 20.
            canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // The name looks like "name-03-MainActivity", the step number padded to two digits by
        // run().
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
