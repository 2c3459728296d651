package kit.task;

/**
 * A piece of work done off the main thread: from its parameters to its result.
 */
public abstract class AsyncTask<Params, Result> {
    public abstract Result doWork(Params params) throws Exception;
}
