package app.dalnetro.reward.presenter.spin;

import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.net.request.RewardRequest;
import com.cs.bd.dalnetro.core.util.RecallLogger;

import app.dalnetro.reward.dialog.RewardResultDialog;
import app.dalnetro.reward.presenter.BaseRewardPresenter;

/**
 * Claims a spin's prize from the server when its result dialog is tapped, then closes the page.
 */
public class SpinRewardPresenter extends BaseRewardPresenter implements RewardResultDialog.RewardResultListener {

    public void onRewardClaimed(SlotResult reward) {
        // The page closes only when this result callback runs, after the server's answer is
        // logged.
        sendRequest(new RewardRequest(reward), result -> {
            RecallLogger.info(tag, "onRewardClaimed: ", result);
            host.activity.finish();
        }, null);
    }
}
