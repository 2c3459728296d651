/*
 * Holds an AppLovin MaxAdView as type 98, which dispatchListener reports; getAdObject returns the
 * typed view, so destroy and setAutoRefresh use it without casting.
 */
package ad.source;

import com.applovin.mediation.ads.MaxAdView;

/**
 * Max Banner 类型的话, AdObject为MaxAdView
 */
public class MaxBannerSource extends AdSource {

    public MaxBannerSource() {
        adType = 98;
    }

    @Override
    public void destroy() {
        destroyed = true;
        MaxAdView adView = getAdObject();
        if (adView == null) {
            return;
        }
        adView.destroy();
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        MaxAdView maxAdView = getAdObject();
        if (maxAdView == null) {
            return;
        }
        // True starts the view's auto refresh and false stops it; with no view loaded the call is
        // a no-op.
        if (autoRefresh) {
            maxAdView.startAutoRefresh();
        } else {
            maxAdView.stopAutoRefresh();
        }
    }

    @Override
    public MaxAdView getAdObject() {
        return (MaxAdView) adObject;
    }
}
