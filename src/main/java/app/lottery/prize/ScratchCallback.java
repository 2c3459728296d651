/*
 * Callback whose signer and creation time CreditTask uses when totalling credit rows.
 */
package app.lottery.prize;

import android.content.Context;

/**
 * 刮刮乐奖金记录
 */
public class ScratchCallback extends ContextCallback<PrizeStats> {

    public ScratchCallback(Context context) {
        super(context);
    }

}
