package app.feedback;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import framework.core.activity.ActivityFun;
import framework.core.activity.BaseActivity;
import framework.core.activity.FunActivity;

import java.util.List;

/**
 * 问题反馈页面模块
 */
public class FeedbackModule extends FunActivity {

    /**
     * Opens the feedback page; the module class itself is the activity launched, and its funs
     * below build the page.
     */
    public static void start(Context context) {
        BaseActivity.launch(context, BaseActivity.createIntent(context, FeedbackModule.class));
    }

    @Override
    public void onCreateFuns(
        @NonNull Activity activity, @NonNull Context context, List<ActivityFun> list) {
        // FeedbackViewFun sets the layout that FeedbackImagePicker looks up its flow view in, so
        // keep it ahead of the picker.
        list.add(new FeedbackViewFun());
        list.add(new FeedbackImagePicker());
        list.add(new FeedbackSubmitter());
    }
}
