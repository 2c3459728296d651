package app.bridge

import com.free.lucky.coinpusher.unityevent.UnityEventHandler
import common.data.callback.Callback
import dalnetro.net.model.ExchangeRate

/**
 * 汇率回调
 */
object ExchangeRateCallback : Callback<Any?> {

    /**
     * A null result sends nothing. A non-null object of another type fails the cast. Unity
     * receives "106:<rate>".
     */
    override fun onResult(`object`: Any?) {
        val exchangeInfo: ExchangeRate? = `object` as ExchangeRate?
        exchangeInfo?.apply {
            UnityEventHandler.instance().sendResponseToUnity("106" + ":" + dollar_currency_rate)

        }
    }

}
