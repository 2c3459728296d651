/*
 * Handles alarm broadcasts: a matching broadcast posts an AlarmStatisticTask to the statistics
 * handler. For the basic-info type, the task uploads basic info, stamps the upload time and
 * re-arms the alarm. sRunning is true while a task runs, and onReceive drops broadcasts that
 * arrive in that time.
 */
package com.free.lucky.coinpusher.statistic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cs.statistic.StatisticsManager
import com.free.lucky.coinpusher.GameApplication
import com.free.lucky.coinpusher.R
import ad.abtest.config.StatisticConfig
import app.statistic.StatisticHandlerHolder
import app.statistic.StatisticScheduler

class AlarmStatisticReceiver : BroadcastReceiver() {

    class AlarmStatisticTask(private val statisticType: Int, private val context: Context) : Runnable {

        override fun run() {
            sRunning = true
            try {
                // The type is compared with the beldafen_105function_id string resource read as an
                // Int; any other type does nothing.
                if (statisticType == context.getString(R.string.beldafen_105function_id).toInt()) {
                    val context = GameApplication.getContext()
                    try {
                        // The upload's failure is caught on its own, so uploadTime and the
                        // reschedule still happen. Its sixth argument is true only while
                        // basicInfoUploadCount is 0.
                        StatisticsManager.getInstance(context).upLoadBasicInfoStaticData(context.getString(R.string.beldafen_105function_id), context.getString(R.string.cs_channel), false, false, "", StatisticConfig.basicInfoUploadCount == 0, "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    StatisticConfig.uploadTime = System.currentTimeMillis()
                    val scheduler = StatisticScheduler.get()
                    scheduler.schedule(scheduler.alarmManager, scheduler.pendingIntent)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // This runs after the outer catch, so a task that throws still clears the flag.
            sRunning = false
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        if (sRunning || statisticAction != intent.action) {
            return
        }
        val statisticType = intent.getIntExtra("key_statistic_type", 0)
        // A missing extra reads as 0, so the broadcast is ignored.
        if (statisticType == 0) {
            return
        }
        StatisticHandlerHolder.handler.post(AlarmStatisticTask(statisticType, context))
    }

    companion object {
        /**
         * 闹钟执行的action
         */
        @JvmField
        val statisticAction = GameApplication.getContext().packageName + ".STATISTIC"
        /**
         * 是否正在执行
         */
        @JvmField
        var sRunning = false
    }

}
