package app.bridge

import com.free.lucky.coinpusher.unityevent.UnityEventHandler
import common.data.callback.Callback
import dalnetro.net.model.CreditInfo

/**
 * 余额回调
 */
object BalanceCallback : Callback<Any?> {

    /**
     * A null result still answers Unity, with "104:[]", so a reply is always sent. Otherwise
     * CreditInfo's toString() is sent.
     */
    override fun onResult(`object`: Any?) {
        val balance: CreditInfo? = `object` as CreditInfo?
        balance ?: let {

            UnityEventHandler.instance().sendResponseToUnity("104" + ":" + "[]")

            return
        }

        UnityEventHandler.instance().sendResponseToUnity("104" + ":" + balance.toString())
    }
}
