package com.cs.bd.dalnetro.core.net.bean;

import lib.common.util.JsonBean;

/**
 * A good bought with points, waiting for its redeem form until redeemed.
 */
public class Order extends JsonBean {
    public String orderId;
    public int goodsId;
    public String name;
    public int pointPrice;
    /** The token balance left after the purchase. */
    public long token;
    /**
     * False while the order still waits for its redeem form.
     */
    public boolean redeemed;
}
