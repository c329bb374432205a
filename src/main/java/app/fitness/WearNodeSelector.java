/*
 * Finds a connected wearable node. getConnectedNode makes sure the client is connected, waiting up
 * to one second, then blocks on the list of connected nodes and passes it to selectNode.
 * selectNode picks the first nearby node whose display name does not start with "cloud". configure
 * adds no API, and onConnected does nothing.
 */
package app.fitness;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class WearNodeSelector extends ConnectionBase
        implements DelayedHandler.MessageListener {

    public static WearNodeSelector instance;

    @Override
    public GoogleApiClient.Builder configure(GoogleApiClient.Builder apiClientBuilder) {
        // No API is added, so a client built from this builder has only what the base class
        // registers.
        return apiClientBuilder;
    }

    public WearNodeSelector(Context context) {
        new WeakReference<>(context);
    }

    /**
     * Creates the shared selector on the first call; later calls keep it.
     */
    public static void configure(Context context) {
        if (instance == null) {
            instance = new WearNodeSelector(context);
        }
    }

    /** Returns the first node that is not a cloud node and is nearby, or null. */
    public final Node selectNode(final List<Node> results) {
        // For nodes [cloud-x nearby, watch far, watch2 nearby] the result is watch2. An empty or
        // null list gives null.
        Node selectedResult = null;
        if (results != null && results.size() > 0) {
            for (Node result : results) {
                if (!result.getDisplayName().startsWith("cloud") && result.isNearby()) {
                    selectedResult = result;
                    break;
                }
            }
        }
        return selectedResult;
    }

    // Blocks until the client is connected (up to 1 s) and the connected nodes are known.
    public Node getConnectedNode(final Context context) {
        boolean gapiIsConnected = false;
        // With a null client no connection can be made, so the method returns null.
        if (client == null) {
            // no client: not connected
        }
        else if (client.isConnected()) {
            gapiIsConnected = true;
        }
        else {
            try {
                gapiIsConnected = client
                        .blockingConnect(1000L, TimeUnit.MILLISECONDS)
                        .isSuccess();
            }
            catch (Exception x) {
                // A failed or thrown connect leaves the flag false, so null is returned.
                x.printStackTrace();
            }
        }

        if (!gapiIsConnected) {
            return null;
        }

        // The node client comes from the context argument, and Tasks.await blocks the calling
        // thread until the list arrives.
        Task<List<Node>> af = Wearable.getNodeClient(context).getConnectedNodes();
        try {
            return selectNode(Tasks.await(af));
        } catch (ExecutionException exception) {
            Log.e(tag, "blockGetConnectedNodes: Task failed: " + exception);
        } catch (InterruptedException exception) {
            Log.e(tag, "blockGetConnectedNodes: Interrupt occurred: " + exception);
        }
        return null;
    }

    @Override
    public void onMessage(int what) {
        // Logs the id in hex, so 100 appears as "64".
        String whatHex = String.format("%x", what);
        Log.w(tag, "WearInfo: timeout from " + whatHex);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }
}
