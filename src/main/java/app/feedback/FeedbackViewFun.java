/*
 * Runs the feedback page. onCreate inflates the layout, keeps the three fields, wires the back and
 * submit buttons to onClick, and keeps a live character count out of 200. On submit, the feedback
 * needs text or at least one picture from the image-flow host, then a non-empty, well-formed
 * email. The first failing check shows its toast and stops. Only then do the trimmed text, the
 * picture list and the email go to the submit listener that find returns.
 */
package app.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.feedback.ImgFlowLayout;

import lib.client.core.module.main.app.base.ViewFun;
import app.dalnetro.reward.toast.ToastHelper;
import app.dalnetro.util.EmailValidator;
import lib.client.core.module.main.util.SimpleTextWatcher;

/**
 * 反馈数据提交主模块
 * 负责显示和管理反馈页面
 */
public class FeedbackViewFun extends ViewFun implements View.OnClickListener {

    public EditText contentEdit;

    public TextView lengthText;

    public EditText emailEdit;

    @Override public void onClick(View v) {
        int id = v.getId();
        // Back finishes the host activity straight away; the typed input is not kept.
        if (id == R.id.imageView_Opinion_back) {
            host.activity.finish();
        } else if (id == R.id.textView_Opinion_submit) {
            // 文字内容检测
            String content = contentEdit.getText().toString().trim();
            // 图片数量检测
            ImgFlowLayout imgFlow = find(ImageFlowHost.class).getImgFlowLayout();
            boolean noImg = imgFlow.pictureFiles.size() <= 0;
            boolean noText = TextUtils.isEmpty(content);
            // Text and pictures are alternatives: either one is enough, and only both missing is
            // refused.
            if (noText && noImg) {
                ToastHelper.getInstance().show(R.string.dalnetro_opinion_feedback_tip);
                return;
            }
            // 邮箱检测
            boolean pass = true;
            String email = emailEdit.getText().toString().trim();
            // The email is required even when the content passes; an empty email and a malformed
            // one get different toasts.
            if (TextUtils.isEmpty(email)) {
                ToastHelper.getInstance().show(R.string.dalnetro_opinion_email_tip);
                pass = false;
            } else if (!EmailValidator.isValid(email)) {
                ToastHelper.getInstance().show(R.string.dalnetro_opinion_email_error);
                pass = false;
            }
            // 通过所有检测，上传数据
            if (!pass) return;
            // The content here is the trimmed text, which may be empty when pictures alone carry
            // the feedback.
            find(FeedbackSubmitListener.class).submitFeedback(content, imgFlow.getPictureList(), email);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findView calls below can resolve the fields.
        setContentView(R.layout.activity_feedback);

        contentEdit = (EditText) findView(R.id.ld_editText_opinion_content);
        lengthText = (TextView) findView(R.id.ld_textView_opinion_content_len);
        emailEdit = (EditText) findView(R.id.editText_Opinion_email);

        // 注册UI
        findView(R.id.imageView_Opinion_back).setOnClickListener(this);
        findView(R.id.textView_Opinion_submit).setOnClickListener(this);
        contentEdit.addTextChangedListener(
            new SimpleTextWatcher() {
                @Override public void afterTextChanged(Editable s) {
                    // The counter shows the untrimmed length; for example, "  hi" shows 4/200.
                    lengthText.setText(s.length() + "/200");
                }
            }
        );
        // The watcher fires only on changes, so the starting count is set here.
        lengthText.setText("0/200");
    }
}
