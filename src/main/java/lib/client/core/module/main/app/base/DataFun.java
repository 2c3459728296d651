package lib.client.core.module.main.app.base;

import android.app.Dialog;

import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.util.RecallLogger;

import java.util.concurrent.Callable;

import framework.mvp.util.func.Callback;
import framework.mvp.util.func.ErrorHandler;

/**
 * A fun that loads data: it runs requests (or any call) off the main thread and hands their
 * result, or their error, back on it while the page lives.
 */
public class DataFun extends ViewFun {

    /**
     * @param showLoading shows a loading dialog until the answer comes
     * @param cancelable  lets back close that dialog, and the answer is then dropped
     * @param onError     hears the error; one it does not handle is only logged
     */
    public <T> void request(final Callable<T> request, boolean showLoading, boolean cancelable,
                            final Callback<T> onSuccess, final ErrorHandler onError) {
        // Needs host.activity, and showing a dialog must happen on the main thread.
        final Dialog loading = showLoading ? new Dialog(host.activity) : null;
        if (loading != null) {
            loading.setContentView(R.layout.ld_dialog_loading);
            loading.setCancelable(cancelable);
            loading.show();
        }
        CustomThreadExecutorProxy.getInstance().runOnAsyncThread(() -> {
            T result = null;
            Throwable failure = null;
            try {
                result = request.call();
            } catch (Throwable t) {
                failure = t;
            }
            final T answer = result;
            final Throwable error = failure;
            CustomThreadExecutorProxy.getInstance().runOnMainThread(() -> {
                // A dialog no longer showing means back closed it, so the answer is dropped. A
                // destroyed page drops it too, without dismissing the dialog.
                if (host.activity.isDestroyed() || loading != null && !loading.isShowing()) {
                    return;
                }
                if (loading != null) {
                    loading.dismiss();
                }
                if (error == null) {
                    // onSuccess must not be null; onError may be null.
                    onSuccess.call(answer);
                } else if (onError == null || onError.handle(error) == null) {
                    RecallLogger.warn("DataFun", "request: ", error);
                }
            });
        });
    }

    public <T> void sendRequest(Callable<T> request, Callback<T> onSuccess, ErrorHandler onError) {
        // With no dialog, the answer is dropped only when the page is destroyed.
        request(request, false, false, onSuccess, onError);
    }
}
