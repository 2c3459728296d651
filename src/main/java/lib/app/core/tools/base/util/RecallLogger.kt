package lib.app.core.tools.base.util

import android.content.Context
import android.view.Gravity
import com.beldafen.recallsdk.R
import com.cs.statistic.StatisticsManager
import modules.marketing.recall.RecallConfig

/**
 * The recall SDK's state: the app context and the config that the start-up code gives, the
 * values the SDK reads from that config, and its statistics.
 */
object RecallLogger {
    /**
     * Must be set before config or logEvent, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    /** Setting the config also sets the values that the SDK reads through [Config]. */
    @JvmStatic var config: RecallConfig? = null
        set(value) {
            field = value
            Config.miniActivityClass = value?.className
            Config.debugMode = value?.logEnable ?: false
            // A null config clears the URL. With productId 7 and channel 3, the query begins
            // "?product_id=7&channel=3".
            Config.configUrl = value?.let {
                appContext.getString(R.string.recall_config_url) + "?product_id=" + it.productId +
                    "&channel=" + it.channel + "&data_channel=" + it.dataChannel + "&use_from=" + it.useFrom
            }
        }

    /** Set once the config is given and the notification controller is ready. */
    @JvmStatic var started = false

    object Config {
        /** From the server's recall config. */
        @JvmField var miniGravity = Gravity.TOP
        @JvmField var miniActivityClass: String? = null
        @JvmField var configUrl: String? = null
        @JvmField var debugMode = false
    }

    /** Sends one recall event as a protocol 103 record under the config's product id. */
    @JvmStatic
    fun logEvent(operation: String, sender: String, entrance: String?, tab: String?, remark: String) {
        // With no config set, the record goes out under product id 0.
        val productId = config?.productId ?: 0
        // Fields are joined with "||". A null entrance or tab is written as the text "null".
        StatisticsManager.getInstance(appContext).uploadStaticData(103, productId,
            "$productId||$operation||1||$sender||$entrance||$tab||$remark||")
    }
}
