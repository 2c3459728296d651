package shared.sdk.core.service.reward

import android.content.Context
import lib.sdk.ad.reward.VirtualRewardManager

/** Hands the virtual reward of A/B config 772 to the listeners of its key. */
class RewardHandler(private val context: Context) {
    /**
     * Dispatches under the key AdModuleHolder registers; another key would reach no listener.
     */
    fun giveReward(virtualId: Int) {
        VirtualRewardManager.getInstance(context)
            .dispatch("772" + VirtualRewardManager.keySegment + "reward_virtual_id", virtualId)
    }
}
