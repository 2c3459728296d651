package lib.common.net.cache;

import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.net.request.Request;

import kit.task.AsyncTask;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import lib.common.util.Json;
import lib.common.util.SpHelper;

/**
 * A server answer kept in memory and in the preferences. Writing with nothing in memory loads a
 * fresh answer first.
 */
public class ResponseCache<T> {

    public static class Memory<T> {
        /**
         * Atomic, so write's background load fills it only when nothing was set in the meantime.
         */
        public final AtomicReference<T> value = new AtomicReference<>();
    }

    public final Memory<T> memory = new Memory<>();
    private final SpHelper prefs;
    private final String name;
    private final Callable<Request<T>> loader;
    private volatile boolean loading;

    public ResponseCache(SpHelper prefs, String name, Class<T> type, Callable<Request<T>> loader) {
        this.prefs = prefs;
        this.name = name;
        this.loader = loader;
        // The saved copy is read only here, once, when the cache is made.
        memory.value.set(Json.fromJson(prefs.sp.getString(prefs.key(name), null), type));
    }

    public void reset(T value) {
        memory.value.set(value);
    }

    /**
     * The work that gives the answer in memory, loading a fresh one into it when there is none; a
     * load that fails gives null.
     */
    public AsyncTask<Object, T> reset() {
        // A failed load leaves memory empty, so the next run tries again.
        return new AsyncTask<Object, T>() {
            @Override
            public T doWork(Object args) {
                T held = memory.value.get();
                if (held == null) {
                    try {
                        held = load();
                    } catch (Exception e) {
                        Log.w("ResponseCache", name + ": " + e);
                        return null;
                    }
                    memory.value.set(held);
                }
                return held;
            }
        };
    }

    /** Persists what is in memory; with nothing there, loads it in the background and then persists it. */
    public void write() {
        T value = memory.value.get();
        if (value != null) {
            // Stored as toString, so T's toString must give text that Json.fromJson reads back.
            prefs.putString(name, value.toString());
            return;
        }
        // The saved copy is removed before any load starts.
        prefs.apply(prefs.sp.edit().remove(prefs.key(name)));
        // A load that is already running is not started again.
        if (loading) {
            return;
        }
        loading = true;
        CustomThreadExecutorProxy.getInstance().runOnAsyncThread(() -> {
            try {
                T loaded = load();
                // A value set in the meantime wins, and the loaded one is then discarded.
                if (memory.value.compareAndSet(null, loaded)) {
                    prefs.putString(name, String.valueOf(loaded));
                }
            } catch (Exception e) {
                Log.w("ResponseCache", name + ": " + e);
            } finally {
                // In finally, so a failed load lets the next write try again.
                loading = false;
            }
        });
    }

    /** A fresh answer from the server, now. */
    public T load() throws Exception {
        // Asks the loader for a new request on every call and runs it on the calling thread.
        return loader.call().execute();
    }
}
