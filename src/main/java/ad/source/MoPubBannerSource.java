/*
 * Holds a MoPubView as type 50, which dispatchListener reports; destroy destroys the view and
 * setAutoRefresh forwards the flag to it.
 */
package ad.source;

import com.mopub.mobileads.MoPubView;

/**
 * mopub 类型的话, mAdObject为MoPubView
 */
public class MoPubBannerSource extends AdSource {

	public MoPubBannerSource() {
		adType = 50;
	}

	@Override
	public void destroy() {
		destroyed = true;
		MoPubView view = (MoPubView) adObject;
		if (view != null) {
			view.destroy();
		}
	}

	@Override
	public Object getAdObject() {
		return (MoPubView) adObject;
	}

	@Override
	public void setAutoRefresh(boolean autoRefresh) {
		MoPubView view = (MoPubView) adObject;
		// Without a loaded view the refresh setting is dropped, not stored for later.
		if (view == null) {
			return;
		}
		view.setAutorefreshEnabled(autoRefresh);
	}
}
