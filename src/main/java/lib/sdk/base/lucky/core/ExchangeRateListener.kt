package lib.sdk.base.lucky.core

import com.cs.bd.dalnetro.core.net.bean.Currency
import common.task.BaseTask
import framework.mvp.util.func.Callback

/** Hands the currency, or null when it could not be loaded, to the callback. */
class ExchangeRateListener(private val sdk: LuckyDogSdk, private val callback: Callback<Any?>) : BaseTask.TaskListener<Currency?> {
    override fun onStart() {}
    /**
     * An error and a null result both reach the callback as null, so it cannot tell them apart.
     */
    override fun onError(exception: Throwable?) = callback.call(null)
    override fun onSuccess(result: Currency?) = callback.call(result)
    override fun onFinish() {}
}
