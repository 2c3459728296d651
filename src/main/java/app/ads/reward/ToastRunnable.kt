/*
 * Runs when the loading dialog times out. It shows a load-failure toast, tells Unity no ad is
 * available and closes the dialog.
 */
package app.ads.reward

import android.widget.Toast
import com.free.lucky.coinpusher.R
import com.free.lucky.coinpusher.unityevent.UnityEventHandler

object ToastRunnable : Runnable {
    override fun run() {

        Toast.makeText(AdDialogFragmentHolder.activity, AdDialogFragmentHolder.getString(R.string.adb_load_fail), Toast.LENGTH_SHORT).show()
        UnityEventHandler.getInstance().sendResponseToUnity("103:0")

        // Dismisses only while the fragment is still attached and visible.
        if (AdDialogFragmentHolder.isVisible && AdDialogFragmentHolder.isAdded) {
            AdDialogFragmentHolder.dismissAllowingStateLoss()
        }
    }
}
