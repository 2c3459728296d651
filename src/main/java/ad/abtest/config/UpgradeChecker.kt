package ad.abtest.config

import android.content.Context
import app.device.DeviceInfo

object UpgradeChecker {
    /** An install that an earlier version had started. */
    @JvmStatic
    fun isUpgradeUser(context: Context): Boolean {
        val previous = StatisticConfig.checkVersionCode()
        // A previous code of 0 counts as no earlier version, so it is never an upgrade.
        return previous != 0 && previous < DeviceInfo.getAppVersion(context)
    }
}
