/*
 * Holds a Facebook NativeAd as type 17, which dispatchListener skips; destroy unregisters the ad's
 * view, then destroys the ad.
 */
package ad.source;

import com.facebook.ads.NativeAd;

/**
 * facebook 类型的话, AdObject为NativeAd
 */
public class FacebookNativeSource extends AdSource {

    public FacebookNativeSource() {
        adType = 17;
    }

    @Override
    public void destroy() {
        destroyed = true;

        final NativeAd value = (NativeAd) adObject;

        // Null means nothing was loaded; only the flag is set.
        if (null == value) {
            return;
        }

        value.unregisterView();

        value.destroy();
    }

    @Override
    public Object getAdObject() {
        return (NativeAd) adObject;
    }
}
