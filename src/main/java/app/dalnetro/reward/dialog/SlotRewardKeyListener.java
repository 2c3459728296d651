/*
 * Back-key handler for SlotRewardDialog: consumes every back event so the dialog never closes on
 * back, and on release opens the give-up prompt only once the close button is visible; other keys
 * pass through.
 */
package app.dalnetro.reward.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/**
 * 奖励弹窗返回键监听器
 */
public class SlotRewardKeyListener implements DialogInterface.OnKeyListener {

    public final SlotRewardDialog dialog;

    public SlotRewardKeyListener(SlotRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (this.dialog.closeButton.getVisibility() == View.VISIBLE &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    this.dialog.showGiveUpDialog(true);
                }
                return true;
            }
        }
        return false;
    }
}
