/*
 * Records the server time taken from the currentTime field of the JSON response. optLong returns 0
 * when that field is missing.
 */
package app.setup

import com.android.volley.Response
import org.json.JSONObject
import lib.track.core.event.recall.util.RecallLogger

object CurrentTimeListener : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject?) {
        val realTime = response!!.optLong("currentTime")
        RecallLogger.recordTime(realTime)
    }
}
