package lib.client.core.module.main.net.response;

import lib.common.util.JsonBean;

/**
 * The server's receipt of a feedback.
 */
public class FeedbackResponse extends JsonBean {
    /**
     * The id that the receipt gives the sent feedback.
     */
    public String feedbackId;
}
