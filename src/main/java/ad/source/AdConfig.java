package ad.source;

/**
 * ConfigAdSource 的广告对象
 */
public class AdConfig {
    /**
     * Stays null until whoever builds the AdConfig assigns it.
     */
    public String url;
}
