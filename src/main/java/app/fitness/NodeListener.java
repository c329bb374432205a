package app.fitness;

import android.os.Handler;

import b.e.a.a.l.a.va;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Tracks which node can serve weather requests and wakes the acquirer when the node set changes.
 */
public class NodeListener implements b.e.a.a.l.b_2.a_2 {
    public final WeatherDataAcquirer acquirer;

    public NodeListener(WeatherDataAcquirer acquirer) {
        this.acquirer = acquirer;
    }

    @Override
    public void a(b.e.a.a.l.c_2 capabilityInfo) {
        Set<b.e.a.a.l.n> connectedNodes =((b.e.a.a.l.a.f_2)capabilityInfo).k();
        b.e.a.a.l.n connectedNode = null;
        // A null set clears the node and returns without posting a message; an empty set leaves
        // the node null but still posts message 101.
        if (connectedNodes == null) {
            acquirer.connectedNode = null;
            return;
        }

        for (b.e.a.a.l.n node : connectedNodes) {
            // first nearby node that is not a cloud node
            if ( ((va)node).d &&  ! ((va)node).b_4.startsWith("cloud") ) {
                connectedNode = node;
                break;
            }
        }

        acquirer.connectedNode = connectedNode;
        Handler handler = acquirer.handler;
        // Message 101 is MSG_HANDLER_WEATHER_DATA_READY; removing before posting collapses a burst
        // of changes into one message one second after the last.
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, TimeUnit.SECONDS.toMillis(1));
    }
}
