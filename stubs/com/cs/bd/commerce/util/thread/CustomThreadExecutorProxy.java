/* Stand-in for the maker's thread helper (com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy):
 * a background pool and the main thread. */
package com.cs.bd.commerce.util.thread;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomThreadExecutorProxy {
    private static final CustomThreadExecutorProxy instance = new CustomThreadExecutorProxy();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static CustomThreadExecutorProxy getInstance() {
        return instance;
    }

    public void runOnAsyncThread(Runnable task) {
        pool.execute(task);
    }

    public void runOnMainThread(Runnable task) {
        main.post(task);
    }

    public void runOnMainThread(Runnable task, long delayMillis) {
        main.postDelayed(task, delayMillis);
    }
}
