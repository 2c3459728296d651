/*
 * Sets one RTC alarm that fires the given PendingIntent eight hours after
 * StatisticConfig.uploadTime, or at once if that moment has passed. A single lazily created
 * instance is shared through the companion.
 */
package app.statistic

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ad.abtest.config.StatisticConfig
import preferences.SynchronizedLazy
import com.free.lucky.coinpusher.GameApplication

class StatisticScheduler private constructor() {

    var context: Context = GameApplication.getAppContext()

    var alarmManager: AlarmManager? = null
    var intent: Intent? = null
    var pendingIntent: PendingIntent? = null

    fun schedule(alarmManager: AlarmManager?, intent: PendingIntent?) {
        var scheduledTime = StatisticConfig.uploadTime

        var current = System.currentTimeMillis()
        // For example, an uploadTime of 0 becomes 28,800,000 ms, which is long past, so the alarm
        // is set for now.
        scheduledTime += 8 * 60 * 60 * 1000L

        if (scheduledTime > current) {
            current = scheduledTime
        }

        // Both arguments must be non-null, and an RTC alarm does not wake the device.
        alarmManager!!.set(AlarmManager.RTC, current, intent!!)
    }


    companion object : SynchronizedLazy<StatisticScheduler>(::StatisticScheduler) {

        val STATISTIC_ACTION = GameApplication.getAppContext().packageName + ".STATISTIC"
    }

}
