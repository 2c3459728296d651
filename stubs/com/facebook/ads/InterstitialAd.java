/* Stand-in for Facebook Audience Network's interstitial (com.facebook.ads.InterstitialAd). */
package com.facebook.ads;

public class InterstitialAd {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
