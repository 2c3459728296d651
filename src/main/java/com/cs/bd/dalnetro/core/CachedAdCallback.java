package com.cs.bd.dalnetro.core;

import lib.common.ad.AdHelper;

/**
 * Finds whether a rewarded ad is loaded; the answer goes to holder[0].
 */
public class CachedAdCallback implements Runnable {

    public final DalneTroCore core;
    /**
     * An array lets the result leave the runnable; the caller reads holder[0] after run.
     */
    public final boolean[] holder;

    public CachedAdCallback(DalneTroCore core, boolean[] holder) {
        this.core = core;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder[0] = AdHelper.getInstance().hasCachedAd();
    }
}
