/*
 * Holds a TokenItem as type 150, which dispatchListener reports to the host.
 */
package ad.source;

/**
 * AdObject为TokenItem
 */
public class TokenAdSource extends AdSource {

    public TokenAdSource() {
        adType = 150;
    }

    @Override
    public Object getAdObject() {
        return (TokenItem) adObject;
    }
}
