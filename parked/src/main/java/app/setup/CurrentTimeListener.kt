package app.setup

import com.android.volley.Response
import org.json.JSONObject
import shared.base.core.feature.common.util.RecallLogger

object CurrentTimeListener : Response.Listener<Any?> {
    override fun onResponse(response: Any?) {
        val jsonObject = response as JSONObject?
        val realTime = jsonObject!!.optLong("currentTime")
        RecallLogger.setCurrentTime(realTime)
    }
}
