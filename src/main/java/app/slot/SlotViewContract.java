package app.slot;

import com.cs.bd.dalnetro.core.net.bean.SlotResult;

/**
 * What the slot page asks of its presenter.
 */
public interface SlotViewContract {
    void showPrize(SlotResult prize);

    void prepareSlot();

    void prepareExchange();

    /**
     * SlotCompleteCallback calls this again when a result is retried.
     */
    void onSlotStopped();

    /** @return whether a rewarded ad goes before the spin */
    boolean canSpin();
}
