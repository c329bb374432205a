// Stand-in for com.google.android.gms.wearable.CapabilityClient (play-services-wearable, not
// served): registers listeners that the data layer (see DataLayer) tells when the set of nodes
// offering a capability changes.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CapabilityClient {

    /** Filter types of a capability URI: the path must match exactly, or only begin with it. */
    public static final int FILTER_LITERAL = 0;
    public static final int FILTER_PREFIX = 1;

    public interface OnCapabilityChangedListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }

    CapabilityClient() {
    }

    /**
     * Tells the listener about changes of every capability whose URI, wear://STAR/NAME, matches
     * the given URI (literally or as a prefix, by filterType).
     */
    public Task<Void> addListener(OnCapabilityChangedListener listener, Uri uri, int filterType) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        if (uri == null) {
            throw new NullPointerException("uri must not be null");
        }
        if (filterType != FILTER_LITERAL && filterType != FILTER_PREFIX) {
            throw new IllegalArgumentException("invalid filter type");
        }
        DataLayer.addCapabilityListener(listener, uri, filterType);
        // The task is already complete on return. The library's task completes only once the data
        // layer has taken the registration.
        return Tasks.forResult(null);
    }

    /** Removes every registration of the listener; true when there was one. */
    public Task<Boolean> removeListener(OnCapabilityChangedListener listener) {
        return Tasks.forResult(DataLayer.removeCapabilityListener(listener));
    }
}
