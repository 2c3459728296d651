/*
 * Holds an AdConfig as type 38, which dispatchListener reports to the host.
 */
package ad.source;

/**
 * AdObject为AdConfig
 */
public class ConfigAdSource extends AdSource {

    public ConfigAdSource() {
        adType = 38;
    }

    @Override
    public Object getAdObject() {
        return (AdConfig) adObject;
    }
}
