package lib.track.core.event.recall.util

import lib.recall.sdk.util.RecallPreferences

/** Keeps the time that the app last took from its console server, or from this device. */
object RecallLogger {
    @JvmStatic
    fun recordTime(time: Long) {
        // apply() updates memory at once and writes the file in the background.
        RecallPreferences.getInstance().sharedPreferences.edit().putLong("key_time_for_server", time).apply()
    }
}
