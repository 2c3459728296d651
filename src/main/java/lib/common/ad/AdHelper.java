package lib.common.ad;

/**
 * The SDK's rewarded-ad access in this process: whether an ad is loaded and can be shown now.
 */
public class AdHelper {

    public interface AdCache {
        boolean hasCachedAd();
    }

    private static final AdHelper instance = new AdHelper();

    /** The ad module that loads the rewarded ads, once one is attached. */
    public volatile AdCache cache;

    public static AdHelper getInstance() {
        return instance;
    }

    public boolean hasCachedAd() {
        AdCache current = cache;
        return current != null && current.hasCachedAd();
    }
}
