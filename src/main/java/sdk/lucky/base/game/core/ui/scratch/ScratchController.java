package sdk.lucky.base.game.core.ui.scratch;

import com.cs.bd.dalnetro.core.widget.ScratchView;
import com.cs.bd.dalnetro.core.widget.TopBar;

import framework.core.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives a raffle's two scratch cards (left and right): once scratching starts the top bar's
 * return is off, and when both are cleared the ScratchCompletion callback is told.
 */
public class ScratchController {

    public final BaseActivity host;
    public final TopBar topBar;
    public final ScratchView leftView;
    public final ScratchView rightView;
    public boolean scratchStarted;
    public final Map<Class<?>, Object> callbacks = new HashMap<>();

    public ScratchController(BaseActivity host, TopBar topBar, ScratchView leftView, ScratchView rightView,
                             ControllerListener.Page page) {
        this.host = host;
        this.topBar = topBar;
        this.leftView = leftView;
        this.rightView = rightView;
        // One listener for both views, holding a reference back to this controller.
        ControllerListener listener = new ControllerListener(this, page);
        leftView.listener = listener;
        rightView.listener = listener;
    }

    /**
     * Keyed by class, so a second callback of the same type replaces the first.
     */
    public <T> void setCallback(Class<T> type, T callback) {
        callbacks.put(type, callback);
    }

    /**
     * Null when none is set for the type; the cast checks the stored object against it.
     */
    public <T> T getCallback(Class<T> type) {
        return type.cast(callbacks.get(type));
    }
}
