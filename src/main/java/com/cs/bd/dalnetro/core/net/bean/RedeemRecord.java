package com.cs.bd.dalnetro.core.net.bean;

import lib.common.util.JsonBean;

/**
 * One redeem the server keeps: who gets what, where, and its status.
 */
public class RedeemRecord extends JsonBean {
    public String redeemId;
    /**
     * Links the redeem to the Order it was made for.
     */
    public String orderId;
    public String goods;
    public String name;
    public String email;
    public String paypalAccount;
    public int status;
    public long time;
}
