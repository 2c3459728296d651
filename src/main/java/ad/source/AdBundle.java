package ad.source;

/**
 * BundleAdSource 的广告对象
 */
public class AdBundle {
}
