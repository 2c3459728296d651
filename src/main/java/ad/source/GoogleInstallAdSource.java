/*
 * Holds a Google NativeAppInstallAd as type 36, which dispatchListener skips; destroy sets the
 * flag and, when an ad is loaded, destroys it.
 */
package ad.source;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * google 类型的话, AdObject为NativeAppInstallAd
 */
public class GoogleInstallAdSource extends AdSource {

	public GoogleInstallAdSource() {
		adType = 36;
	}

	@Override
	public void destroy() {
		destroyed = true;
		final NativeAppInstallAd value = (NativeAppInstallAd) adObject;
		if (null == value) {
			return;
		}
		value.destroy();
	}

	@Override
	public Object getAdObject() {
		return (NativeAppInstallAd) adObject;
	}
}
