/*
 * Holds a Google InterstitialAd as type 35, counted by isInterstitial and skipped by
 * dispatchListener.
 */
package ad.source;

import com.google.android.gms.ads.InterstitialAd;

/**
 * google 类型的话, AdObject为InterstitialAd
 */
public class GoogleInterstitialSource extends AdSource {

	public GoogleInterstitialSource() {
		adType = 35;
	}

	@Override
	public void destroy() {
		destroyed = true;
		final InterstitialAd interstitialAd = (InterstitialAd) adObject;
		if (interstitialAd == null) {
			return;
		}
		// Destroy only clears the ad's listener here; the ad object itself stays referenced in
		// adObject.
		interstitialAd.setAdListener(null);
	}

	@Override
	public Object getAdObject() {
		return (InterstitialAd) adObject;
	}
}
