/*
 * Back-key handler for GiftCardContinueDialog. Pressing back delivers the dialog's continue
 * callback and then dismisses the dialog, which is the same outcome as tapping its continue
 * button.
 */
package app.dalnetro.reward.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.misc.tools.ui.util.IoUtils;

public class ContinueKeyListener implements DialogInterface.OnKeyListener {
    public final GiftCardContinueDialog dialog;

    public ContinueKeyListener(GiftCardContinueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back event so that no other back handling runs after the
        // dismiss. Any other key returns false and passes through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            IoUtils.deliver(dialog.continueCallback);
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
