package framework.core.task;

import framework.core.activity.BaseActivity;
import framework.mvp.util.func.ErrorHandler;
import kit.task.AsyncTask;

/**
 * One run of a piece of work for a page: its callback hears the outcome, unless the page is gone
 * by then and the task was bound to it.
 */
public class Task {

    public final AsyncTask work;
    public final BaseActivity host;
    public final boolean boundToHost;
    /**
     * An AsyncTask runs only once, so each Task can be executed at most once.
     */
    public final ExecAsyncTask asyncTask = new ExecAsyncTask(this);
    public Object tag;
    public Object args;
    public TaskCallback callback;
    public ErrorHandler failureCallback;

    public Task(AsyncTask work, BaseActivity host, boolean boundToHost) {
        this.work = work;
        this.host = host;
        this.boundToHost = boundToHost;
    }

    public Task tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Task callback(TaskCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Hears errors before the callback; when it handles one, the callback does not. */
    public void setFailureCallback(ErrorHandler failureCallback) {
        this.failureCallback = failureCallback;
    }

    public void setArgs(Object args) {
        this.args = args;
    }

    void deliver(Object result, Throwable error) {
        // A bound task drops its outcome once the activity is destroyed. With no activity set, the
        // outcome is still delivered.
        if (boundToHost && host.activity != null && host.activity.isDestroyed()) {
            return;
        }
        // When the handler returns non-null it has taken the error, and the callback hears
        // nothing.
        if (error != null && failureCallback != null && failureCallback.handle(error) != null) {
            return;
        }
        // With no callback set, the outcome is dropped.
        if (callback != null) {
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onSuccess(result);
            }
        }
    }
}
