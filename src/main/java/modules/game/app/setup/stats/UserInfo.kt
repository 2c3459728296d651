package modules.game.app.setup.stats

import ad.abtest.config.StatisticConfig
import android.content.Context

object UserInfo {
    /** A user on the first start of the install. */
    @JvmStatic
    fun isNewUser(context: Context): Boolean = StatisticConfig.checkVersionCode() == 0
}
