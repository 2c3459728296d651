/*
 * Builds MoPub objects by hand, runs the app's MoPub extension code on them and prints the results
 * for the console's "mopub" command. banner gives a MoPubView on the visible screen its own
 * controller and an extras map, prints what getLocalExtras returns, sets a text view as ad
 * content, and after a looper pass prints the banner's first child and child count. video sets up
 * a VastVideoViewController with a silent 15-second player and a 30-second close delay, runs
 * VideoPreparedTask, and then prints the controller's fields.
 */
package console;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media2.player.MediaPlayer;

import com.mopub.mobileads.AdViewController;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.VastVideoViewController;

import java.util.HashMap;
import java.util.Map;

import mopub.ext.MoPubAdExtensionsKtKt;
import mopub.ext.VideoPreparedTask;

/**
 * An example that plays MoPub's part (the console's "mopub"): a banner on the top screen whose
 * local extras the app reads and whose content view it sets, and a prepared video whose
 * VideoPreparedTask runs; it prints what each returned or changed.
 */
final class MoPubExample {

    private MoPubExample() {
    }

    static void banner(Activity screen) {
        MoPubView banner = new MoPubView(screen);
        banner.adViewController = new AdViewController();
        banner.adViewController.moPubAd = banner;
        Map<String, Object> extras = new HashMap<>();
        extras.put("keywords", "coins");
        extras.put("width", 320);
        banner.adViewController.o = extras;
        // Added to the screen before the extension calls, so the banner is in the view tree when
        // its content is set.
        screen.addContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        System.out.println("mopub <- local extras " + MoPubAdExtensionsKtKt.getLocalExtras(banner));
        TextView content = new TextView(screen);
        content.setText("MoPub banner");
        MoPubAdExtensionsKtKt.setAdContentView(banner, content);
        // Posted, so the print runs on a later main-looper pass, such as the console's settle, and
        // casts the first child to TextView.
        banner.post(() -> System.out.println("mopub <- banner shows " + ((TextView) banner.getChildAt(0)).getText()
                + " (" + banner.getChildCount() + " view)"));
    }

    static void video(Activity screen) {
        VastVideoViewController video = new VastVideoViewController();
        // Assigned a printing lambda, so any call on it during the task shows the value it is
        // given.
        video.l = duration -> System.out.println("mopub <- video prepared, " + duration + " ms");
        // Set beforehand so the print after the task shows whether the task changed 30000.
        video.showCloseButtonDelay = 30_000;
        video.vastVideoConfig.diskMediaFileUrl = "file:///sdcard/mopub/video.mp4";
        MediaPlayer player = new MediaPlayer();
        player.duration = 15_000;
        player.setPlayerVolume(0f);
        video.mediaPlayer = player;
        // With Runnable::run, work handed over by the task runs inline on this thread, so the
        // fields below are read after the task has finished.
        new VideoPreparedTask(player, video, Runnable::run).run();
        System.out.println("mopub <- close after " + video.showCloseButtonDelay + " ms, volume "
                + video.mediaPlayer.playerVolume + ", last frame of " + video.blurredFrameUrl + ", progress "
                + video.progressBarWidget.duration + " ms, countdown " + video.radialCountdownWidget.countdown
                + " ms, calibrated " + video.isCalibrationDone);
    }
}
