/*
 * Stand-in for the part of the watch's system that holds complications (not in any library): which
 * provider is chosen for which (watch face, complication slot) and which watch-face engines are
 * live, so that data a provider sends through its ComplicationManager reaches the faces. A default
 * provider set by a face counts as chosen until a choice is made in the provider chooser. The
 * provider-side complication id is the face's slot id. Data is handed to the faces on the main
 * looper, as the system's binder calls are.
 */
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ComplicationRegistry {
    private static final Map<WatchFaceService.Engine, ComponentName> engines = new LinkedHashMap<>();
    private static final Map<String, Choice> choices = new LinkedHashMap<>();

    private ComplicationRegistry() {
    }

    /** A provider chosen for a slot: an app provider, a system provider, or none ("empty"). */
    public static final class Choice {
        /** The provider service, or null for a system provider or "empty". */
        public final ComponentName provider;
        /** The system provider id, or -1. */
        public final int systemProvider;
        public final int type;
        public final boolean chosenByUser;

        private Choice(ComponentName provider, int systemProvider, int type, boolean chosenByUser) {
            this.provider = provider;
            this.systemProvider = systemProvider;
            this.type = type;
            this.chosenByUser = chosenByUser;
        }

        public static Choice ofProvider(ComponentName provider, int type, boolean chosenByUser) {
            return new Choice(provider, -1, type, chosenByUser);
        }

        public static Choice ofSystemProvider(int systemProvider, int type, boolean chosenByUser) {
            return new Choice(null, systemProvider, type, chosenByUser);
        }

        @Override
        public String toString() {
            String who = provider != null ? provider.flattenToShortString()
                    : systemProvider >= 0 ? "system provider " + systemProvider : "empty";
            return who + " (type " + type + (chosenByUser ? ", chosen" : ", default") + ")";
        }
    }

    private static String key(ComponentName watchFace, int watchFaceComplicationId) {
        return watchFace.flattenToString() + "#" + watchFaceComplicationId;
    }

    /** Forgets all engines and choices, as a freshly started watch would (for a new host run). */
    public static synchronized void reset() {
        engines.clear();
        choices.clear();
    }

    public static synchronized void addEngine(WatchFaceService.Engine engine, ComponentName watchFace) {
        engines.put(engine, watchFace);
    }

    public static synchronized void removeEngine(WatchFaceService.Engine engine) {
        engines.remove(engine);
    }

    public static synchronized List<WatchFaceService.Engine> getEngines() {
        return new ArrayList<>(engines.keySet());
    }

    /** A face's default applies unless a provider was chosen for the slot in the chooser. */
    public static synchronized void setDefault(ComponentName watchFace, int watchFaceComplicationId, Choice choice) {
        Choice current = choices.get(key(watchFace, watchFaceComplicationId));
        if (current == null || !current.chosenByUser) {
            choices.put(key(watchFace, watchFaceComplicationId), choice);
        }
    }

    public static synchronized void choose(ComponentName watchFace, int watchFaceComplicationId, ComponentName provider, int type) {
        choices.put(key(watchFace, watchFaceComplicationId), Choice.ofProvider(provider, type, true));
    }

    /** The provider in effect for a slot, or null when the slot has none. */
    public static synchronized Choice getChoice(ComponentName watchFace, int watchFaceComplicationId) {
        return choices.get(key(watchFace, watchFaceComplicationId));
    }

    /** Slots of live faces that are active and have the provider chosen, as slot id to type. */
    public static synchronized Map<Integer, Integer> getActiveSlotsFor(ComponentName provider) {
        Map<Integer, Integer> slots = new LinkedHashMap<>();
        for (Map.Entry<WatchFaceService.Engine, ComponentName> entry : engines.entrySet()) {
            for (int id : entry.getKey().getActiveComplications()) {
                Choice choice = choices.get(key(entry.getValue(), id));
                if (choice != null && provider.equals(choice.provider)) {
                    slots.put(id, choice.type);
                }
            }
        }
        return slots;
    }

    /** Hands the provider's data to every live face that has the slot active with this provider. */
    static void deliver(ComponentName provider, final int complicationId, final ComplicationData data) {
        List<WatchFaceService.Engine> targets = new ArrayList<>();
        synchronized (ComplicationRegistry.class) {
            for (Map.Entry<WatchFaceService.Engine, ComponentName> entry : engines.entrySet()) {
                Choice choice = choices.get(key(entry.getValue(), complicationId));
                if (choice != null && provider.equals(choice.provider)
                        && contains(entry.getKey().getActiveComplications(), complicationId)) {
                    targets.add(entry.getKey());
                }
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (final WatchFaceService.Engine engine : targets) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    engine.dispatchComplicationData(complicationId, data);
                }
            });
        }
    }

    private static boolean contains(int[] ids, int id) {
        for (int each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }

    /** What the system tells about an app's provider service, from the package manager. */
    static ComplicationProviderInfo providerInfo(Context context, ComponentName provider) {
        PackageManager pm = context.getPackageManager();
        String appName = null;
        String providerName = provider.getClassName();
        Icon providerIcon = null;
        try {
            ApplicationInfo app = pm.getApplicationInfo(provider.getPackageName(), 0);
            appName = String.valueOf(pm.getApplicationLabel(app));
        } catch (PackageManager.NameNotFoundException e) {
            appName = provider.getPackageName();
        }
        try {
            ServiceInfo service = pm.getServiceInfo(provider, 0);
            providerName = String.valueOf(service.loadLabel(pm));
            if (service.getIconResource() != 0) {
                providerIcon = Icon.createWithResource(provider.getPackageName(), service.getIconResource());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not declared in the manifest: named by its class.
        }
        return new ComplicationProviderInfo(appName, providerName, providerIcon);
    }
}
