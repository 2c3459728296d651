package framework.core.task;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Runs a task's work off the main thread, with the parameters given or else the task's args, and
 * hands the outcome to the task.
 */
public class ExecAsyncTask extends AsyncTask<Object, Void, Object> {

    /** The executor to run on; null for the default one. */
    public Executor executor;
    public final Task task;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask makes the write visible
     * between the two.
     */
    private Throwable error;

    public ExecAsyncTask(Task task) {
        this.task = task;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // Only the first parameter is used. With none, the task's args are used.
            return task.work.doWork(params != null && params.length > 0 ? params[0] : task.args);
        } catch (Throwable t) {
            // Every Throwable is caught, errors included, so the task always hears an outcome.
            error = t;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the main thread.
        task.deliver(result, error);
    }
}
