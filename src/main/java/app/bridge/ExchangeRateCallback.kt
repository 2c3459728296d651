/*
 * Forwards a Currency's dollar_currency_rate to Unity as a "106:" message; null input sends
 * nothing, so Unity gets no reply.
 */
package app.bridge

import com.free.lucky.coinpusher.unityevent.UnityEventHandler
import com.cs.bd.dalnetro.core.net.bean.Currency
import framework.mvp.util.func.Callback

/**
 * 汇率回调
 */
object ExchangeRateCallback : Callback<Any?> {

    override fun call(`object`: Any?) {
        val exchangeInfo: Currency? = `object` as Currency?
        exchangeInfo?.apply {
            UnityEventHandler.getInstance().sendResponseToUnity("106:$dollar_currency_rate")

        }
    }

}
