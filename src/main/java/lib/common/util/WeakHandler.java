/*
 * Runs a Runnable after a delay on one background thread shared by every WeakHandler, and the
 * pending messages do not keep the Runnable alive. schedule counts a run and posts an empty
 * message, and handleMessage lowers the count and then runs the target if it still exists.
 */
package lib.common.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs its target later on a shared background thread, holding the target weakly.
 */
public class WeakHandler<T extends Runnable> extends Handler {

    private static HandlerThread thread;

    public final WeakReference<T> target;
    /** Runs scheduled and not run yet. */
    public int pendingCount;

    public WeakHandler(T target) {
        super(backgroundLooper());
        this.target = new WeakReference<>(target);
    }

    /**
     * Synchronized on the class, so the shared thread is created and started only once; getLooper
     * waits until that thread's looper is ready.
     */
    private static synchronized Looper backgroundLooper() {
        if (thread == null) {
            thread = new HandlerThread("weak-handler");
            thread.start();
        }
        return thread.getLooper();
    }

    public synchronized void schedule(long delayMillis) {
        pendingCount++;
        sendEmptyMessageDelayed(0, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (this) {
            if (pendingCount > 0) {
                pendingCount--;
            }
        }
        // If the target has been collected, the message is used up and nothing runs.
        T t = target.get();
        if (t != null) {
            t.run();
        }
    }
}
