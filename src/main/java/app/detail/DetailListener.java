package app.detail;

import com.cs.bd.dalnetro.core.net.bean.CustomEvent;

import app.lottery.prize.SlotPrize;
import framework.mvp.util.func.Callback;

/**
 * What the detail list's items ask of their page.
 */
public interface DetailListener {
    void onLotteryClick(CustomEvent lottery);

    /**
     * Gives the item's list position along with its lottery.
     */
    void onRefreshClick(int position, CustomEvent lottery);

    void onSpinClick();

    void onSlotFinished(SlotPrize prize);

    /** Renews the tickets after a rewarded ad, then calls back. */
    void refreshTickets(Callback<Void> done);
}
