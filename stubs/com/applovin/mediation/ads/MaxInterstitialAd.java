/* Stand-in for AppLovin MAX's interstitial (com.applovin.mediation.ads.MaxInterstitialAd). */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;

/**
 * Unlike AppLovin's, made without an ad unit id or activity.
 */
public class MaxInterstitialAd {
    public MaxAdListener listener;

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
