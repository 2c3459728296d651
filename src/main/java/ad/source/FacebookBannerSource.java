/*
 * Holds a Facebook AdView as type 18, which dispatchListener reports; destroy also destroys the
 * view.
 */
package ad.source;

import com.facebook.ads.AdView;

/**
 * facebook 类型的话, AdObject为AdView
 */
public class FacebookBannerSource extends AdSource {

	public FacebookBannerSource() {
		adType = 18;
	}

	@Override
	public void destroy() {
		destroyed = true;
		final AdView adView = (AdView) adObject;
		// No view was loaded, so only the flag is set.
		if (adView == null) {
			return;
		}
		adView.destroy();
	}

	@Override
	public Object getAdObject() {
		return (AdView) adObject;
	}
}
