/*
 * After a remote-config fetch, the fetched values are activated only if the fetch succeeded. The
 * key is read either way, so a failed fetch still reports the active or default value. A value
 * equal to "unknown" is skipped. Any other value is uploaded with the opcode in a coroutine, off
 * the callback thread.
 */
package app.setup

import app.billing.StatisticsUploader
import com.free.lucky.coinpusher.UnityPlayerActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ConfigFetchListener<TResult> (val activity: UnityPlayerActivity, val remoteConfig: FirebaseRemoteConfig, val key: String, val opcode: String) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            remoteConfig.activate()
        }
        val value : String = remoteConfig.getString(key)
        if (value != "unknown") {
            GlobalScope.launch { StatisticsUploader(activity, "", opcode, value, "", "", "").upload() }
        }
    }
}
