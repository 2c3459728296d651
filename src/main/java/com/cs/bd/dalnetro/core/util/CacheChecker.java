package com.cs.bd.dalnetro.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs a check on the main thread, where the ad module lives, and waits for it (at most 3 s).
 */
public class CacheChecker {

    public static void runSync(Runnable check) throws InterruptedException {
        // On the main thread the check runs directly. Posting and then waiting would block the
        // very thread that has to run it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            check.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                check.run();
            } finally {
                // The count goes down in finally, so a check that throws still releases the wait.
                done.countDown();
            }
        });
        // After 3 s this returns whether or not the check has run, and the check may still run
        // later.
        done.await(3, TimeUnit.SECONDS);
    }
}
