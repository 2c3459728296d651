/* Stand-in for the legacy Google Mobile Ads interstitial (com.google.android.gms.ads.InterstitialAd). */
package com.google.android.gms.ads;

public class InterstitialAd {
    public AdListener adListener;

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
