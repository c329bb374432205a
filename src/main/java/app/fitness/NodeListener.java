/*
 * Reacts to Wear capability changes by storing the first nearby node whose display name does not
 * start with cloud, or null, on the shared acquirer. It then queues a debounced data-ready message
 * on the acquirer's handler.
 */
package app.fitness;

import android.os.Handler;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class NodeListener implements CapabilityClient.OnCapabilityChangedListener {
    public final WeatherDataAcquirer acquirer;

    public NodeListener(WeatherDataAcquirer acquirer) {
        this.acquirer = acquirer;
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        Set<Node> connectedNodes = capabilityInfo.getNodes();
        Node connectedNode = null;
        // A null node set clears the node and returns without posting any message.
        if (connectedNodes == null) {
            acquirer.connectedNode = null;
            return;
        }

        for (Node node : connectedNodes) {
            // first nearby node that is not a cloud node
            if ( node.isNearby() &&  ! node.getDisplayName().startsWith("cloud") ) {
                connectedNode = node;
                break;
            }
        }

        acquirer.connectedNode = connectedNode;
        Handler handler = acquirer.handler;
        // Removing the pending 101 first means a burst of changes yields one message, one second
        // after the last. The handler treats it as its data-ready case.
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, TimeUnit.SECONDS.toMillis(1));
    }
}
