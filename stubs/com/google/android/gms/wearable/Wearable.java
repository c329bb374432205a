// Stand-in for com.google.android.gms.wearable.Wearable (play-services-wearable, not served): the
// entry point to the wearable data layer. All clients share one in-process data layer
// (see DataLayer), which has no phone attached unless a caller connects one.
package com.google.android.gms.wearable;

import android.content.Context;

public class Wearable {

    private Wearable() {
    }

    /**
     * The context is ignored here.
     */
    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient();
    }
}
