/*
 * Key listener attached to RetryLeaveDialog. It returns false for every key, so it consumes no
 * event and the dialog's default key handling applies.
 */
package app.dalnetro.reward.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final RetryLeaveDialog dialog;

    public BackKeyListener(RetryLeaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
