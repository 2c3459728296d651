/*
 * Displays token and cash balances in a layout chosen from DalneTroCore's config and forwards
 * clicks to two callbacks. The constructor inflates the compact layout when either balance is
 * hidden, and the button layout otherwise. onFinishInflate looks up the views, routes their clicks
 * to onClick and hides the containers the config turns off. bind then fills the texts and the
 * currency icon from a CreditInfo.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.LuckyConfig;
import com.cs.bd.dalnetro.core.net.bean.CreditInfo;

import app.dalnetro.text.TextGradientParams;
import common.graphics.DrawableUtils;
import framework.mvp.util.func.Callback;

/**
 * Shows the token and cash balances and reports clicks on them.
 */
@SuppressWarnings("all")
public class CreditBar extends FrameLayout implements View.OnClickListener {

    public Callback<CreditBar> cashClickListener;
    public Callback<CreditBar> tokenClickListener;
    public TextView tokenText;
    public TextView cashText;

    public ImageView currencyIcon;
    /**
     * Built from the first non-blank currency string and reused on later binds.
     */
    public Drawable currencyDrawable;

    /**
     * True when the config hides either the token or the cash balance; it selects which layout is
     * inflated.
     */
    public final boolean compact;

    public CreditBar(@NonNull Context context) {
        this(context, null);
    }

    public CreditBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LuckyConfig config = DalneTroCore.getInstance().config;
        boolean compact = config.mHideToken || config.mHideCash;
        this.compact = compact;
        int id = compact ? R.layout.layout_credit_bar : R.layout.layout_credit_bar_button;
        inflate(context, id, this);
    }

    /**
     * A null credit shows "--" in both texts and leaves the icon as it was.
     */
    public void bind(@Nullable CreditInfo credit) {
        tokenText.setText(credit != null ? credit.getTokenText() : "--");
        cashText.setText(credit != null ? credit.getCashText() : "--");
        if (credit != null) {
            if (DrawableUtils.isBlank(credit.getCurrencyUrl())) {
                currencyIcon.setImageResource(R.drawable.img_coin);
            } else {
                String currency = credit.getCurrencyUrl();
                // the drawable is built once and reused
                if (currencyDrawable == null) {
                    TextGradientParams params = new TextGradientParams(currency);
                    params.width = 19.0F;
                    params.height = 29.0F;
                    params.textSize = 31.66F;
                    params.colors = new String[]{"#efac1c", "#fffc89", "#efac1c"};
                    currencyDrawable = DrawableUtils.createTextDrawable(getContext(), params);
                }
                currencyIcon.setImageDrawable(currencyDrawable);
            }
        }
    }

    public void setOnCashClick(Callback<CreditBar> listener) {
        this.cashClickListener = listener;
    }

    public void setOnTokenClick(Callback<CreditBar> listener) {
        this.tokenClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the button and the cash container go to the cash listener; a click with no listener
        // set does nothing.
        if (id == R.id.viewGroup_layout_credit_bar_button || id == R.id.viewGroup_layout_credit_bar_cashContainer) {
            if (this.cashClickListener != null) {
                this.cashClickListener.call(this);
            }
        } else if (id == R.id.viewGroup_layout_credit_bar_tokenContainer) {
            if (this.tokenClickListener != null) {
                this.tokenClickListener.call(this);
            }
        }
    }

    /**
     * Called when this bar is itself inflated from XML. The view fields stay null until it runs,
     * so bind() needs it first.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.tokenText = findViewById(R.id.textView_layout_credit_bar_token);
        this.cashText = findViewById(R.id.textView_layout_credit_bar_cash);
        currencyIcon = findViewById(R.id.iv_credit_bar_currency);
        View button = findViewById(R.id.viewGroup_layout_credit_bar_button);
        View cashContainer = findViewById(R.id.viewGroup_layout_credit_bar_cashContainer);
        View tokenContainer = findViewById(R.id.viewGroup_layout_credit_bar_tokenContainer);
        // The button id may be absent from the chosen layout, so it is checked. The two containers
        // are used without a check, so both layouts must contain them.
        if (button != null) {
            button.setOnClickListener(this);
        }
        cashContainer.setOnClickListener(this);
        tokenContainer.setOnClickListener(this);
        LuckyConfig config = DalneTroCore.getInstance().config;
        tokenContainer.setVisibility(config.mHideToken ? GONE : VISIBLE);
        cashContainer.setVisibility(config.mHideCash ? GONE : VISIBLE);
    }
}
