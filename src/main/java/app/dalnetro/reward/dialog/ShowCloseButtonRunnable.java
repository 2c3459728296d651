/*
 * Sets the close button of the dialog it was built with to visible whenever it is run; it holds
 * that dialog reference from construction until then.
 */
package app.dalnetro.reward.dialog;

import android.view.View;

public class ShowCloseButtonRunnable implements Runnable {
    public final RewardResultDialog dialog;

    public ShowCloseButtonRunnable(RewardResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.closeButton.setVisibility(View.VISIBLE);
    }
}
