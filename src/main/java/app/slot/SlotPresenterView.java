package app.slot;

import com.cs.bd.dalnetro.core.net.bean.CreditInfo;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;

import java.util.List;

/**
 * What the slot presenter asks of the slot page's view.
 */
public interface SlotPresenterView {
    String getSlotType();

    Object getSlotArgs();

    void onRewardReceived(SlotResult result, int itemId);

    void showSlotResult(SlotResult result);

    /** A null balance shows none. */
    void showBalance(CreditInfo credit);

    /**
     * A raw list, so the element type is not fixed here.
     */
    void showExchangeOptions(List options);

    void showWinDialog(SlotResult result);

    /**
     * Running the retry calls onSlotStopped on the presenter again.
     */
    void showRetry(SlotCompleteCallback retry);

    void onSpinStart();

    void onSpinEnd();

    void onSlotReady();
}
