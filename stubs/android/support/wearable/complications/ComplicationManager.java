/*
 * Stand-in for the Wear support library's ComplicationManager (not served by any registry): what a
 * complication provider sends its data through. Data goes to the faces that have the provider
 * chosen for that slot (see ComplicationRegistry); each call is also kept for the host to read.
 */
package android.support.wearable.complications;

import android.content.ComponentName;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ComplicationManager {
    private final ComponentName provider;
    private final Map<Integer, ComplicationData> sentData = new LinkedHashMap<>();
    private final Set<Integer> noUpdateRequired = new HashSet<>();

    /** Made by the system side (ComplicationProviderService) for one provider. */
    public ComplicationManager(ComponentName provider) {
        this.provider = provider;
    }

    public void updateComplicationData(int complicationId, ComplicationData data) {
        synchronized (this) {
            sentData.put(complicationId, data);
            noUpdateRequired.remove(complicationId);
        }
        ComplicationRegistry.deliver(provider, complicationId, data);
    }

    public synchronized void noUpdateRequired(int complicationId) {
        noUpdateRequired.add(complicationId);
    }

    // ---- Read back by the host ----

    public ComponentName getProvider() {
        return provider;
    }

    /** The last data sent for the complication, or null. */
    public synchronized ComplicationData getSentData(int complicationId) {
        return sentData.get(complicationId);
    }

    /** Whether the last answer for the complication was noUpdateRequired. */
    public synchronized boolean isNoUpdateRequired(int complicationId) {
        return noUpdateRequired.contains(complicationId);
    }
}
