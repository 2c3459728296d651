package com.cs.bd.dalnetro.core.net.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cs.bd.dalnetro.core.R;

import lib.common.util.JsonBean;

/**
 * A prize: its type (4 cash, 5 token), its amount as text and, for cash, its currency.
 */
public class LotteryInfo extends JsonBean {
    public static final int TYPE_CASH = 4;
    public static final int TYPE_TOKEN = 5;

    /**
     * Boxed, so it stays null when unset, unlike type.
     */
    public Integer lottery_id;
    public int type;
    /**
     * Text, not a number; SlotResult.withBonus overwrites it with the boosted points.
     */
    public String content;
    public String currency;

    /** Whether this SDK knows the prize's type. */
    public boolean isValid() {
        return type == TYPE_CASH || type == TYPE_TOKEN;
    }

    public String getCurrency() {
        return currency;
    }

    public Drawable getIcon(Context context) {
        // Every type but cash, valid or not, gets the token icon.
        return context.getDrawable(type == TYPE_CASH ? R.drawable.img_coin : R.drawable.img_token);
    }
}
