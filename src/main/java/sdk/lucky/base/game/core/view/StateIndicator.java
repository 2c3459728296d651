/*
 * Adapts a StateLayout to the Indicator interface: show switches the layout's state holder to its
 * progress state with no extra argument, while hide leaves the layout alone and only passes it to
 * onHide.
 */
package sdk.lucky.base.game.core.view;

import com.cs.bd.dalnetro.core.widget.StateLayout;

import framework.mvp.util.func.Callback;
import lib.common.util.Indicator;

/**
 * Shows a StateLayout's progress state; hiding hands the layout to the callback.
 */
public class StateIndicator implements Indicator {

    public final StateLayout layout;
    public final Callback<StateLayout> onHide;

    public StateIndicator(StateLayout layout, Callback<StateLayout> onHide) {
        this.layout = layout;
        this.onHide = onHide;
    }

    @Override
    public void show() {
        layout.stateHolder.switchTo(StateLayout.ProgressState.class, null);
    }

    @Override
    public void hide() {
        onHide.call(layout);
    }
}
