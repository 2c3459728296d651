/*
 * Holds a QueueItem as type 22, which dispatchListener reports to the host.
 */
package ad.source;

/**
 * AdObject为QueueItem
 */
public class QueueAdSource extends AdSource {

    public QueueAdSource() {
        adType = 22;
    }

    @Override
    public Object getAdObject() {
        return (QueueItem) adObject;
    }
}
