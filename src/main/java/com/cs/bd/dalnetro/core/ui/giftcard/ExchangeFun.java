/*
 * Shared buy-then-redeem flow for pages that sell goods for points. consume buys the card, runs
 * the caller's callback and opens the redeem form for the returned order. Sending that form
 * redeems the order, closes the form and shows a continue dialog whose button calls reload.
 * Subclasses supply reload, so that is where the page refreshes after a redeem.
 */
package com.cs.bd.dalnetro.core.ui.giftcard;

import com.cs.bd.dalnetro.core.ConsumeRequest;
import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.net.bean.GiftCard;
import com.cs.bd.dalnetro.core.net.bean.Order;
import com.cs.bd.dalnetro.core.net.request.ApiErrors;
import com.cs.bd.dalnetro.core.ui.PageFun;

import app.dalnetro.reward.dialog.GiftCardContinueDialog;
import app.dalnetro.reward.dialog.RedeemDialog;
import app.dalnetro.reward.toast.ToastHelper;

/**
 * Buying a good with points, then sending its redeem form: what the gift-card and cash-out pages
 * share. After the form the page shows itself anew.
 */
public abstract class ExchangeFun extends PageFun {

    /**
     * Called by the continue dialog after a successful redeem; subclasses refresh whatever the
     * purchase changed.
     */
    public abstract void reload();

    public void consume(GiftCard card, Runnable onBought) {
        ConsumeRequest consume = new ConsumeRequest();
        consume.goodsId = card.id;
        request(() -> DalneTroCore.getInstance().consume(consume), true, false, order -> {
            // onBought runs before the form opens, so the caller's own dialog closes first
            // (GiftCardPage passes dialog::dismiss).
            onBought.run();
            showRedeem(order);
        }, error -> {
            // Only error code 10032 is handled here: it shows the not-enough-points toast and
            // returns TRUE. Any other error returns null.
            if (!ApiErrors.isErr((Throwable) error, 10032)) {
                return null;
            }
            ToastHelper.getInstance().show(R.string.dalnetro_token_not_enough);
            return Boolean.TRUE;
        });
    }

    public void showRedeem(Order order) {
        RedeemDialog form = new RedeemDialog(host, order.name);
        form.presenter = redeem -> {
            // The order id is filled in from the bought order each time the form is sent, so the
            // form itself only supplies the user's details.
            redeem.orderId = order.orderId;
            request(() -> DalneTroCore.getInstance().redeem(redeem), true, false, record -> {
                form.dismiss();
                GiftCardContinueDialog done = new GiftCardContinueDialog(host);
                done.continueCallback = v -> reload();
                done.show();
            }, null);
        };
        form.show();
    }
}
