package ad.source;

/**
 * CustomAdSource 的广告对象
 */
public class DataItem {

    /**
     * Stays null until whoever builds the DataItem assigns it.
     */
    public String name;
}
