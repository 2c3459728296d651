/* Stand-in for MoPub's ad interface (com.mopub.mobileads.MoPubAd): its controller, if any. */
package com.mopub.mobileads;

public interface MoPubAd {
    AdViewController getAdViewController();
}
