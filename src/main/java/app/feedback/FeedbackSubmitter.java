/*
 * Sends the typed opinion, the contact and the picked image files as one feedback request, and
 * closes the page with a success toast when it goes through. Upload credentials come from the core
 * config; if either one is missing, the pictures are dropped and only the text is sent. When a
 * request fails, the image entries it recorded are kept in uploadedImages and copied into the
 * request of the next attempt.
 */
package app.feedback;

import android.text.TextUtils;

import com.cs.bd.dalnetro.core.R;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.util.RecallLogger;

import app.dalnetro.reward.toast.ToastHelper;
import common.text.StringHelper;
import framework.core.task.RequestCall;
import framework.mvp.util.func.Callback;
import framework.mvp.util.func.ErrorHandler;

import lib.client.core.module.main.app.base.DataFun;
import lib.client.core.module.main.net.request.FeedbackRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反馈数据提交fun
 */
public class FeedbackSubmitter extends DataFun implements FeedbackSubmitListener {

    /**
     * Image entries that earlier failed attempts had already recorded; they carry over to every
     * later submit from this page.
     */
    public final Map<String, String> uploadedImages = new HashMap<>();

    @Override
    public void submitFeedback(String opinion, final List<File> imgs, String contact) {
        DalneTroCore dalneTroCore = DalneTroCore.getInstance();
        String apiKey = dalneTroCore.config.mApiKeyForUpload;
        String apiSecret = dalneTroCore.config.mApiSecretForUpload;
        List<File> images = imgs;
        // TextUtils.isEmpty treats null as empty, so a missing key or secret gives an empty
        // picture list while opinion and contact are still sent.
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(apiSecret)) {
            RecallLogger.log("FeedbackDataFun", "submitFeedback: apiKey或者apiSecret为空，不上传图片");
            images = new ArrayList<>();
        }
        final FeedbackRequest.Params request = new FeedbackRequest.Params(images, opinion, contact);
        // Seeds the new request with the entries kept from earlier failures before it starts.
        request.uploadedImages.putAll(uploadedImages);
        final FeedbackRequest task = new FeedbackRequest();

        request(
            new RequestCall(task, request),
            true, true,
            new Callback() {
                @Override
                public void call(Object result) {
                    // 关闭页面
                    ToastHelper.getInstance().show(R.string.dalnetro_opinion_submit_success);
                    // Success ends the feedback page, so the kept entries are not used again.
                    host.activity.finish();
                }
            },
            new ErrorHandler() {
                @Override public Object handle(Object value) {
                    ToastHelper.getInstance().show(R.string.dalnetro_opinion_submit_fail);

                    // 缓存已上传成功的图片
                    RecallLogger.log(
                        "FeedbackDataFun", StringHelper.builder("onCall: 图片上传失败，当前已上传图片：")
                            .append(request.uploadedImages.keySet()).toString()
                    );
                    // Merges what this attempt recorded, so a retry starts with every entry
                    // gathered so far.
                    uploadedImages.putAll(request.uploadedImages);
                    return null;
                }
            }
        );
    }
}
