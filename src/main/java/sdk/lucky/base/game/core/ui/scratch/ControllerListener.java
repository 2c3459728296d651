package sdk.lucky.base.game.core.ui.scratch;

import com.cs.bd.dalnetro.core.widget.ScratchView;

/**
 * The listener of both scratch cards of a raffle: each card's first touch is reported once.
 */
public class ControllerListener implements ScratchView.ScratchListener {

    /** The raffle page: its tab is the prize category being scratched. */
    public interface Page {
        Tab getTab();
    }

    public interface Tab {
        String getTabCategory();
    }

    public final ScratchController controller;
    public final Page page;
    /**
     * One flag per card, because ScratchController gives both ScratchViews this same listener.
     */
    public boolean leftReported;
    public boolean rightReported;

    /**
     * Holds the controller, so the listener and controller refer to each other.
     */
    public ControllerListener(ScratchController controller, Page page) {
        this.controller = controller;
        this.page = page;
    }
}
