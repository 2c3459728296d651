/*
 * Key listener for GiveUpDialog that consumes every back press, so back never cancels or dismisses
 * that dialog. All other keys return false and pass through.
 */
package app.dalnetro.reward.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class GiveUpKeyListener implements DialogInterface.OnKeyListener {
    public final GiveUpDialog dialog;

    public GiveUpKeyListener(GiveUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
