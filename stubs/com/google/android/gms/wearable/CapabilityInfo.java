// Stand-in for com.google.android.gms.wearable.CapabilityInfo (play-services-wearable, not
// served): a capability name and the connected nodes that offer it.
package com.google.android.gms.wearable;

import java.util.Set;

public interface CapabilityInfo {
    String getName();

    Set<Node> getNodes();
}
