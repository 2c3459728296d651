package app.slot;

import app.dalnetro.sdk.lib.core.SlotParams;
import app.dalnetro.sdk.lib.core.ui.slot.strategy.SlotStrategy;
import framework.mvp.base.BaseController;

/**
 * Supplies the scene config. slotConfig must be set before getConfig or getSlotClass is used.
 */
public class SlotHost extends BaseController implements SlotSceneProvider {
    public SlotParams slotConfig;

    @Override
    public SlotParams getConfig() {
        return slotConfig;
    }

    @Override
    public SlotStrategy getSlotClass() {
        // The strategy is picked by the config's mStrategyIdx. A null slotConfig throws here.
        return SlotStrategy.getSlotStrategy(slotConfig.mStrategyIdx);
    }

}
