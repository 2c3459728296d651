/*
 * Takes the Bitmap decoded by the load task and sets it on the ImageView given at construction,
 * which is how each thumbnail in the flow layout gets its picture.
 */
package app.feedback;

import android.graphics.Bitmap;
import android.widget.ImageView;

import framework.core.task.TaskCallback;
import framework.core.util.func.BiCallback;

/**
 * 图片解码完成后显示到ImageView上
 */
public class ImageViewCallback extends TaskCallback {

    public final ImageView imageView;

    public ImageViewCallback(BiCallback loader, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override public void onSuccess(Object result) {
        this.imageView.setImageBitmap((Bitmap) result);
    }
}
