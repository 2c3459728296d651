package app.setup

import com.android.volley.Response
import com.android.volley.VolleyError
import shared.base.core.feature.common.util.RecallLogger

object TimeErrorListener : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError?) {
        // On any request error the device clock is used as the current time.
        RecallLogger.setCurrentTime(System.currentTimeMillis())
    }
}
