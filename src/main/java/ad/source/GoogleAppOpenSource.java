/*
 * Holds a Google AppOpenAd as type 41, which dispatchListener skips; destroy is inherited and only
 * sets the flag.
 */
package ad.source;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * google 类型的话, AdObject为AppOpenAd
 */
public class GoogleAppOpenSource extends AdSource {

	public GoogleAppOpenSource() {
		adType = 41;
	}

	@Override
	public Object getAdObject() {
		return (AppOpenAd) adObject;
	}
}
