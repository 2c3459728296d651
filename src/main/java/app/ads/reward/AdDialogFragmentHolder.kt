/*
 * Shows a non-cancelable, untitled loading dialog while a rewarded ad is fetched. It hides the
 * navigation bar and sends back-key presses to BackKeyListener. Once the dialog's activity is
 * created, ToastRunnable is queued on the main looper to run ten seconds later. Dismissing the
 * dialog removes that callback, so the timeout only fires if the dialog is still up when it is
 * due.
 */
package app.ads.reward

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.free.lucky.coinpusher.R

object AdDialogFragmentHolder : DialogFragment() {
    val mainHandler = Handler(Looper.getMainLooper())
    val dismissRunnable = ToastRunnable

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE)

        dialog?.setOnKeyListener(BackKeyListener)

        mainHandler.postDelayed(dismissRunnable, 10000)

        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AdDialog)
        // Back presses and outside taps cannot cancel the dialog, so only code paths close it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.feedback_ad_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mainHandler.removeCallbacks(dismissRunnable)
    }
}
