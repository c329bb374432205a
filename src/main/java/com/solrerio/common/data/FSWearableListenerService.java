/*
 * Declares a Wearable Data Layer listener service whose message, peer and capability callbacks all
 * have empty bodies. Events delivered to it therefore cause no action.
 */
package com.solrerio.common.data;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

public class FSWearableListenerService extends WearableListenerService {
    public FSWearableListenerService() {
        FSWearableListenerService.class.getSimpleName();
    }

    /**
     * A received message is not read or answered here.
     */
    @Override
    public void onMessageReceived(MessageEvent mVar) {
    }

    @Override
    public void onPeerDisconnected(Node nVar) {
    }

    @Override
    public void onPeerConnected(Node nVar) {
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo buffer) {
    }
}
