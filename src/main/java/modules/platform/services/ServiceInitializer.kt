package modules.platform.services

import android.content.Context
import shared.sdk.core.service.ServiceManager
import shared.sdk.core.service.reward.RewardHandler

object ServiceInitializer {
    /** Hands the rewards that ads earn to the reward handler. */
    @JvmStatic
    fun initialize(context: Context) {
        // Replaces any earlier handler; only the application context is held.
        ServiceManager.getInstance().handler = RewardHandler(context.applicationContext)
    }
}
