// Stand-in for com.google.android.gms.wearable.Node (play-services-wearable, not served): a device
// of the wearable network, e.g. the paired phone, or the "cloud" node.
package com.google.android.gms.wearable;

public interface Node {
    String getDisplayName();

    String getId();

    /** Whether the node is directly connected to this device (not only through the cloud). */
    boolean isNearby();
}
