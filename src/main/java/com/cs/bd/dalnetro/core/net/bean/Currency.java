package com.cs.bd.dalnetro.core.net.bean;

import lib.common.util.JsonBean;

/**
 * The user's currency: its code, symbol and how many of it make a dollar.
 */
public class Currency extends JsonBean {
    public String code;
    public String symbol;
    /**
     * Units of this currency per dollar; at 2.0, a $3 prize shows as 6.
     */
    public double dollar_currency_rate;
}
