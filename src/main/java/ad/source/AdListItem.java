package ad.source;

/**
 * ListAdSource 的广告对象
 */
public class AdListItem {

    /**
     * Stays null until whoever builds the AdListItem assigns it.
     */
    public String name;
}
