package framework.mvp.ad.listener;

/**
 * Hears a rewarded ad; rewarded is set once the ad was watched to its end.
 */
public class AdListener {
    /**
     * Still false at onAdClosed means the ad was not watched to its end.
     */
    public boolean rewarded;

    public void onAdClosed(AdEvent event) {
    }
}
