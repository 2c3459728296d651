/*
 * Claims rewards for a colon-separated list of task ids through the SDK and reports the outcome to
 * Unity as a "105:" JSON message. fetchRewards first calls isSdkReady and stops if it is false. It
 * then builds a request task and attaches a listener that turns errors, settled results and
 * unsettled results into an object with errorCode and reward. The task runs on its own executor
 * when it has one.
 */
package app.bridge

import android.content.Context
import android.widget.Toast
import com.free.lucky.coinpusher.unityevent.UnityEventHandler
import common.data.DataParser
import common.task.BaseTask
import lib.sdk.base.lucky.core.LuckyDogSdk
import dalnetro.RewardRequest
import com.cs.bd.dalnetro.core.data.event.EventResult
import com.cs.bd.dalnetro.core.util.RecallLogger
import org.json.JSONException
import org.json.JSONObject

/**
 * 拉取奖励
 */
object RewardFetcher {

    /**
     * @param taskIds 任务 id，以 ":" 分隔
     */
    @JvmStatic
    fun fetchRewards(taskIds: String, context: Context, sendToUnity: Boolean) {
        if (!isSdkReady(context)) {
            return
        }
        // Every part must parse as an Int: "3:7" gives [3, 7], while an empty string or a
        // non-numeric part throws NumberFormatException.
        val ids = taskIds.split(":").map { it.toInt() }.toIntArray()

        val sdk = LuckyDogSdk.getInstance(context)

        val fetchTask = RewardRequest(sdk, ids)
                .createTask()

        fetchTask.callbacks.add(object : BaseTask.TaskListener<EventResult> {
            override fun onStart() {
            }

            override fun onError(exception: Throwable?) {
                val jsonObject = JSONObject()

                try {
                    jsonObject.apply {
                        put("errorCode", -1)
                        // The org.json library removes a key that is put with a null value, so the
                        // message is just {"errorCode":-1}.
                        put("reward", null)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // When sendToUnity is false the outcome is dropped, but the request still runs.
                if (sendToUnity) {
                    UnityEventHandler.getInstance().sendResponseToUnity("105:$jsonObject")
                }
            }

            override fun onSuccess(result: EventResult) {
                val errorCode = result.errorCode
                // Only a settled result has its reward list parsed and sent; otherwise the
                // server's errorCode goes out with no reward.
                if (result.isSettled()) {
                    val resp = result.resp

                    // 数据丢回 unity
                    val jsonArray = resp.optJSONArray("reward")

                    val jsonObject = JSONObject()
                    try {
                        jsonObject.apply {
                            put("errorCode", errorCode)
                            put("reward", DataParser.parse(jsonArray.toString()))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (sendToUnity) {
                        UnityEventHandler.getInstance().sendResponseToUnity("105:$jsonObject")
                    }
                } else {
                    val jsonObject = JSONObject()

                    try {
                        jsonObject.apply {
                            put("errorCode", errorCode)
                            put("reward", null)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (sendToUnity) {
                        UnityEventHandler.getInstance().sendResponseToUnity("105:$jsonObject")
                    }
                }
            }

            override fun onFinish() {
            }
        })
        // Falls back to execute() when the task has no executor.
        val executor = fetchTask.executor
        if (executor != null) {
            fetchTask.executeOnExecutor(executor)
        } else {
            fetchTask.execute()
        }
    }

    /**
     * Returns true only when the core exists, is initialized and is ready. An exception from
     * isInitialized is logged and counted as not set up. Any false result shows a "Server is busy"
     * toast and calls init() again, so callers must retry later.
     */
    @JvmStatic
    fun isSdkReady(context: Context): Boolean {

        val sdk = LuckyDogSdk.getInstance(context)
        val sdkCore = sdk.core

        var result = false
        try {
            var isSetup = false
            if (sdkCore != null) {
                try {
                    isSetup = sdkCore.isInitialized()
                } catch (t: Throwable) {
                    RecallLogger.error("DalneTroSdk", "isSetup: ", t)
                }

            }
            if (!isSetup) {
                sdk.init()
            }
            // isSetup was read before init() ran, so the first check after a fresh start returns
            // false.
            result = isSetup && sdkCore != null && sdkCore.isReady()
        } catch (t: Throwable) {
            RecallLogger.error("DalneTroSdk", "isReady: ", t)
        }

        if (!result) {
            Toast.makeText(context, "Server is busy", Toast.LENGTH_LONG).show()
            LuckyDogSdk.getInstance(context).init()
        }

        return result
    }
}
