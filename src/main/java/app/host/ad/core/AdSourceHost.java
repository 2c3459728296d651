package app.host.ad.core;

import app.host.ad.core.listener.AdListener;

/** The host that loads ads through the ad sources and keeps what they loaded. */
public class AdSourceHost implements AdListener {

    /** Whether ads are loaded through the host. */
    public static boolean enabled = true;

    /** The ad object that the last source dispatched. */
    public Object loadedAd;

    public void notifyAdLoaded(Object adObject) {
        // Each load replaces the previous ad; only the latest is kept.
        loadedAd = adObject;
    }
}
