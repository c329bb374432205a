// Stand-in for com.google.android.gms.wearable.WearableListenerService (play-services-wearable,
// not served): a service that hears data-layer events. While it exists (from onCreate to
// onDestroy) the in-process data layer (see DataLayer) hands it peer, capability and message
// events on the main thread.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WearableListenerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Unlike the real service, events come on the main thread.
        DataLayer.register(this);
    }

    @Override
    public void onDestroy() {
        DataLayer.unregister(this);
        super.onDestroy();
    }

    /** Events come straight from the in-process data layer; there is nothing to bind to. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onPeerConnected(Node peer) {
    }

    public void onPeerDisconnected(Node peer) {
    }

    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
    }
}
