package com.cs.bd.dalnetro.core;

import lib.common.util.JsonBean;

/**
 * Buying a good with points.
 */
public class ConsumeRequest extends JsonBean {
    /**
     * Defaults to 0 until set.
     */
    public int goodsId;
}
