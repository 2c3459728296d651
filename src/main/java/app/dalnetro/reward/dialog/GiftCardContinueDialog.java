/*
 * Full-screen dialog with a single continue button. Tapping that button or pressing back (through
 * ContinueKeyListener) delivers continueCallback and then dismisses the dialog. The callback is a
 * public field read at click time, so callers can assign it after construction as long as they do
 * so before the user acts. Touches outside the dialog do not cancel it.
 */
package app.dalnetro.reward.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.sdk.R$id;
import com.cs.bd.dalnetro.sdk.R$layout;
import com.cs.bd.dalnetro.sdk.R$style;

import app.misc.tools.ui.util.IoUtils;

import framework.core.activity.BaseActivity;
import framework.mvp.base.BaseDialog;
import framework.mvp.util.func.Callback;

public class GiftCardContinueDialog extends BaseDialog implements View.OnClickListener {

    public Button continueButton;
    /**
     * Read both by onClick and by ContinueKeyListener, and handed to IoUtils.deliver as it stands.
     */
    public Callback<Void> continueCallback;

    public GiftCardContinueDialog(@NonNull BaseActivity host) {
        super(host, R$style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        View contentView = getLayoutInflater().inflate(R$layout.layout_gift_card_continue, null);
        continueButton = contentView.findViewById(R$id.tv_btn);
        continueButton.setOnClickListener(this);
        setOnKeyListener(new ContinueKeyListener(this));
        // The content view is sized to the host's full display width and height in pixels, so the
        // layout fills the screen instead of wrapping its content.
        DisplayMetrics displayMetrics = this.host.resources().getDisplayMetrics();
        setContentView(contentView, new ViewGroup.LayoutParams(
                displayMetrics.widthPixels, displayMetrics.heightPixels));
    }

    @Override
    public void onClick(View v) {
        // Only the continue button delivers the callback. Whichever view reached this listener,
        // the dialog is dismissed.
        if (v == continueButton) {
            IoUtils.deliver(continueCallback);
        }
        dismiss();
    }
}
