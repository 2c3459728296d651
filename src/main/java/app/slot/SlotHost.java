/*
 * Activity component that holds the slot configuration, serves it to SlotSceneProvider callers and
 * maps its strategy index to a SlotStrategy on request.
 */
package app.slot;

import com.cs.bd.dalnetro.core.SlotPossibility;
import com.cs.bd.dalnetro.core.ui.slot.strategy.SlotStrategy;

import framework.core.activity.ActivityFun;

public class SlotHost extends ActivityFun implements SlotSceneProvider {
    public SlotPossibility slotConfig;

    @Override
    public SlotPossibility getConfig() {
        return slotConfig;
    }

    @Override
    public SlotStrategy getSlotClass() {
        // slotConfig must be assigned before this is called, because it is dereferenced to read
        // the strategy index.
        return SlotStrategy.getSlotStrategy(slotConfig.mStrategyIdx);
    }

}
