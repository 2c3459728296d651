package com.cs.bd.dalnetro.core.net.bean;

import lib.common.util.JsonBean;

/**
 * A redeemable good: its price in points, its value and how many are left.
 */
public class GiftCard extends JsonBean {
    public int id;
    public String name;
    public String description;
    public int stock;
    /**
     * Cost in points.
     */
    public int pointPrice;
    /**
     * Shown as text right after the currency, e.g. "$" then "5".
     */
    public String price;
    public String currency;

    public String getCurrency() {
        return currency;
    }
}
