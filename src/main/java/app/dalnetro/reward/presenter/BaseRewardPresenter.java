package app.dalnetro.reward.presenter;

import android.content.Context;
import android.os.Bundle;

import lib.client.core.module.main.app.base.DataFun;

/**
 * A reward page's presenter: its log tag and its page's context.
 */
public class BaseRewardPresenter extends DataFun {

    /**
     * getClass() gives the runtime class, so each subclass logs under its own simple name.
     */
    public final String tag = getClass().getSimpleName();
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the host only here, so the context is null until onCreate has run.
        context = host.context;
    }
}
