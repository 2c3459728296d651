/*
 * Holds a Facebook InterstitialAd as type 19, which isInterstitial counts but dispatchListener
 * skips.
 */
package ad.source;

import com.facebook.ads.InterstitialAd;

/**
 * facebook 类型的话, AdObject为InterstitialAd
 */
public class FacebookInterstitialSource extends AdSource {

    public FacebookInterstitialSource() {
        adType = 19;
    }

    @Override
    public void destroy() {
        // The flag is set before the null check, so it is recorded even when no ad was loaded.
        destroyed = true;
        final InterstitialAd interstitialAd = (InterstitialAd) adObject;
        if (interstitialAd == null) {
            return;
        }
        interstitialAd.destroy();
    }

    @Override
    public Object getAdObject() {
        return (InterstitialAd) adObject;
    }
}
