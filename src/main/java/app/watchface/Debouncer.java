package app.watchface;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Service for issuing debounced callbacks.
 */
public class Debouncer<T> {

    public interface Callback<T> {
        void onDebounced(T value);
    }

    public final Callback<T> callback;
    public final int delayMs;
    /**
     * One scheduler thread runs every task and reschedule, so callbacks never run concurrently
     * with one another.
     */
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    public final ConcurrentHashMap<T, DebounceTask> pending = new ConcurrentHashMap<>();

    public boolean enabled = true;

    /**
     * Creates a debouncer that delays each callback by {@code delayMs} milliseconds on a
     * single scheduler thread.
     */
    public Debouncer(Callback<T> callback, int delayMs) {
        this.callback = callback;
        this.delayMs = delayMs;
    }

    /**
     * Issues a call to the supplied callback after the delay, extending the delay when a call
     * for the same value is still pending.
     *
     * <p>Only one callback per given value will be issued over a given window.
     */
    public void debounce(T value) {
        DebounceTask task = new DebounceTask(value);
        DebounceTask existing;
        do {
            // A finished task may still be in the map until it removes itself; its extendDeadline
            // returns false, so the loop retries until our task is inserted or a live one is
            // extended.
            existing = pending.putIfAbsent(value, task);
            if (existing == null) {
                // Only a newly inserted task is scheduled; later calls for the same value just
                // push its deadline.
                executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
            }
        } while (existing != null && !existing.extendDeadline());
    }

    /**
     * Represents a single debounce task, whose callback will be delayed until {@link #deadline}.
     *
     * <p>Once the debounce task's callback has executed, its deadline is set negative so that
     * it is not extended again.
     */
    private class DebounceTask implements Runnable {
        public final T key;
        public final Object lock = new Object();
        /**
         * A negative value marks the task finished; reads and writes happen under lock.
         */
        public long deadline;

        /**
         * Set {@link #deadline} to {@code delayMs} into the future. Returns {@code false} when
         * the task is finished (and has a negative deadline).
         */
        public boolean extendDeadline() {
            synchronized (lock) {
                if (deadline < 0) {
                    return false;
                }
                deadline = System.currentTimeMillis() + delayMs;
                return true;
            }
        }

        public DebounceTask(T key) {
            this.key = key;
            extendDeadline();
        }

        @Override
        public void run() {
            synchronized (lock) {
                long now = System.currentTimeMillis();
                long remaining = deadline - now;
                // Example: delay 500, scheduled at t=0 and extended at t=300 to 800. The run at
                // t=500 sees 300 remaining and reschedules.
                if (remaining > 0) {
                    /** Still awaiting expiry, retry after deadline is expected to expire. */
                    executor.schedule(this, remaining, TimeUnit.MILLISECONDS);
                } else {
                    /** Expired, invoke callback and flag as complete. */
                    deadline = -1;
                    try {
                        // When disabled, the callback is skipped but the entry is still removed,
                        // so a later debounce starts fresh.
                        if (enabled) {
                            callback.onDebounced(key);
                        }
                    } finally {
                        /** Should always attempt to remove value. */
                        pending.remove(key);
                    }
                }
            }
        }
    }
}
