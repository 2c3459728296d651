package modules.marketing.recall.util

import android.content.Context
import lib.app.core.tools.base.util.RecallLogger
import lib.recall.sdk.util.AppUtils2

/** Starts the recall SDK on the config's current channel. */
class RecallManager private constructor(val context: Context) {

    /** Takes the config's channel into the config URL again; the next unlock fetches the recall config. */
    fun start() {
        // Assigning the property to itself still calls its setter, so this is not a no-op.
        RecallLogger.config = RecallLogger.config
        AppUtils2.configLoaded = false
    }

    companion object {
        @JvmStatic
        fun get(context: Context) = RecallManager(context)
    }
}
