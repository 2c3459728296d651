/*
 * Assembles one purchase statistics record as "||"-separated fields and hands it to
 * StatisticsManager for upload. The fields follow a fixed order: device data, a timestamp, the app
 * ID, the constructor values and the statistics IDs.
 */
package app.billing

import android.content.Context
import android.content.pm.PackageManager
import app.device.DeviceInfo
import com.cs.statistic.StatisticsManager
import com.free.lucky.coinpusher.R
import java.text.SimpleDateFormat

class StatisticsUploader(
    private val context: Context,
    private val skuId: String,
    private val opcode: String,
    private val result: String,
    private val entrance: String,
    private val orderId: String,
    private val type: String
) {

    fun upload() {
        val sb = StringBuffer()
        sb.append(59).append("||")  // 固定值 59
        sb.append(DeviceInfo.getDeviceId(context)).append("||")
        val timestamp = System.currentTimeMillis()
        // Without an explicit locale, the pattern uses the default locale and time zone; format
        // accepts the Long millis as a Number.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val formattedDateTime = dateFormat.format(timestamp)
        sb.append(formattedDateTime).append("||")
        sb.append(context.getString(R.string.cs_app_id)).append("||")
        sb.append(skuId).append("||")  // 订阅或商品 sku
        sb.append(opcode).append("||")  // 操作类型
        sb.append(result).append("||")    // 返回结果
        sb.append(DeviceInfo.getAppVersion(context)).append("||")
        sb.append(DeviceInfo.getSystemVersion(context)).append("||")
        sb.append(DeviceInfo.getPhoneModel(context)).append("||")
        sb.append(getVersionNameNative(context)).append("||")
        // An empty field follows entrance, and the later empty appends do the same, which keeps
        // every later value in its position; the record ends with a trailing "||".
        sb.append(entrance).append("||").append("").append("||")
        sb.append(orderId).append("||")
        sb.append("0").append("||")
        sb.append(StatisticsManager.getStatisticsID(context)).append("||")
        sb.append("").append("||")
        sb.append("").append("||")
        sb.append(type).append("||")
        sb.append(StatisticsManager.getGoogleAdID(context)).append("||")
        StatisticsManager.getInstance(context).upLoadStaticData(sb.toString())
    }


    /**
     * Returns "" when there is no package manager or the app's own package is not found; the
     * String? return type covers a null versionName.
     */
    fun getVersionNameNative(context: Context): String? {
        val pm = context.packageManager
        return if (pm != null) {
            try {
                val packageInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
                if (packageInfo != null) packageInfo.versionName else ""
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }
    }
}
