/*
 * Deferred claim step: passes the dialog's reward to its listener when one is set, then dismisses
 * the dialog either way, once the claim animation has played.
 */
package app.dalnetro.reward.dialog;

import com.cs.bd.dalnetro.core.util.RecallLogger;

public class ClaimAwardRunnable implements Runnable {

    public final SlotRewardDialog dialog;

    public ClaimAwardRunnable(SlotRewardDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.listener != null) {
            RecallLogger.log("SlotRewardDialog", "onGetAward");
            dialog.listener.onAwardClaimed(dialog.reward);
        }
        dialog.dismiss();
    }
}
