/* Stand-in for the maker's ad SDK ad bean (com.cs.bd.ad.bean.AdInfoBean): one offer to open. */
package com.cs.bd.ad.bean;

public class AdInfoBean {
    public String adUrl;
}
