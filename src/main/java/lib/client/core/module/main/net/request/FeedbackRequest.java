package lib.client.core.module.main.net.request;

import com.cs.bd.dalnetro.core.net.request.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kit.task.AsyncTask;
import lib.client.core.module.main.net.response.FeedbackResponse;

/**
 * Sends a feedback: first each picture not uploaded yet (with the upload key), each kept in
 * uploadedImages as it arrives, then the text and contact with the pictures' names.
 */
public class FeedbackRequest extends AsyncTask<FeedbackRequest.Params, FeedbackResponse> {

    public static class Params {
        public final List<File> images;
        public final String opinion;
        public final String contact;
        /** Picture path to the name the server keeps it under. */
        public final Map<String, String> uploadedImages = new HashMap<>();

        public Params(List<File> images, String opinion, String contact) {
            this.images = images;
            this.opinion = opinion;
            this.contact = contact;
        }
    }

    @Override
    public FeedbackResponse doWork(Params params) throws Exception {
        JSONArray names = new JSONArray();
        for (File image : params.images) {
            // Keyed by path, so a retry with the same Params skips pictures already uploaded.
            String name = params.uploadedImages.get(image.getPath());
            if (name == null) {
                name = Request.upload(image);
                // Kept before the next upload starts, so a later failure keeps the names already
                // gained.
                params.uploadedImages.put(image.getPath(), name);
            }
            // Names follow the order of images.
            names.put(name);
        }
        JSONObject body = new JSONObject().put("opinion", params.opinion).put("contact", params.contact)
                .put("images", names);
        return Request.call("/feedback", body, FeedbackResponse.class);
    }
}
