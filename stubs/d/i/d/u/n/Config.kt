/*
 * Stand-in for Firebase Remote Config's internals as the shrunk build names them (d.i.d.u.n): the
 * config container f_2 (values a, fetch time b, experiments c, personalization d_5), the caches and
 * the fetch handler, and k.b, the fetch that keeps a fetched config younger than the interval.
 */
package d.i.d.u.n

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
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
    /** The fetched config, fetched again once older than the interval (ms); the server gives no values here. */
    @JvmStatic
    fun b(handler: ConfigFetchHandler, minimumIntervalMillis: Long, cached: Task<f_2?>): Task<f_2> {
        val last = if (cached.isSuccessful) cached.result else null
        if (last != null && System.currentTimeMillis() - last.b.time < minimumIntervalMillis) {
            return Tasks.forResult(last)
        }
        return handler.f.e(f_2(JSONObject(), Date(), JSONArray(), JSONObject()))
    }
}
