/*
 * Holds a DataItem as type 81, which dispatchListener skips, unlike the other item-backed sources.
 */
package ad.source;

/**
 * AdObject为DataItem
 */
public class CustomAdSource extends AdSource {

    public CustomAdSource() {
        adType = 81;
    }

    @Override
    public Object getAdObject() {
        return (DataItem) adObject;
    }
}
