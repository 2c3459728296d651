package com.cs.bd.dalnetro.core.net.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

import lib.common.util.JsonBean;

/**
 * A balance: tokens (points), cash and the cash's currency symbol; with detail, the entries that
 * make it up ({type: 4 cash or 5 token, delta, time, remark}).
 */
public class CreditInfo extends JsonBean {
    public long token;
    public double cash;
    public String currency;
    public JSONArray details;
    public long point;
    /** Set once point already holds everything, so nothing is to be added locally. */
    public boolean ignoreLocalSettlement;

    /** The points: the token entries of the detail, or the token balance without detail. */
    public long calculatePoint() {
        // With details present, the token field is ignored, and an empty details array gives 0.
        if (details == null) {
            return token;
        }
        long sum = 0;
        for (int i = 0; i < details.length(); i++) {
            JSONObject entry = details.optJSONObject(i);
            // Cash entries and entries without a type are skipped.
            if (entry != null && entry.optInt("type") == LotteryInfo.TYPE_TOKEN) {
                sum += entry.optLong("delta");
            }
        }
        return sum;
    }

    public String getTokenText() {
        return String.valueOf(token);
    }

    public String getCashText() {
        // Locale.US keeps a dot as separator, with two decimals always; for example, 3.5 gives
        // "3.50".
        return String.format(Locale.US, "%.2f", cash);
    }

    /** The currency symbol shown beside the cash; blank for the default coin. */
    public String getCurrencyUrl() {
        return currency;
    }
}
