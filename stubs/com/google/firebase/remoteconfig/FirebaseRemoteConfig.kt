/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig, which
 * the shrunk build calls d.i.d.u.FirebaseRemoteConfig). Its defaults (f) are kept; a fetch (g)
 * completes with the values the local server gives (d.i.d.u.n.k); getString answers from what is
 * active, then the defaults.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import d.i.d.u.n.ConfigCacheClient
import d.i.d.u.n.ConfigFetchHandler

class FirebaseRemoteConfig private constructor() {
    @JvmField val f = ConfigCacheClient()
    @JvmField val g = ConfigFetchHandler()
    private val active = ConfigCacheClient()

    /** Makes the last fetched values active; true when they were not active yet. */
    fun activate(): Task<Boolean> {
        val fetched = g.f.current
        if (fetched == null || fetched === active.current) {
            return Tasks.forResult(false)
        }
        active.current = fetched
        return Tasks.forResult(true)
    }

    fun getString(key: String): String =
        active.current?.a?.optString(key, null) ?: f.current?.a?.optString(key, null) ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic fun getInstance() = instance
    }
}
