package ad.source;

/**
 * QueueAdSource 的广告对象
 */
public class QueueItem {

    /**
     * Stays null until whoever builds the QueueItem assigns it.
     */
    public String name;
}
