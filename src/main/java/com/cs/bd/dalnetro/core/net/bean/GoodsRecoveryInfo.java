package com.cs.bd.dalnetro.core.net.bean;

import java.util.List;

import lib.common.util.JsonBean;

/**
 * The bought goods whose redeem form was never sent.
 */
public class GoodsRecoveryInfo extends JsonBean {
    /**
     * Each order's redeemed flag tells whether its form went out.
     */
    public List<Order> orders;
}
