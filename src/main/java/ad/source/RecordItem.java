package ad.source;

/**
 * RecordAdSource 的广告对象
 */
public class RecordItem {

    /**
     * Stays null until whoever builds the RecordItem assigns it.
     */
    public String name;
}
