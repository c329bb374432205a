// Part of the stand-in for play-services-wearable (not served): the wearable network as this
// device sees it, kept in this process. No node is connected until a caller (a test, or the host
// playing the phone) connects one with connectNode; its capabilities, peer and message events then
// reach the capability listeners and the live WearableListenerServices, posted to the main thread
// as the real data layer delivers its listener callbacks.
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the simulated network in static maps guarded by one lock, so every client and service in
 * the process sees the same nodes and capabilities. Each event method changes or reads that state
 * under the lock and copies the listener and service lists there. It then posts the callbacks
 * outside the lock, so a callback that registers or unregisters does not disturb the loop already
 * running. A capability change recomputes the whole set of nodes offering that name and hands it
 * to the matching registrations and to every registered service. Disconnecting a node that is not
 * connected fires nothing.
 */
public final class DataLayer {

    private static final Object lock = new Object();
    /** Connected nodes by id, with the capabilities each offers. */
    private static final Map<String, Set<String>> capabilitiesByNode = new LinkedHashMap<>();
    private static final Map<String, Node> nodes = new LinkedHashMap<>();
    private static final List<Registration> capabilityListeners = new ArrayList<>();
    private static final List<WearableListenerService> services = new ArrayList<>();

    private DataLayer() {
    }

    /** A node (the phone, say) joins the network, offering the named capabilities. */
    public static void connectNode(Node node, String... capabilities) {
        synchronized (lock) {
            nodes.put(node.getId(), node);
            capabilitiesByNode.put(node.getId(), new LinkedHashSet<>(Arrays.asList(capabilities)));
        }
        for (WearableListenerService service : services()) {
            post(() -> service.onPeerConnected(node));
        }
        for (String capability : capabilities) {
            capabilityChanged(capability);
        }
    }

    /** The node leaves the network; its capabilities go with it. */
    public static void disconnectNode(Node node) {
        Set<String> capabilities;
        synchronized (lock) {
            nodes.remove(node.getId());
            capabilities = capabilitiesByNode.remove(node.getId());
        }
        if (capabilities == null) {
            return;
        }
        for (WearableListenerService service : services()) {
            post(() -> service.onPeerDisconnected(node));
        }
        for (String capability : capabilities) {
            capabilityChanged(capability);
        }
    }

    /** A connected node sends a message to this device. */
    public static void sendMessage(String sourceNodeId, String path, byte[] data) {
        MessageEvent event = new Message(sourceNodeId, path, data);
        for (WearableListenerService service : services()) {
            post(() -> service.onMessageReceived(event));
        }
    }

    static List<Node> connectedNodes() {
        synchronized (lock) {
            return new ArrayList<>(nodes.values());
        }
    }

    static void addCapabilityListener(CapabilityClient.OnCapabilityChangedListener listener,
                                      Uri uri, int filterType) {
        synchronized (lock) {
            capabilityListeners.add(new Registration(listener, uri, filterType));
        }
    }

    static boolean removeCapabilityListener(CapabilityClient.OnCapabilityChangedListener listener) {
        synchronized (lock) {
            return capabilityListeners.removeIf(registration -> registration.listener == listener);
        }
    }

    static void register(WearableListenerService service) {
        synchronized (lock) {
            services.add(service);
        }
    }

    static void unregister(WearableListenerService service) {
        synchronized (lock) {
            services.remove(service);
        }
    }

    private static List<WearableListenerService> services() {
        synchronized (lock) {
            return new ArrayList<>(services);
        }
    }

    private static void capabilityChanged(String capability) {
        Capability info;
        List<Registration> registrations;
        synchronized (lock) {
            Set<Node> offering = new LinkedHashSet<>();
            for (Map.Entry<String, Set<String>> entry : capabilitiesByNode.entrySet()) {
                if (entry.getValue().contains(capability)) {
                    offering.add(nodes.get(entry.getKey()));
                }
            }
            info = new Capability(capability, offering);
            registrations = new ArrayList<>(capabilityListeners);
        }
        for (Registration registration : registrations) {
            if (registration.matches(capability)) {
                post(() -> registration.listener.onCapabilityChanged(info));
            }
        }
        for (WearableListenerService service : services()) {
            post(() -> service.onCapabilityChanged(info));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A listener and the capability URI it was added for. */
    private static final class Registration {
        final CapabilityClient.OnCapabilityChangedListener listener;
        final Uri uri;
        final int filterType;

        Registration(CapabilityClient.OnCapabilityChangedListener listener, Uri uri, int filterType) {
            this.listener = listener;
            this.uri = uri;
            this.filterType = filterType;
        }

        /** A capability's URI is wear://STAR/NAME. */
        boolean matches(String capability) {
            if (!"wear".equals(uri.getScheme())) {
                return false;
            }
            String authority = uri.getAuthority();
            if (authority != null && !authority.isEmpty() && !"*".equals(authority)) {
                return false;
            }
            String path = uri.getPath();
            if (path == null || path.isEmpty()) {
                return filterType == CapabilityClient.FILTER_PREFIX;
            }
            String capabilityPath = "/" + capability;
            return filterType == CapabilityClient.FILTER_PREFIX
                    ? capabilityPath.startsWith(path)
                    : capabilityPath.equals(path);
        }
    }

    private static final class Capability implements CapabilityInfo {
        private final String name;
        private final Set<Node> nodes;

        Capability(String name, Set<Node> nodes) {
            this.name = name;
            this.nodes = Collections.unmodifiableSet(nodes);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Set<Node> getNodes() {
            return nodes;
        }

        @Override
        public String toString() {
            return "CapabilityInfo{" + name + ", " + nodes.size() + " node(s)}";
        }
    }

    private static final class Message implements MessageEvent {
        private final String sourceNodeId;
        private final String path;
        private final byte[] data;

        Message(String sourceNodeId, String path, byte[] data) {
            this.sourceNodeId = sourceNodeId;
            this.path = path;
            this.data = data;
        }

        @Override
        public int getRequestId() {
            return 0;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String getSourceNodeId() {
            return sourceNodeId;
        }
    }
}
