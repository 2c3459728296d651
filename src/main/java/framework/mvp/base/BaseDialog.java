package framework.mvp.base;

import android.app.Dialog;

import framework.core.activity.BaseActivity;

/**
 * A dialog shown over a page, in the page's activity.
 */
public class BaseDialog extends Dialog {

    public final BaseActivity host;

    public BaseDialog(BaseActivity host, int themeResId) {
        // The page's activity must already be set, since the dialog needs it as its context.
        super(host.activity, themeResId);
        this.host = host;
    }
}
