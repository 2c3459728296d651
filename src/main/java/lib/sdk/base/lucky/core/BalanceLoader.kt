/*
 * Builds a task that synchronously reads the credit JSON from the bound service and parses it into
 * CreditInfo, giving null when the service returns none.
 */
package lib.sdk.base.lucky.core

import com.cs.bd.dalnetro.core.net.bean.CreditInfo
import common.task.BaseTask
import lib.common.util.Json

/** Loads the user's balance from the service. */
class BalanceLoader(private val sdk: LuckyDogSdk) {
    fun createTask(): BaseTask<CreditInfo?> = object : BaseTask<CreditInfo?>() {
        override fun run(): CreditInfo? = sdk.core!!.creditsSync2?.let { Json.fromJson(it, CreditInfo::class.java) }
    }
}
