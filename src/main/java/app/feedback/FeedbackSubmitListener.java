package app.feedback;

import java.io.File;
import java.util.List;

/**
 * 反馈提交接口
 */
public interface FeedbackSubmitListener {

    /**
     * 提交
     */
    void submitFeedback(String opinion, List<File> pictureList, String contact);
}
