package com.cs.bd.dalnetro.core.ui;

import android.content.Intent;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.net.bean.CreditInfo;
import com.cs.bd.dalnetro.core.net.request.CreditsRequest;
import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.cs.bd.dalnetro.core.ui.cashout.CashOutPage;
import com.cs.bd.dalnetro.core.ui.giftcard.GiftCardPage;
import com.cs.bd.dalnetro.core.widget.CreditBar;
import com.cs.bd.dalnetro.core.widget.TopBar;

import app.feedback.FeedbackModule;
import framework.core.activity.BaseActivity;
import lib.client.core.module.main.app.base.DataFun;

/**
 * The part every SDK page shares: its layout with the top bar, whose return closes the page, and
 * the credit bar with the user's balance, whose cash opens the cash-out page and tokens the
 * gift-card page.
 */
public class PageFun extends DataFun {

    public TopBar topBar;
    public CreditBar creditBar;
    public CreditInfo credit;

    public void setUp(int layout) {
        // Must run before the finds below; the layout must hold topBar and creditBar.
        setContentView(layout);
        topBar = (TopBar) findView(R.id.topBar);
        creditBar = (CreditBar) findView(R.id.creditBar);
        // Closes only this page.
        topBar.setReturnBtnClickListener(v -> host.activity.finish());
        topBar.setRightBtnClickListener(v -> FeedbackModule.start(host.activity));
        // 3 opens cash-out and 4 gift cards through the service.
        creditBar.setOnCashClick(bar -> open(3, CashOutPage.class));
        creditBar.setOnTokenClick(bar -> open(4, GiftCardPage.class));
    }

    /** Opens the page with the service's command, as the game's calls do, unless it is this page. */
    private void open(int command, Class<? extends BaseActivity> page) {
        // Does nothing when the host already is that page, so no second copy opens.
        if (!page.isInstance(host)) {
            host.context.startService(new Intent(host.context, DalneTroService.class)
                    .putExtra(DalneTroService.CMD_EXTRA_KEY, command));
        }
    }

    public void loadBalance() {
        // On failure credit keeps its last value.
        request(new CreditsRequest(), false, false, info -> {
            credit = info;
            creditBar.bind(info);
        }, null);
    }
}
