/*
 * Task callback that places a loaded bitmap into its target ImageView on success. The result
 * object is cast to Bitmap. Only success is handled here.
 */
package app.dalnetro.reward.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import framework.core.task.TaskCallback;

public class ImageLoadCallback extends TaskCallback {
    public final RedeemDialog dialog;
    public final ImageView imageView;

    public ImageLoadCallback(RedeemDialog dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Object object) {
        imageView.setImageBitmap((Bitmap) object);
    }
}
