/*
 * Told when a raffle's scratching is done; ScratchController keeps it by type.
 */
package sdk.lucky.base.game.core.ui.scratch;

public interface ScratchCompletion {
    void complete();
}
