/*
 * Asks whether to leave or stay. The leave and stay buttons are public fields for callers to wire,
 * because neither gets a click listener here. GiveUpKeyListener swallows back presses and outside
 * touches are ignored, so neither of those closes the dialog.
 */
package app.dalnetro.reward.dialog;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.sdk.R$id;
import com.cs.bd.dalnetro.sdk.R$layout;
import com.cs.bd.dalnetro.sdk.R$style;
import com.cs.bd.dalnetro.core.widget.LuckyFontTextView;

import framework.core.activity.BaseActivity;
import framework.mvp.base.BaseDialog;

public class GiveUpDialog extends BaseDialog {

    public LuckyFontTextView leaveButton;
    public LuckyFontTextView stayButton;

    public GiveUpDialog(@NonNull BaseActivity host) {
        super(host, R$style.FullScreenDialog);
        setCanceledOnTouchOutside(false);

        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R$layout.dialog_ask_give_up, null);

        leaveButton = contentView.findViewById(R$id.btn_leave);
        stayButton = contentView.findViewById(R$id.btn_stay);
        setOnKeyListener(new GiveUpKeyListener(this));
        // Content is set without explicit layout params, so the layout is not forced to display
        // size the way the full-screen dialogs size theirs.
        setContentView(contentView);
    }

}
