/*
 * Consumes the back key while the loading dialog is shown. It closes the dialog if it is visible
 * and tells Unity no ad is available. Other keys return false and pass through.
 */
package app.ads.reward

import android.content.DialogInterface
import android.view.KeyEvent
import com.free.lucky.coinpusher.unityevent.UnityEventHandler

object BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AdDialogFragmentHolder.isVisible && AdDialogFragmentHolder.isAdded) {
                AdDialogFragmentHolder.dismissAllowingStateLoss()
            }
            UnityEventHandler.getInstance().sendResponseToUnity("103:0")
            return true
        }
        return false
    }
}
