/* Stand-in for MoPub's interstitial type (com.mopub.mobileads.MoPubInterstitial). */
package com.mopub.mobileads;

public class MoPubInterstitial {
}
