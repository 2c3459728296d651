package app.slot;

/**
 * Tries the stopped slot again: asks the presenter for its result once more.
 */
public class SlotCompleteCallback implements Runnable {

    public final SlotViewContract presenter;

    public SlotCompleteCallback(SlotViewContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Runs the stop handling again, so the result is asked for once more.
        presenter.onSlotStopped();
    }
}
