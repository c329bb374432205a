// Stand-in for com.google.android.gms.wearable.MessageEvent (play-services-wearable, not served):
// a message another node sent to this device.
package com.google.android.gms.wearable;

public interface MessageEvent {
    int getRequestId();

    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
