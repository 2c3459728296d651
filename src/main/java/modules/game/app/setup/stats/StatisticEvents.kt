package modules.game.app.setup.stats

import app.statistic.StatisticReporter
import com.free.lucky.coinpusher.GameApplication
import modules.commerce.sdk.buychannel.ChannelHelper

object StatisticEvents {
    /** Reports the install's buy channel as it is now (statistic 103 "user_channel"). */
    @JvmStatic
    fun trackEvent() {
        val bean = ChannelHelper.buyChannelBean(GameApplication.getAppContext())
        // useFrom goes as "0" or "1"; the last two fields stay empty.
        StatisticReporter.report("user_channel", bean.channel, bean.useFrom.toString(), "", "")
    }
}
