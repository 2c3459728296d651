package framework.core.task;

/**
 * The outcome of a task, on the main thread.
 */
public abstract class TaskCallback {
    public abstract void onSuccess(Object result);

    /**
     * Errors are ignored unless this is overridden.
     */
    public void onError(Throwable error) {
    }
}
