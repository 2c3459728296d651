/*
 * When the time request fails, records the device clock instead, so a time is still stored.
 */
package app.setup

import com.android.volley.Response
import com.android.volley.VolleyError
import lib.track.core.event.recall.util.RecallLogger

object TimeErrorListener : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError?) {
        RecallLogger.recordTime(System.currentTimeMillis())
    }
}
