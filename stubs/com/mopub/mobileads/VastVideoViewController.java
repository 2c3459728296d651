/*
 * Stand-in for MoPub's VAST video controller (com.mopub.mobileads.VastVideoViewController), with
 * the members that mopub/ext/VideoPreparedTask reads and writes.
 */
package com.mopub.mobileads;

import android.widget.ImageView;
import androidx.media2.player.MediaPlayer;

public class VastVideoViewController {
    public interface PreparedListener {
        void onVideoPrepared(long duration);
    }

    public static class VastVideoConfig {
        public String diskMediaFileUrl;
    }

    public static class ProgressBarWidget {
        public int duration, skipOffset;
        public boolean visible;

        public void calibrateAndMakeVisible(int duration, int skipOffset) {
            this.duration = duration;
            this.skipOffset = skipOffset;
            visible = true;
        }
    }

    public static class RadialCountdownWidget {
        public int countdown;
        public boolean visible;

        public void calibrateAndMakeVisible(int countdown) {
            this.countdown = countdown;
            visible = true;
        }
    }

    public PreparedListener l;
    public Object i;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public VastVideoConfig vastVideoConfig = new VastVideoConfig();
    public ImageView blurredLastVideoFrameImageView;
    public ProgressBarWidget progressBarWidget = new ProgressBarWidget();
    public RadialCountdownWidget radialCountdownWidget = new RadialCountdownWidget();
    public int showCloseButtonDelay;
    public boolean isCalibrationDone;
    public String blurredFrameUrl;

    /** The close button may not appear before the video has ended. */
    public static void adjustSkipOffset(VastVideoViewController controller) {
        controller.showCloseButtonDelay =
                (int) Math.min(controller.showCloseButtonDelay, controller.mediaPlayer.getDuration());
    }

    /**
     * Only records the view and URL here; MoPub's version fills the view with the video's blurred
     * last frame.
     */
    public void prepareBlurredLastVideoFrame(ImageView view, String url) {
        blurredLastVideoFrameImageView = view;
        blurredFrameUrl = url;
    }
}
