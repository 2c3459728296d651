/*
 * Full-screen dialog showing an example image. Tapping the image or touching outside the dialog
 * dismisses it.
 */
package app.dalnetro.reward.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.sdk.R$id;
import com.cs.bd.dalnetro.sdk.R$layout;
import com.cs.bd.dalnetro.sdk.R$style;

import framework.core.activity.BaseActivity;
import framework.mvp.base.BaseDialog;

public class PhotoExampleDialog extends BaseDialog implements View.OnClickListener {

    public ImageView exampleImage;


    public PhotoExampleDialog(@NonNull BaseActivity host) {
        super(host, R$style.FullScreenDialog);
        // Outside touches cancel this dialog, unlike the other dialogs in this package, which pass
        // false.
        setCanceledOnTouchOutside(true);

        View contentView = getLayoutInflater().inflate(R$layout.dialog_photo_example, null);
        exampleImage = contentView.findViewById(R$id.iv_example);
        exampleImage.setOnClickListener(this);

        // Sized to the full display width and height in pixels, like the other full-screen
        // dialogs.
        DisplayMetrics displayMetrics = this.host.resources().getDisplayMetrics();
        setContentView(contentView, new ViewGroup.LayoutParams(
                displayMetrics.widthPixels, displayMetrics.heightPixels));

    }

    @Override
    public void onClick(View v) {
        // A click on any view other than the example image leaves the dialog open.
        if (v == exampleImage) {
            dismiss();
        }
    }
}
