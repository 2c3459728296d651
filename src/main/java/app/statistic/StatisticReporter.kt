/*
 * Queues statistics uploads: report wraps its fields and the application context in a
 * StatisticUploadTask and posts it to the shared statistics handler, so the caller never waits.
 */
package app.statistic

import com.free.lucky.coinpusher.GameApplication

class StatisticReporter {


    companion object {

        private var appContext = GameApplication.getAppContext()

        @JvmStatic
        fun report(opcode: String, statisticObject: String, entrance: String, tabSort: String, remark: String) {
            StatisticHandlerHolder.handler.post(
                    StatisticUploadTask(appContext, statisticObject, opcode, entrance, tabSort, remark))
        }
    }


}
