/*
 * Holds a RecordItem as type 54, which dispatchListener reports to the host.
 */
package ad.source;

/**
 * AdObject为RecordItem
 */
public class RecordAdSource extends AdSource {

    public RecordAdSource() {
        adType = 54;
    }

    @Override
    public Object getAdObject() {
        return (RecordItem) adObject;
    }
}
