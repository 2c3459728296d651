/*
 * Holds an AdBundle as type 118, which dispatchListener reports to the host.
 */
package ad.source;

/**
 * AdObject为AdBundle
 */
public class BundleAdSource extends AdSource {

    public BundleAdSource() {
        adType = 118;
    }

    @Override
    public Object getAdObject() {
        return (AdBundle) adObject;
    }
}
