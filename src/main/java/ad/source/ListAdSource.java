/*
 * Holds an AdListItem as type 102, which dispatchListener reports to the host.
 */
package ad.source;

/**
 * AdObject为AdListItem
 */
public class ListAdSource extends AdSource {

    public ListAdSource() {
        adType = 102;
    }

    @Override
    public Object getAdObject() {
        return (AdListItem) adObject;
    }
}
