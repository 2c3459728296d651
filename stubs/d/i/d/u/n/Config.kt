/*
 * Stand-in for Firebase Remote Config's internals as the shrunk build names them (d.i.d.u.n): the
 * config container f_2 (values a, fetch time b, experiments c, personalization d_5), the caches and
 * the fetch handler, and k.b, the fetch that keeps a fetched config younger than the interval; it
 * fetches from the server that the app's string resource "remote_config_url" names.
 */
package d.i.d.u.n

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import android.app.ActivityThread
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class f_2(@JvmField val a: JSONObject, @JvmField val b: Date, @JvmField val c: JSONArray, @JvmField val d_5: JSONObject) {
    class Builder {
        @JvmField var a = JSONObject()
        @JvmField var b = Date()
        @JvmField var c = JSONArray()
        @JvmField var d_5 = JSONObject()
    }

    companion object {
        @JvmStatic fun b() = Builder()
    }
}

class ConfigCacheClient {
    @Volatile @JvmField var current: f_2? = null

    /** put */
    fun e(container: f_2): Task<f_2> {
        current = container
        return Tasks.forResult(container)
    }

    /** get */
    fun b(): Task<f_2?> = Tasks.forResult(current)
}

class ConfigFetchHandler {
    @JvmField val f = ConfigCacheClient()
    @JvmField val c: Executor = Executors.newSingleThreadExecutor()
}

object k {
    /** The fetched config, fetched again once older than the interval (ms); a failed fetch fails the task. */
    @JvmStatic
    fun b(handler: ConfigFetchHandler, minimumIntervalMillis: Long, cached: Task<f_2?>): Task<f_2> {
        val last = if (cached.isSuccessful) cached.result else null
        if (last != null && System.currentTimeMillis() - last.b.time < minimumIntervalMillis) {
            return Tasks.forResult(last)
        }
        return try {
            val app = ActivityThread.currentApplication()
            val url = URL(app.getString(app.resources.getIdentifier("remote_config_url", "string", app.packageName)))
            val entries = JSONObject(url.readText()).getJSONObject("entries")
            handler.f.e(f_2(entries, Date(), JSONArray(), JSONObject()))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }
}
