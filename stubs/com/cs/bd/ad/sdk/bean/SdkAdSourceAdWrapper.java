/* Stand-in for the maker's ad SDK wrapper of a network's ad (com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper). */
package com.cs.bd.ad.sdk.bean;

public class SdkAdSourceAdWrapper {
    public Object adObject;
}
