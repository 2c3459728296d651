/*
 * Signed callback that takes its signer from the LotteryRepository for the given context and
 * records its creation time in milliseconds.
 */
package app.lottery.prize;

import android.content.Context;

import app.lottery.base.SignedCallback;

import app.data.repo.LotteryRepository;

public abstract class ContextCallback<T> extends SignedCallback<T> {
    public final long createdAt = System.currentTimeMillis();
    public ContextCallback(Context context) {
        super(LotteryRepository.getInstance(context).signer);
    }

}
