/* Stand-in for AppLovin MAX's banner view (com.applovin.mediation.ads.MaxAdView). */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    public boolean autoRefresh = true;
    public boolean destroyed;

    /**
     * AppLovin's constructor also needs an ad unit id; this one doesn't.
     */
    public MaxAdView(Context context) {
        super(context);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void destroy() {
        destroyed = true;
        autoRefresh = false;
        removeAllViews();
    }
}
