package ad.source;

/**
 * TokenAdSource 的广告对象
 */
public class TokenItem {

    /**
     * Stays null until whoever builds the TokenItem assigns it.
     */
    public String name;
}
