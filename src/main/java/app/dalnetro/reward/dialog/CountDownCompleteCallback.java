/*
 * Registered as the completion callback of GiftCardDialog's countdown button. When called, it sets
 * that button's label to the OK string resource.
 */
package app.dalnetro.reward.dialog;

import com.cs.bd.dalnetro.sdk.R$string;

import framework.mvp.util.func.Callback;

public class CountDownCompleteCallback implements Callback {
    public final GiftCardDialog dialog;

    public CountDownCompleteCallback(GiftCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Object view) {
        dialog.okButton.setText(R$string.dalnetro_ok);
    }
}
