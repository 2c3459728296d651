/*
 * A callback that receives one value, such as a request's result.
 */
package framework.mvp.util.func;

public interface Callback<T> {
    void call(T value);
}
