/*
 * Shows the mini recall popup no more often than a set number of hours. One process-wide instance
 * holds the style, image URL and interval that ConfigResponseListener stores from the recall
 * config. checkMiniRecall compares the time since the last popup, kept in RecallPreferences, with
 * that interval, and show counts the popup and starts MiniActivity in a new task.
 */
package lib.recall.sdk.mini;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;
import com.beldafen.recallsdk.mini.MiniActivity;

import lib.app.core.tools.base.util.RecallLogger;
import lib.recall.sdk.notification.NotificationMessageController;
import lib.recall.sdk.util.RecallPreferences;

/**
 * The mini recall popup: its style and the style-2 image from the server's recall config, and the
 * check that shows it once its interval has passed.
 */
public class MiniRecallManager {

    private static MiniRecallManager instance;

    public int style;
    public Bitmap bitmap;
    public String imageUrl;
    /** Hours between two popups. */
    public int interval;

    public static synchronized MiniRecallManager getInstance() {
        if (instance == null) {
            instance = new MiniRecallManager();
        }
        return instance;
    }

    public void checkMiniRecall(long now) {
        RecallPreferences preferences = RecallPreferences.getInstance();
        // The interval in hours is turned into milliseconds: 2 hours is 7,200,000 ms, so a popup
        // at 10:00 holds off further popups until 12:00. An interval of 0 lets every check
        // through.
        if (now - preferences.getLastMiniTime() < interval * 3600000L) {
            return;
        }
        // The time is stored before the image loads, so a second check during the load does not
        // start a second popup.
        preferences.setLastMiniTime(now);
        if (style == 2 && bitmap == null && imageUrl != null && !imageUrl.isEmpty()) {
            // For style 2 the image is fetched once and kept for later popups, and sizes of 0 ask
            // for the full size. A failed fetch still shows the popup, just without the image.
            NotificationMessageController.getInstance().getRequestQueue().add(new ImageRequest(imageUrl, image -> {
                bitmap = image;
                show();
            }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, error -> show()));
        } else {
            show();
        }
    }

    private void show() {
        RecallPreferences preferences = RecallPreferences.getInstance();
        preferences.setMiniCount(preferences.getMiniCount() + 1);
        Intent intent = new Intent(RecallLogger.appContext, MiniActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RecallLogger.appContext.startActivity(intent);
    }
}
