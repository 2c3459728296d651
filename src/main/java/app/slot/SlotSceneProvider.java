/*
 * Supplies a slot scene's SlotPossibility config and its SlotStrategy.
 */
package app.slot;

import com.cs.bd.dalnetro.core.SlotPossibility;
import com.cs.bd.dalnetro.core.ui.slot.strategy.SlotStrategy;

public interface SlotSceneProvider {
    SlotPossibility getConfig();

    SlotStrategy getSlotClass();
}
