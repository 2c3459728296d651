package framework.core.task;

import java.util.concurrent.Callable;

import kit.task.AsyncTask;

/**
 * A piece of work together with its parameters, to be called once.
 */
public class RequestCall<P, R> implements Callable<R> {

    public final AsyncTask<P, R> task;
    public final P params;

    public RequestCall(AsyncTask<P, R> task, P params) {
        this.task = task;
        this.params = params;
    }

    @Override
    public R call() throws Exception {
        // Runs on the caller's thread, and exceptions from the work pass straight through.
        return task.doWork(params);
    }
}
