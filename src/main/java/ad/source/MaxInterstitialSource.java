/*
 * Holds an AppLovin MaxInterstitialAd as type 99, counted by isInterstitial and skipped by
 * dispatchListener.
 */
package ad.source;

import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Max Interstitial 类型的话, AdObject为MaxInterstitialAd
 */
public class MaxInterstitialSource extends AdSource {

    public MaxInterstitialSource() {
        adType = 99;
    }

    @Override
    public void destroy() {
        destroyed = true;
        MaxInterstitialAd value = (MaxInterstitialAd) adObject;
        if (null == value) {
            return;
        }
        // Destroy detaches the listener only; the ad stays in adObject.
        value.setListener(null);
    }

    @Override
    public Object getAdObject() {
        return (MaxInterstitialAd) adObject;
    }
}
