/*
 * Sends a JSON body by HTTP POST to the A/B server's base URL, read from a string resource, plus a
 * path. The request runs on a background thread from the shared executor. Text from statuses below
 * 400 goes to onResponse; other statuses go to onError with the status, and an IOException goes to
 * onError with -1. The companion builds the /report body from the function and group ids and sends
 * it, ignoring the reply.
 */
package app.setup

import android.content.Context
import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy
import com.free.lucky.coinpusher.R
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** A request to the A/B server, answered in the background. */
class AdRequest(private val context: Context, private val path: String, private val body: JSONObject) {

    /** Posts the request; the callback gets the answer's text, or the error. */
    fun execute(tag: String, extra: String, callback: AdRequestCallback) {
        // The callback runs on this background thread, not the main thread, so a caller must
        // switch threads before touching views.
        CustomThreadExecutorProxy.getInstance().runOnAsyncThread {
            try {
                val connection = URL(context.getString(R.string.abtest_url) + path).openConnection() as HttpURLConnection
                // Allows 15 s to connect and 30 s per read; a timeout is an IOException and
                // reaches onError with -1.
                connection.connectTimeout = 15_000
                connection.readTimeout = 30_000
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
                val status = connection.responseCode
                // errorStream can be null when an error has no body; the text is then empty.
                val text = (if (status < 400) connection.inputStream else connection.errorStream)
                    ?.bufferedReader()?.use { it.readText() } ?: ""
                connection.disconnect()
                // Redirect statuses below 400 count as success here.
                if (status < 400) callback.onResponse(text) else callback.onError(text, status)
            } catch (e: IOException) {
                callback.onError(e.toString(), -1)
            }
        }
    }

    companion object {
        /** Tells the A/B server which groups the functions' configs came from. */
        @JvmStatic
        fun request(context: Context, functionId: Int, functionIds: IntArray, abTestIds: IntArray, filterIds: IntArray) {
            // Each IntArray becomes a JSON array; for example, function ids 3 and 5 become
            // "fids":[3,5].
            AdRequest(context, "/report", JSONObject().put("fid", functionId).put("fids", JSONArray(functionIds.toList()))
                .put("abtest_ids", JSONArray(abTestIds.toList())).put("filter_ids", JSONArray(filterIds.toList())))
                .execute("", "", object : AdRequestCallback {
                    override fun onError(errorMessage: String, statusCode: Int) {}
                    override fun onResponse(response: String) {}
                })
        }
    }
}
