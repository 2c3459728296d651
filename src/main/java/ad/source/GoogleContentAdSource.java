/*
 * Holds a Google NativeContentAd as type 37, which dispatchListener skips; destroy sets the flag
 * and, when an ad is loaded, destroys it.
 */
package ad.source;

import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * google 类型的话, AdObject为NativeContentAd
 */
public class GoogleContentAdSource extends AdSource {

	public GoogleContentAdSource() {
		adType = 37;
	}

	@Override
	public void destroy() {
		destroyed = true;
		final NativeContentAd value = (NativeContentAd) adObject;
		if (null == value) {
			return;
		}
		value.destroy();
	}

	@Override
	public Object getAdObject() {
		return (NativeContentAd) adObject;
	}
}
