/*
 * Full-screen prompt offering to leave or retry. Each button delivers its own callback and then
 * the dialog dismisses. The dialog is non-cancelable and ignores outside touches, so a back press
 * does not close it; BackKeyListener declines every key and adds no handling of its own. Callers
 * assign leaveCallback and retryCallback before the user taps.
 */
package app.dalnetro.reward.dialog;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.sdk.R$id;
import com.cs.bd.dalnetro.sdk.R$layout;
import com.cs.bd.dalnetro.sdk.R$style;
import com.cs.bd.dalnetro.core.widget.LuckyFontTextView;

import app.misc.tools.ui.util.IoUtils;

import framework.core.activity.BaseActivity;
import framework.mvp.base.BaseDialog;
import framework.mvp.util.func.Callback;

public class RetryLeaveDialog extends BaseDialog implements View.OnClickListener {

    public LuckyFontTextView leaveButton;
    public LuckyFontTextView retryButton;

    /**
     * Delivered only by the leave button. It is passed to IoUtils.deliver as it stands.
     */
    public Callback<Void> leaveCallback;
    public Callback<Void> retryCallback;

    public RetryLeaveDialog(@NonNull BaseActivity host) {
        super(host, R$style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R$layout.dialog_retry_or_leave, null);
        leaveButton = contentView.findViewById(R$id.bt_leave);
        retryButton = contentView.findViewById(R$id.bt_retry);

        // The key listener returns false for every key, so back-press behaviour here depends on
        // the cancelable setting below.
        setOnKeyListener(new BackKeyListener(this));
        DisplayMetrics displayMetrics = this.host.resources().getDisplayMetrics();
        setContentView(contentView, new ViewGroup.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));

        // setCancelable(false) is what stops a back press from closing the dialog, because the key
        // listener consumes nothing.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        leaveButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == leaveButton) {
            IoUtils.deliver(leaveCallback);
        } else if (v == retryButton) {
            IoUtils.deliver(retryCallback);
        }
        // Dismissal follows the callback delivery, so each callback runs while the dialog is still
        // showing. A click from any other view dismisses the dialog without a callback.
        dismiss();
    }
}
