package lib.sdk.base.lucky.core

import com.cs.bd.dalnetro.core.net.bean.Currency
import common.task.BaseTask
import lib.common.util.Json

/** Loads the user's currency, with its rate to the dollar, from the service. */
class ExchangeRateLoader(private val sdk: LuckyDogSdk) {
    fun createTask(): BaseTask<Currency?> = object : BaseTask<Currency?>() {
        // Throws while the service is not bound; a null string from the service gives a null
        // result.
        override fun run(): Currency? = sdk.core!!.currencySync2?.let { Json.fromJson(it, Currency::class.java) }
    }
}
