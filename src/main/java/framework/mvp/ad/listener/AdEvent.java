package framework.mvp.ad.listener;

/**
 * What an ad event concerns: the ad's id.
 */
public class AdEvent {
    /**
     * Fixed when the event is made; it tells which ad the event concerns.
     */
    public final int adId;

    public AdEvent(int adId) {
        this.adId = adId;
    }
}
