/*
 * Full-screen redeem form that gathers first and last name, email, PayPal account, gender and
 * winner photos, then hands a RedeemRequest to presenter. Photos arrive in steps: tapping
 * winnerPhoto opens a content picker under request code 101010. The activity-result listener
 * registered in the constructor routes the answer to handleActivityResult, which copies the picked
 * image into photoDir through an async ImageSaveTask whose outcome goes to SaveImageCallback.
 * addPhoto accepts a saved file, shows its preview and records it in photoFiles, which a submit
 * needs to be non-empty. Submitting checks fields in a fixed order and calls presenter only when
 * every check passes.
 */
package app.dalnetro.reward.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.dalnetro.core.R;
import com.safedk.android.utils.Logger;

import com.cs.bd.dalnetro.core.RedeemRequest;
import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;
import com.cs.bd.dalnetro.core.statistics.StatisticsSender;
import com.cs.bd.dalnetro.core.util.RecallLogger;

import app.dalnetro.reward.toast.ToastHelper;
import app.dalnetro.stat.StatHelper;
import app.dalnetro.util.EmailValidator;
import app.dalnetro.util.image.ImageLoadTask;
import app.dalnetro.util.image.ImageSaveTask;
import common.text.StringHelper;
import common.util.IoUtils;
import framework.core.activity.BaseActivity;
import framework.core.task.ExecAsyncTask;
import framework.core.task.Task;
import framework.mvp.base.BaseDialog;
import framework.mvp.util.func.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

public class RedeemDialog extends BaseDialog implements View.OnClickListener {

    public BaseActivity activity;
    public ImageView closeButton;

    public EditText firstName;
    public EditText lastName;
    public EditText email;
    public ImageView emailOk;
    public EditText paypal;
    public ImageView paypalOk;

    public RadioButton manRadio;
    public RadioButton womanRadio;

    public FrameLayout winnerPhotoContainer;
    public ImageView winnerPhoto;
    public ImageView winnerPhotoExample;
    public Button submitButton;
    public LayoutInflater inflater;

    /**
     * Attached photos in the order added; a valid submit hands this same list, not a copy, to the
     * request, and an empty list blocks submitting.
     */
    public List<File> photoFiles = new ArrayList();
    /**
     * Cache subdirectory for saved picks; each new dialog deletes and recreates it, so files left
     * by an earlier dialog are gone.
     */
    public File photoDir;
    /**
     * Receives the finished request; it is called without a null check, so it must be set before
     * the user can submit a complete form.
     */
    public Callback<RedeemRequest> presenter;
    /**
     * Entrance tag copied into both statistics events this dialog sends.
     */
    public String source;

