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
        destroyed = true;
        final InterstitialAd adView = (InterstitialAd) adObject;
        if (adView == null) {
            return;
        }
        // The loaded interstitial is destroyed outright. An unloaded source is only flagged as
        // destroyed.
        adView.destroy();
    }

    @Override
    public Object getAdObject() {
        return adObject == null ? null : (InterstitialAd) adObject;
    }
}
