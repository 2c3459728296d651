/*
 * Back-key gate for GiftCardDialog. A back press is consumed only while the dialog's keyLocked
 * flag is true; in every other case false is returned and the event passes to default handling.
 */
package app.dalnetro.reward.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class GiftCardKeyListener implements DialogInterface.OnKeyListener {
    public final GiftCardDialog dialog;

    public GiftCardKeyListener(GiftCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.dialog.keyLocked) {
            return true;
        }
        return false;
    }
}
