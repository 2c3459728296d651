/*
 * Lets the user attach pictures to feedback. Tapping the flow layout's add button opens the system
 * content picker for images. The chosen Uri is copied by an async save task into a cache folder,
 * and ImagePickCallback hands the saved file to showImage, which adds it to the layout. The layout
 * then calls the loader set in onCreate to decode each file into a small thumbnail through an
 * async load task. onCreate must run before any pick, since it registers for activity results,
 * finds the layout and creates the folder that the copies are written to.
 */
package app.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.feedback.ImgFlowLayout;
import com.safedk.android.utils.Logger;

import framework.core.activity.ActivityResultListener;
import framework.core.task.ExecAsyncTask;
import framework.core.task.Task;
import framework.core.util.func.BiCallback;

import lib.client.core.module.main.app.base.ViewFun;
import app.dalnetro.reward.toast.ToastHelper;
import app.dalnetro.util.image.ImageLoadTask;
import app.dalnetro.util.image.ImageSaveTask;
import com.cs.bd.dalnetro.core.util.RecallLogger;
import common.text.StringHelper;
import common.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * 反馈数据图片选择fun
 * 负责处理图片选择和结果，展示图片结果给用户
 * 提供接口给Activity，可以获取图片文件列表
 */
public class FeedbackImagePicker extends ViewFun implements ImageFlowHost, ActivityResultListener {

    /**
     * Request code that marks results of this picker; onActivityResult passes over every other
     * code.
     */
    private static final int REQUEST_IMG = 1010;

    public ImgFlowLayout imageFlowLayout;

    /**
     * Folder named feedback_imgs under the app cache where picked images are copied; it stays null
     * until onCreate runs.
     */
    public File imageDir;

    @Override
    public ImgFlowLayout getImgFlowLayout() {
        return imageFlowLayout;
    }

    /**
     * A null file, or a path that is not a regular file (as after a failed save), shows an error
     * toast instead of adding a picture.
     */
    public void showImage(@Nullable File file) {
        if (file != null && file.isFile()) {
            imageFlowLayout.addPicture(file);
        } else {
            ToastHelper.getInstance().show(R.string.dalnetro_opinion_image_error);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMG) {
            // data can be null when the user backs out of the picker, so the Uri is read only when
            // an Intent came back.
            Uri uri = data == null ? null : data.getData();
            if (resultCode == Activity.RESULT_OK && uri != null) {
                RecallLogger.log("FeedbackImgFun", StringHelper.concat("onActivityResult: 获取到图片Uri: ", uri));
                // The copy is named from the current time in milliseconds, so a clock value of
                // 1000 gives 1000.jpg inside imageDir.
                File copy = new File(imageDir, String.format("%s.jpg", String.valueOf(System.currentTimeMillis())));
                ImageSaveTask.SaveParams saveParams = new ImageSaveTask.SaveParams(uri, copy);
                // 1048576 is 1024 × 1024 bytes, the size limit handed to the save task with this
                // copy.
                saveParams.maxSize = 1048576L; // 1MB
                Task saveTask = new ImageSaveTask().create().bind(host, true);
                saveTask.tag(getTaskTag());
                // The save result, or its error, comes back to showImage through this callback.
                saveTask.callback(new ImagePickCallback(this));
                ImageSaveTask.SaveParams[] params = {saveParams};
                ExecAsyncTask asyncTask = saveTask.asyncTask;
                Executor executor = asyncTask.executor;
                // Uses the task's own executor when one is set, otherwise falls back to plain
                // execute.
                if (executor != null) {
                    asyncTask.executeOnExecutor(executor, params);
                } else {
                    asyncTask.execute(params);
                }
            } else {
                RecallLogger.log("FeedbackImgFun", "onActivityResult: 获取图片失败");
            }
            // Returns true for its own request code even when the pick failed or was cancelled,
            // and false for any other code.
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is what lets the host forward the picker's result to onActivityResult.
        host.addActivityResultListener(this);

        imageFlowLayout = (ImgFlowLayout) findView(R.id.pictureFlowLayout_Opinion);
        imageFlowLayout.setSelectPictureListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent getImg = new Intent(Intent.ACTION_GET_CONTENT);
                    getImg.addCategory(Intent.CATEGORY_OPENABLE);
                    getImg.setType("image/*");
                    startActivityForResultLogged(host.activity, getImg, REQUEST_IMG);
                }
            }
        );

        imageFlowLayout.setImageLoader(
            new BiCallback() {
                @Override
                public void onCall(Object viewO, Object fileO) {
                    ImageView view = (ImageView) viewO;
                    File file = (File) fileO;
                    RecallLogger.log("FeedbackImgFun", "onCall: 展示图片：" + file);
                    final ImageViewCallback callback = new ImageViewCallback(this, view);
                    // Thumbnails are decoded to a 64 dp square, so at a density of 2.0 the request
                    // is about 128 × 128 pixels.
                    int size = DrawUtils.dip2px(64.0F);
                    final ImageLoadTask.LoadParams request = new ImageLoadTask.LoadParams(file, size, size);
                    ImageLoadTask loader = new ImageLoadTask();
                    Task loadTask = loader.create().bind(host, true);
                    loadTask.callback(callback);
                    ImageLoadTask.LoadParams[] params = {request};
                    ExecAsyncTask asyncTask = loadTask.asyncTask;
                    Executor executor = asyncTask.executor;
                    if (executor != null) {
                        asyncTask.executeOnExecutor(executor, params);
                    } else {
                        asyncTask.execute(params);
                    }
                }
            }
        );

        // 初始化文件目录
        imageDir = new File(host.context.getCacheDir(), "feedback_imgs");
        // Makes sure the folder exists before any copy is saved; if forceMkdir fails, the error is
        // only printed and onCreate carries on.
        imageDir.mkdirs();
        try {
            IoUtils.forceMkdir(imageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 记录调用后再打开图片选择页面
    public static void startActivityForResultLogged(Activity activity, Intent intent, int requestCode) {
        // The marker is logged before the null check, so it is written even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
