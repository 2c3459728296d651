package framework.mvp.util.func;

/**
 * Returning null leaves the error to the next in line, as Task and DataFun do.
 */
public interface ErrorHandler {
    /** @return non-null when the error was handled here */
    Object handle(Object error);
}
