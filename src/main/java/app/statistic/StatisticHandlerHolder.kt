/*
 * Starts one background thread on first companion access and exposes a Handler on its looper;
 * handleMessage ignores messages, though posted Runnables still run there.
 */
package app.statistic

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

class StatisticHandlerHolder private constructor() {

    companion object {
        private val handlerThread:HandlerThread = HandlerThread("funmall-handler")

        /**
         * The thread must start before handler is built, because the looper is null until it
         * starts.
         */
        init {
            handlerThread.start()
        }

        val handler: Handler = StatisticWorkerHandler(handlerThread.looper)
    }


    private class StatisticWorkerHandler(looper: Looper): Handler(looper) {

        override fun handleMessage(msg: Message) {

        }
    }

}
