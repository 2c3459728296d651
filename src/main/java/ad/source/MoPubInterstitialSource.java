/*
 * Holds a MoPubInterstitial as type 51, counted by isInterstitial and reported by
 * dispatchListener; destroy sets only the flag.
 */
package ad.source;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * mopub 类型的话, adobject为 MoPubInterstitial
 */
public class MoPubInterstitialSource extends AdSource{

    public MoPubInterstitialSource() {
        adType = 51;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public Object getAdObject() {
        return (MoPubInterstitial) adObject;
    }
}
