/*
 * Holds a MoPub NativeAd as type 49, which dispatchListener skips; destroy clears its event
 * listener, then destroys it.
 */
package ad.source;

import com.mopub.nativeads.NativeAd;

/**
 * mopub 类型的话, adobject 为 Nativead
 */
public class MoPubNativeSource extends AdSource {

	public MoPubNativeSource() {
		adType = 49;
	}

	@Override
	public void destroy() {
		destroyed = true;
		final NativeAd value = (NativeAd) adObject;
		if (null == value) {
			return;
		}
		value.setMoPubNativeEventListener(null);
		value.destroy();
	}

	@Override
	public Object getAdObject() {
		return (NativeAd) adObject;
	}
}
