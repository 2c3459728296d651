package kit.task;

import framework.core.activity.BaseActivity;
import framework.core.task.Task;

/**
 * A piece of work done off the main thread: from its parameters to its result.
 */
public abstract class AsyncTask<Params, Result> {

    public abstract Result doWork(Params params) throws Exception;

    public Binder create() {
        return new Binder();
    }

    /**
     * An inner class, so every Task it binds keeps the AsyncTask instance that made the Binder.
     */
    public class Binder {
        /** A run of this work for the page; bound, its outcome is dropped once the page is gone. */
        public Task bind(BaseActivity host, boolean boundToHost) {
            return new Task(AsyncTask.this, host, boundToHost);
        }
    }
}
