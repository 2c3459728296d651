/*
 * Builds and sends the A/B config request for a fixed set of function ids, and keeps the shared
 * state its reply fills. requestAbTest gathers channel, version, country, install-day count and
 * upgrade flag into an AdRequestBuilder. It then executes the request with an AbTestCallback,
 * which writes responseDatas, filterIds and abTestIds. Those two arrays line up index by index
 * with functionIds, so their lengths must stay equal.
 */
package ad.abtest.config

import android.content.pm.PackageManager
import android.os.Environment
import app.setup.AdRequestBuilder
import app.setup.error.AdRequestException
import modules.commerce.sdk.buychannel.ChannelHelper
import com.cs.bd.ad.AdSdkApi
import com.free.lucky.coinpusher.GameApplication
import com.free.lucky.coinpusher.R
import app.device.DeviceInfo
import java.io.File
import java.util.Calendar
import org.json.JSONObject

class AbTestLoader {
    companion object {
        val instance = AbTestLoader()
        var responseDatas : JSONObject? = null
        val functionIds = intArrayOf(728, 858, 929, 930, 931, 968)
        /**
         * -1 marks an index that no reply has set yet, and index i belongs to functionIds[i].
         */
        val filterIds = intArrayOf(-1, -1, -1, -1, -1, -1)
        val abTestIds = intArrayOf(-1, -1, -1, -1, -1, -1)

        fun requestAbTest(abTestLoader: AbTestLoader, callback: ((Boolean) -> Unit)?, functionId: Int) {
            val file = File(Environment.getExternalStorageDirectory().absolutePath + "/advertising_sdk/abtestserver.txt")
            try {
                file.exists()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val context = GameApplication.getContext()
            val buyChannelBean = ChannelHelper.buyChannelBean(context)
            val requestBuilder = AdRequestBuilder()
            requestBuilder.functionIds(functionIds)
            // Both ids come from string resources and must parse as Int, or toInt throws.
            requestBuilder.cid = context.getString(R.string.cfg_commerce_cid).toInt()
            requestBuilder.functionId = context.getString(R.string.beldafen_105function_id).toInt()

            try {
                requestBuilder.versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e1: PackageManager.NameNotFoundException) {
                e1.printStackTrace()
                // Falls back to 0 when the package lookup fails.
                requestBuilder.versionCode = 0
            }

            requestBuilder.country = DeviceInfo.getCountry(context)

            requestBuilder.buyChannel(buyChannelBean.channel)
            requestBuilder.userFrom(buyChannelBean.useFrom)
            requestBuilder.serverType(AdRequestBuilder.ServerType.MAIN_PACKAGE)

            var dayNumber = 0
            try {
                // If calculateCDays throws, the day count is worked out below instead.
                dayNumber = AdSdkApi.calculateCDays(context, StatisticConfig.firstStartAppTime)
            } catch (e: Exception) {
                val firstStartTime = StatisticConfig.firstStartAppTime
                if (firstStartTime == 0L) {
                    // With no first-start time yet, now is taken as the first start, and this is
                    // day 1.
                    StatisticConfig.firstStartAppTime = System.currentTimeMillis()
                    dayNumber = 1
                } else {
                    // Both ends are cut to local midnight so that only calendar days count: a
                    // first start at 23:00 and now at 01:00 two days on gives 2 days apart.
                    val begin = Calendar.getInstance()
                    begin.timeInMillis = firstStartTime
                    begin[Calendar.HOUR_OF_DAY] = 0
                    begin[Calendar.MINUTE] = 0
                    begin[Calendar.SECOND] = 0
                    begin[Calendar.MILLISECOND] = 0

                    val end = Calendar.getInstance()
                    end.timeInMillis = System.currentTimeMillis()
                    end[Calendar.HOUR_OF_DAY] = 0
                    end[Calendar.MINUTE] = 0
                    end[Calendar.SECOND] = 0
                    end[Calendar.MILLISECOND] = 0
                    // Rounded, as a span with a daylight-saving change is an hour short or long.
                    val betweenDays = Math.round((end.time.time - begin.time.time) / (1000 * 3600 * 24).toDouble())

                    //加1让第一天的值为1
                    dayNumber = (betweenDays + 1).toInt()
                    // A first-start time ahead of now gives a count below 1, which is held at 1.
                    dayNumber = if (dayNumber < 1) 1 else dayNumber
                }
            }
            requestBuilder.cDays = dayNumber
            // 1 marks an upgrade user, and 2 any other user.
            requestBuilder.upgradeFlag = if (UpgradeChecker.isUpgradeUser(context)) 1 else 2

            val language = DeviceInfo.getLanguage(context)
            requestBuilder.enabled = true

            val request = requestBuilder.build(context)

            // The callback receives true after a reply is parsed and false after a request error.
            val listener = AbTestCallback(context, callback)
            try {
                request.execute("", "", listener)
            } catch (e: AdRequestException) {
                e.errorMessage
            }
        }
    }
}
