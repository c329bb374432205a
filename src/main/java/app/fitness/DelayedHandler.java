/*
 * Delivers delayed message ids to a listener held through a weak reference, so a pending message
 * does not keep the listener alive. Once the listener is collected, its messages are dropped.
 */
package app.fitness;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DelayedHandler<T extends DelayedHandler.MessageListener> extends Handler {

    public interface MessageListener {
        void onMessage(int msg);
    }

    public WeakReference<T> listenerRef = null;

    /**
     * Uses the no-argument Handler constructor, so the handler binds to the Looper of the thread
     * that creates it.
     */
    public DelayedHandler(T listener) {
        listenerRef = new WeakReference<T>(listener);
    }

    // sends the message only when none with this id is pending
    public void scheduleIfAbsent(int msgId, long delayMs) {
        if (!hasMessages(msgId)) {
            sendEmptyMessageDelayed(msgId, delayMs);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null) {
            listener.onMessage(msg.what);
        }
    }
}
