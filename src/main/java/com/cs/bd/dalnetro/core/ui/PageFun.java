package com.cs.bd.dalnetro.core.ui;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.net.bean.CreditInfo;
import com.cs.bd.dalnetro.core.net.request.CreditsRequest;
import com.cs.bd.dalnetro.core.widget.CreditBar;
import com.cs.bd.dalnetro.core.widget.TopBar;

import app.feedback.FeedbackModule;
import lib.client.core.module.main.app.base.DataFun;

/**
 * The part every SDK page shares: its layout with the top bar, whose return closes the page, and
 * the credit bar with the user's balance.
 */
public class PageFun extends DataFun {

    public TopBar topBar;
    public CreditBar creditBar;
    public CreditInfo credit;

    public void setUp(int layout) {
        setContentView(layout);
        topBar = (TopBar) findView(R.id.topBar);
        creditBar = (CreditBar) findView(R.id.creditBar);
        topBar.setReturnBtnClickListener(v -> host.activity.finish());
        topBar.setRightBtnClickListener(v -> FeedbackModule.start(host.activity));
    }

    public void loadBalance() {
        request(new CreditsRequest(), false, false, info -> {
            credit = info;
            creditBar.bind(info);
        }, null);
    }
}
