/*
 * Tracks Wi-Fi connectivity through one lazily created shared receiver, which the acquirer
 * registers with wifiFilter after a failed fetch. Each connectivity broadcast posts a debounced
 * wifi-changed message to the acquirer's handler and records the latest Wi-Fi detailed state.
 * isDisconnected and the handler read that recorded state, while isWifiConnected queries the
 * connectivity manager live.
 */
package app.fitness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import app.watchface.util.Strings;

public class WifiReceiver extends BroadcastReceiver
{
    /*
     * Receives Wi-Fi connectivity changes.
     */

    public static WifiReceiver instance;
    /**
     * Holds the application context, so the shared instance does not keep a shorter-lived context
     * alive.
     */
    public Context context;
    public WifiChangeListener listener;
    public ConnectivityManager connectivityManager;
    public IntentFilter wifiFilter;
    public NetworkInfo.DetailedState lastState;

    public WifiReceiver(Context context) {
        this.context = context.getApplicationContext();
        connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // registered only when needed
        wifiFilter = new IntentFilter();
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Builds the instance on the first call; later calls return it and ignore their context
     * argument.
     */
    public static WifiReceiver getInstance(Context context) {
        if (instance == null){
            instance = new WifiReceiver(context);
        }
        return instance;
    }

    public boolean isDisconnected() {
        // True only after a broadcast recorded DISCONNECTED; before any broadcast lastState is
        // null and this reports false.
        return lastState != null && lastState == NetworkInfo.DetailedState.DISCONNECTED;
    }

    public boolean isWifiConnected() {
        NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return netInfo != null && netInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED;
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; ignoring it
     * lets unsubscribe call this whether or not a failed fetch ever registered the receiver.
     */
    public void unregister() {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {

        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // BroadcastReceiver

    @Override
    public void onReceive( Context context, Intent intent ) {
        if (intent.getAction().equalsIgnoreCase( ConnectivityManager.CONNECTIVITY_ACTION )) {
            NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo == null) {
                return;
            }
            NetworkInfo.DetailedState state = netInfo.getDetailedState();

            if (listener != null) {
                // tell the acquirer something changed, and let it decide after the state settles
                Handler handler = ((WifiChangeForwarder) listener).acquirer.handler;
                handler.removeMessages(100);
                handler.sendEmptyMessageDelayed(100, 1000L);
            }

            // The handler message is already posted, so even a repeated state triggers a re-check;
            // only the stored state and the log skip duplicates.
            if (lastState != null) {
                if (lastState == state) {
                    return;
                }
            }

            lastState = state;
            Log.i( "WifiManager", Strings.newStringBuilder("- wifi: ").append(lastState.toString()).toString());
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // WifiChangeListener

    // must defer timer action until WifiReceiver has some kind of notification
    // ready. It doesn't matter if it’s connected or not, we just need to give
    // some time for things to settle because the notifications are not necessarily
    // reliable.

    public interface WifiChangeListener {
    }
}
