/*
 * Holds an AdInfoBean as type 65, which dispatchListener reports to the host listener.
 */
package ad.source;

import com.cs.bd.ad.bean.AdInfoBean;

/**
 * 广告数据源, AdObject为AdInfoBean
 */

public class AdInfoSource extends AdSource {

    public AdInfoSource() {
        adType = 65;
    }

    @Override
    public Object getAdObject() {
        return (AdInfoBean) adObject;
    }
}
