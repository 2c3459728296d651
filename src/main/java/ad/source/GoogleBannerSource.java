/*
 * Holds a Google AdView as type 34, which dispatchListener skips; destroy also destroys the view
 * when one is loaded.
 */
package ad.source;

import com.google.android.gms.ads.AdView;

/**
 * google 类型的话, AdObject为AdView
 */
public class GoogleBannerSource extends AdSource {

	public GoogleBannerSource() {
		adType = 34;
	}

	@Override
	public void destroy() {
		destroyed = true;
		final AdView adView = (AdView) adObject;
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
