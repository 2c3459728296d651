package modules.commerce.sdk.buychannel.boot

import android.app.Application
import modules.commerce.sdk.buychannel.ChannelHelper

object SdkInit {
    /** A channel known from an earlier start needs no waiting. */
    @JvmStatic
    fun init(application: Application) {
        // Same file and key as ChannelHelper; both must change together.
        if (application.getSharedPreferences("buy_channel", Application.MODE_PRIVATE).contains("source")) {
            ChannelHelper.resolved.countDown()
        }
    }
}
