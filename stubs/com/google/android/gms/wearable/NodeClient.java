// Stand-in for com.google.android.gms.wearable.NodeClient (play-services-wearable, not served):
// asks the data layer (see DataLayer) which nodes are connected.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class NodeClient {

    NodeClient() {
    }

    /** The nodes connected now; empty while no phone is attached. */
    public Task<List<Node>> getConnectedNodes() {
        // Completes at once, unlike the real asynchronous call.
        return Tasks.forResult(DataLayer.connectedNodes());
    }
}
