package com.cs.bd.dalnetro.core.net.bean;

import java.util.Locale;

/**
 * A balance: tokens, cash and the cash's currency symbol.
 */
public class CreditInfo {
    public long token;
    public double cash;
    public String currency;

    public String getTokenText() {
        return String.valueOf(token);
    }

    public String getCashText() {
        return String.format(Locale.US, "%.2f", cash);
    }

    /** The currency symbol shown beside the cash; blank for the default coin. */
    public String getCurrencyUrl() {
        return currency;
    }
}
