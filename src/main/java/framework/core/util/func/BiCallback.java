/*
 * A callback that receives two values in one call.
 */
package framework.core.util.func;

public interface BiCallback<A, B> {
    void onCall(A first, B second);
}
