/*
 * Bridges the save task back to the picker: a successful result is cast to File and shown, and any
 * error passes null, so showImage shows its failure toast.
 */
package app.feedback;

import framework.core.task.TaskCallback;

import java.io.File;

/**
 * 图片保存结果交给选择fun展示，失败时传入null
 */
public class ImagePickCallback extends TaskCallback {

    public final FeedbackImagePicker picker;

    public ImagePickCallback(FeedbackImagePicker fun) {
        this.picker = fun;
    }

    @Override public void onSuccess(Object result) {
        picker.showImage((File) result);
    }

    @Override public void onError(Throwable e) {
        picker.showImage(null);
    }
}