    public RedeemDialog(@NonNull BaseActivity baseActivity, String source) {
        super(baseActivity, R.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        // Inflated without a parent, so its size comes only from the layout params given to
        // setContentView below.
        View view = getLayoutInflater().inflate(R.layout.layout_gift_card_redeem, null);

        // 初始化必要参数
        activity = baseActivity;
        this.source = source;

        // 关闭按钮
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        // 个人信息输入框
        firstName = view.findViewById(R.id.et_first_name);
        lastName = view.findViewById(R.id.et_last_name);
        email = view.findViewById(R.id.et_email);
        emailOk = view.findViewById(R.id.iv_email_ok);
        paypal = view.findViewById(R.id.et_paypal);
        paypalOk = view.findViewById(R.id.iv_paypal_ok);
        manRadio = view.findViewById(R.id.btnMan);
        womanRadio = view.findViewById(R.id.btnWoman);

        // 获奖照片
        winnerPhotoContainer = view.findViewById(R.id.container_winner_photo);
        winnerPhoto = view.findViewById(R.id.iv_winner_photo);
        winnerPhoto.setOnClickListener(this);
        winnerPhotoExample = view.findViewById(R.id.iv_winner_photo_example);
        winnerPhotoExample.setOnClickListener(this);

        // 提交按钮
        submitButton = view.findViewById(R.id.tv_btn);
        submitButton.setOnClickListener(this);

        // 根据窗口大小动态设置布局大小
        DisplayMetrics displayMetrics = activity.resources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Gives the content the display's full pixel width and height, to match the full-screen
        // style.
        setContentView(view, new ViewGroup.LayoutParams(width, height));

        // 兑换框展示
        StatisticsEvent.Builder builder = StatHelper.newEvent(activity.context, "redeem_info");
        builder.entrance = source;
        StatisticsSender.send(new StatisticsEvent(builder));

        // 图片存储目录
        photoDir = new File(getContext().getCacheDir(), "redeem_img");
        // Wiped first so only this dialog's picks live here; a failed mkdir is only printed and
        // construction carries on.
        IoUtils.deleteQuietly(photoDir);
        try {
            IoUtils.forceMkdir(photoDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        inflater = LayoutInflater.from(getContext());
        // Only the form that shows takes the picker's result; a dismissed one leaves it to the next.
        activity.addActivityResultListener((requestCode, resultCode, data) -> {
            if (!isShowing()) {
                return false;
            }
            handleActivityResult(requestCode, resultCode, data);
            // Returns true only for the picker's code 101010, so results with any other code are
            // not reported as handled even while the form is showing.
            return requestCode == 101010;
        });
    }

    /**
     * Acts only on code 101010; a cancelled pick or a result without a data Uri is only logged,
     * and nothing is saved or added.
     */
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 101010) {
            Uri imageUri = data != null ? data.getData() : null;
            if (resultCode == Activity.RESULT_OK && imageUri != null) {
                // 获取到图片的 Uri
                RecallLogger.log("RedeemDialog", StringHelper.concat("获取到图片Uri: ", imageUri));
                // 保存图片
                File cacheFile = new File(photoDir, String.format("%s.jpg", String.valueOf(System.currentTimeMillis())));
                ImageSaveTask.SaveParams args = new ImageSaveTask.SaveParams(imageUri, cacheFile);
                // Size cap passed to the save task: 1024 * 1024 = 1,048,576 bytes.
                args.maxSize = 1024 * 1024; // 最大 1M
                Task handle = new ImageSaveTask()
                        .create()
                        .bind(activity, true);
                // No failure handler is set; only the SaveImageCallback attached next gets the
                // outcome.
                handle.setFailureCallback(null);
                handle.callback(new SaveImageCallback(this));
                ImageSaveTask.SaveParams[] params = {args};
                ExecAsyncTask worker = handle.asyncTask;
                Executor executor = worker.executor;
                // Runs on the task's own executor when one is configured, otherwise through plain
                // execute().
                if (executor != null) {
                    worker.executeOnExecutor(executor, params);
                } else {
                    worker.execute(params);
                }
            } else {
                // 获取图片失败
                RecallLogger.log("RedeemDialog", "onActivityResult: 获取图片失败");
            }
        }
    }

    public void addPhoto(@Nullable File photoFile) {
        // A missing path or one that is not a regular file shows the image error toast and leaves
        // the form unchanged.
        if (photoFile == null || !photoFile.isFile()) {
            ToastHelper.getInstance().show(R.string.dalnetro_opinion_image_error);
            return;
        }

        // 创建图片预览
        View view = inflater.inflate(R.layout.layout_redeem_picture, winnerPhotoContainer, false);
        ImageView imageView = view.findViewById(R.id.iv_picture);
        ImageLoadCallback callback = new ImageLoadCallback(this, imageView);
        // The preview is decoded for a 64dp square, a little under the 68dp cell it is placed in
        // below.
        int size = DrawUtils.dip2px(64);
        ImageLoadTask.LoadParams args = new ImageLoadTask.LoadParams(photoFile, size, size);
        Task handle = new ImageLoadTask()
                .create()
                .bind(activity, true);
        handle.callback(callback);
        ImageLoadTask.LoadParams[] params = {args};
        ExecAsyncTask worker = handle.asyncTask;
        // Same executor choice as the save task: the configured executor if present, else
        // execute().
        Executor executor = worker.executor;
        if (executor != null) {
            worker.executeOnExecutor(executor, params);
        } else {
            worker.execute(params);
        }

        // 设置图片删除事件
        view.findViewById(R.id.iv_delete).setOnClickListener(new RemoveViewClickListener(this, photoFile, view));

        photoFiles.add(photoFile);

        // 添加图片预览
        winnerPhotoContainer.addView(view, new ViewGroup.LayoutParams(DrawUtils.dip2px(68), DrawUtils.dip2px(68)));

        // 隐藏添加图片按钮
        winnerPhoto.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in the constructor.
        if (v == closeButton) {
            // 关闭对话框
            dismiss();
        } else if (v == submitButton) {
            // 获取个人信息
            String firstName = this.firstName.getText() == null ? "" : this.firstName.getText().toString();
            String lastName = this.lastName.getText() == null ? "" : this.lastName.getText().toString();
            String email = this.email.getText() == null ? "" : this.email.getText().toString();
            String paypal = this.paypal.getText() == null ? "" : this.paypal.getText().toString();
            // 校验信息
            if (TextUtils.isEmpty(firstName)
                    || TextUtils.isEmpty(lastName)
                    || TextUtils.isEmpty(email)) {
                // 信息不完整
                ToastHelper.getInstance().show(R.string.dalnetro_information_empty);
            } else if (TextUtils.isEmpty(paypal)) {
                // An empty PayPal field gives no toast; only its hint changes to the
                // missing-account text.
                this.paypal.setHint(R.string.dalnetro_redeem_paypal_missing_tips);
            } else {
                // Reached once names, email and PayPal are all non-empty; the PayPal tick shows
                // even if a later check fails, e.g. with every field filled but no photo the tick
                // shows, the photo toast appears, and the email format is not checked yet.
                paypalOk.setVisibility(View.VISIBLE);

                if (photoFiles.isEmpty()) {
                    ToastHelper.getInstance().show(R.string.dalnetro_redeem_photo_missing_tips);
                } else if (EmailValidator.isValid(email)) {
                    emailOk.setVisibility(View.VISIBLE);

                    // 信息完整,可以提交
                    String name = firstName + lastName;
                    // 2 when the woman button is checked, otherwise 1, which also covers neither
                    // button being checked.
                    int gender = womanRadio.isChecked() ? 2 : 1;
                    // Country code of the device's default locale, upper-cased; it is an empty
                    // string for a locale with no country.
                    String locationCode = Locale.getDefault().getCountry().toUpperCase();
                    RedeemRequest request = new RedeemRequest();
                    request.name = name;
                    request.email = email;
                    request.gender = gender;
                    request.country = locationCode;
                    request.paypalAccount = paypal;
                    request.status = 0;
                    request.photos = photoFiles;
                    // 提交兑换信息
                    presenter.call(request);
                } else {
                    ToastHelper.getInstance().show(R.string.dalnetro_invalid_email);
                    emailOk.setVisibility(View.GONE);
                }
            }
            // The submit_a000 event is sent on every submit tap, whether or not validation passed.
            StatisticsEvent.Builder builder = StatHelper.newEvent(activity.context, "submit_a000");
            builder.entrance = source;
            StatisticsSender.send(new StatisticsEvent(builder));
        } else if (v == winnerPhoto) {
            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getContentIntent.setType("image/*");
            // 启动 Activity 获取用户照片
            safeStartActivityForResult(activity.activity, getContentIntent, 101010);
        } else if (v == winnerPhotoExample) {
            new PhotoExampleDialog(activity).show();
        }
    }

    /**
     * Logs a fixed tag line, then starts the activity for a result; a null intent is dropped
     * without starting anything.
     */
    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
