/*
 * Reacts to buy-channel resolution, which ChannelTask signals after AppInitializer.init starts it.
 * The listener reads the resolved channel bean and pushes buyChannel and useFrom into the ad SDK.
 * It then rebuilds DalneTro and restarts the AppInfo and recall managers. AppInfo and recall are
 * updated only when both their config exists and their initialized or started flag is set, so they
 * depend on AppInitializer having set them up first.
 */
package app.setup

import com.cs.bd.ad.AdSdkApi
import com.cs.bd.ad.params.ClientParams
import com.free.lucky.coinpusher.unityevent.UnityEventHandler
import modules.commerce.sdk.buychannel.ChannelHelper
import modules.commerce.sdk.buychannel.ChannelReadyCallback
import lib.app.core.tools.base.util.RecallLogger
import ad.abtest.config.StatisticConfig
import modules.game.app.setup.stats.StatisticEvents
import modules.game.app.setup.stats.UserInfo
import sdk.core.common.AppInfo
import modules.marketing.appinfo.manager.AppInfoManager
import modules.marketing.recall.util.RecallManager

object ChannelStartupListener : ChannelReadyCallback {

    /**
     * The channel argument is not read. The bean is fetched again from ChannelHelper.
     */
    override fun onChannelReady(channel: String) {
        val channelBean = ChannelHelper.buyChannelBean(AppInitializer.appContext)
        val buyChannel = channelBean.channel
        val useFrom = channelBean.useFrom

        // Only non-organic sources upload event 728, refresh the Unity base data and track the
        // statistic event again.
        if (channelBean.source != "organic") {
            StatisticConfig.eventUploader.upload(728, "")
            UnityEventHandler.getInstance().notifyBaseDataUpdate()
            StatisticEvents.trackEvent()
        }

        val installTime = StatisticConfig.firstStartAppTime
        val clientParams = ClientParams(buyChannel, installTime, UserInfo.isNewUser(AppInitializer.appContext))
        clientParams.setUseFrom("" + useFrom)

        // sdk update
        AdSdkApi.setClientParams(AppInitializer.appContext, clientParams)

        val info = AppInfo.config
        if (info != null) {
            if (AppInfo.initialized) {
                info.channel = buyChannel
                info.useFrom = useFrom
                AppInfoManager.get(AppInfo.context).start()
            }
        }

        // Rebuilds the DalneTro config, which reads the channel bean afresh.
        AppInitializer.instance.initDalneTroSdk()

        val config = RecallLogger.config
        if (config != null) {
            if (RecallLogger.started) {
                config.channel = buyChannel
                config.useFrom = useFrom
                RecallManager.get(RecallLogger.appContext).start()
            }
        }
    }
}
