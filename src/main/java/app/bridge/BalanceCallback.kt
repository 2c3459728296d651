/*
 * Forwards a credit balance to Unity as a "104:" message, sending "104:[]" when the callback
 * receives null.
 */
package app.bridge

import com.free.lucky.coinpusher.unityevent.UnityEventHandler
import com.cs.bd.dalnetro.core.net.bean.CreditInfo
import framework.mvp.util.func.Callback

/**
 * 余额回调
 */
object BalanceCallback : Callback<Any?> {

    override fun call(`object`: Any?) {
        // A non-null argument that is not a CreditInfo throws ClassCastException here.
        val balance: CreditInfo? = `object` as CreditInfo?
        balance ?: let {

            UnityEventHandler.getInstance().sendResponseToUnity("104:[]")

            return
        }

        UnityEventHandler.getInstance().sendResponseToUnity("104:$balance")
    }
}
