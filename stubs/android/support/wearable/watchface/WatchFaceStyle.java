/*
 * Stand-in for the Wear support library's WatchFaceStyle (not served by any registry): the
 * settings a face hands to the watch's system with setWatchFaceStyle, kept for the host to read.
 */
package android.support.wearable.watchface;

import android.app.Service;
import android.content.ComponentName;

/**
 * Only four settings are kept here; the library's builder offers more, such as card peek mode and
 * hotword-indicator gravity, which this stub leaves out.
 */
public class WatchFaceStyle {
    public static final int PROTECT_STATUS_BAR = 1;
    public static final int PROTECT_HOTWORD_INDICATOR = 2;

    private final ComponentName component;
    private final int statusBarGravity;
    private final boolean acceptsTapEvents;
    private final int viewProtectionMode;

    private WatchFaceStyle(Builder builder) {
        component = builder.component;
        statusBarGravity = builder.statusBarGravity;
        acceptsTapEvents = builder.acceptsTapEvents;
        viewProtectionMode = builder.viewProtectionMode;
    }

    public ComponentName getComponent() {
        return component;
    }

    public int getStatusBarGravity() {
        return statusBarGravity;
    }

    public boolean getAcceptsTapEvents() {
        return acceptsTapEvents;
    }

    public int getViewProtectionMode() {
        return viewProtectionMode;
    }

    @Override
    public String toString() {
        return "WatchFaceStyle{component=" + component + ", statusBarGravity=" + statusBarGravity
                + ", acceptsTapEvents=" + acceptsTapEvents + ", viewProtectionMode=" + viewProtectionMode + "}";
    }

    public static class Builder {
        private final ComponentName component;
        private int statusBarGravity;
        private boolean acceptsTapEvents;
        private int viewProtectionMode;

        public Builder(Service service) {
            component = new ComponentName(service, service.getClass());
        }

        public Builder setStatusBarGravity(int statusBarGravity) {
            this.statusBarGravity = statusBarGravity;
            return this;
        }

        public Builder setAcceptsTapEvents(boolean acceptsTapEvents) {
            this.acceptsTapEvents = acceptsTapEvents;
            return this;
        }

        public Builder setViewProtectionMode(int viewProtectionMode) {
            this.viewProtectionMode = viewProtectionMode;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(this);
        }
    }
}
