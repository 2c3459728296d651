package dalnetro

import com.cs.bd.dalnetro.core.data.event.EventResult
import common.task.BaseTask
import lib.common.util.Json
import lib.sdk.base.lucky.core.LuckyDogSdk

/** Claims the rewards of the tasks at the given positions through the service. */
class RewardRequest(private val sdk: LuckyDogSdk, private val positions: IntArray) {
    fun createTask(): BaseTask<EventResult> = object : BaseTask<EventResult>() {
        // Blocks the task's thread on the service call. core!! throws NullPointerException while
        // the SDK has no core.
        override fun run(): EventResult = Json.fromJson(sdk.core!!.launchEventSync(positions), EventResult::class.java)
    }
}
