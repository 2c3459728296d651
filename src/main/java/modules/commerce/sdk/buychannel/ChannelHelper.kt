package modules.commerce.sdk.buychannel

import android.content.Context
import java.util.concurrent.CountDownLatch

/**
 * The buy channel of this install: organic until the conversion data says otherwise, kept in
 * the SDK's preferences once known.
 */
object ChannelHelper {
    lateinit var context: Context
    var initialized = false

    /** Counted down when the conversion data has been taken, or has failed. */
    val resolved = CountDownLatch(1)

    private fun prefs(context: Context) = context.getSharedPreferences("buy_channel", Context.MODE_PRIVATE)

    @JvmStatic
    fun buyChannelBean(context: Context): BuyChannelBean {
        // With nothing stored yet the install counts as organic.
        val source = prefs(context).getString("source", "organic")!!
        // Both useFrom and userType get this value: 0 for organic, 1 for bought.
        val bought = if (source == "organic") 0 else 1
        return BuyChannelBean(source, source, bought, bought)
    }

    /** Takes the attribution's media source, or organic, and lets a waiting ChannelTask go on. */
    fun resolve(context: Context, conversionData: Map<String, Any?>?) {
        // No data, a failure, or af_status "Organic" in any letter case all mean organic.
        val organic = conversionData == null || "Organic".equals(conversionData["af_status"]?.toString(), true)
        // A bought install without a media source is stored as "unknown".
        val source = if (organic) "organic" else conversionData!!["media_source"]?.toString() ?: "unknown"
        prefs(context).edit().putString("source", source).apply()
        // Counted down after the store, so a waiting ChannelTask reads the new value; later counts
        // change nothing.
        resolved.countDown()
    }
}
