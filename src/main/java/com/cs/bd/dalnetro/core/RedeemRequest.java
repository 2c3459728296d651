package com.cs.bd.dalnetro.core;

import java.io.File;
import java.util.List;

import lib.common.util.JsonBean;

/**
 * The redeem form of a bought good: who gets it, where, and the winner's photos.
 */
public class RedeemRequest extends JsonBean {
    public String orderId;
    public String name;
    public String email;
    public String country;
    public String paypalAccount;
    /** 1 man, 2 woman. */
    public int gender;
    public int status;
    /**
     * Not sent as files: DalneTroCore.redeem uploads each one and sends the results under
     * "photos". Null means none.
     */
    public List<File> photos;
}
