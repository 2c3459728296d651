/*
 * Reads device and install facts from the Android id, the package manager, build constants, string
 * resources, the default locale and the connectivity service. Each getter is static, keeps no
 * state and reads its source afresh on every call.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import com.cs.bd.commerce.util.Machine
import com.free.lucky.coinpusher.R
import java.util.Locale

/** What the statistics, the A/B request and the game are told about this device and install. */
object DeviceInfo {
    /**
     * A null id from Machine becomes an empty string, so callers get a non-null value.
     */
    @JvmStatic
    fun getDeviceId(context: Context): String = Machine.getAndroidId(context) ?: ""

    /** The version code, 0 when the package cannot be read. */
    @JvmStatic
    fun getAppVersion(context: Context): Int = try {
        // The package's int version code; if the app's own package cannot be found, the result is
        // 0.
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    @JvmStatic
    fun getSystemVersion(context: Context): String = Build.VERSION.RELEASE

    @JvmStatic
    fun getPhoneModel(context: Context): String = Build.MODEL

    @JvmStatic
    fun getChannel(context: Context): String = context.getString(R.string.channel_id)

    /**
     * Casing uses Locale.ROOT, so the result does not depend on the device locale's case rules,
     * such as Turkish dotted i.
     */
    @JvmStatic
    fun getCountry(context: Context): String = Locale.getDefault().country.uppercase(Locale.ROOT)

    @JvmStatic
    fun getLanguage(context: Context): String = Locale.getDefault().language.lowercase(Locale.ROOT)

    /** "wifi", "mobile", "other" or "none". */
    @JvmStatic
    fun getNetType(context: Context): String {
        // activeNetworkInfo is null when no network is active; that reads as "none", the same as a
        // network that is present but not connected.
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return when {
            info == null || !info.isConnected -> "none"
            // Only Wi-Fi and mobile get their own names; ethernet, VPN and any other type fall to
            // "other".
            info.type == ConnectivityManager.TYPE_WIFI -> "wifi"
            info.type == ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> "other"
        }
    }
}
