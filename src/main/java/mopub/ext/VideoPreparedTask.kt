/*
 * Runnable that finishes setting up a VAST video once its player is prepared. It passes the
 * duration on, adjusts the skip offset and sets full volume. It may prepare a blurred last frame,
 * then calibrates the progress bar and countdown and finally flags calibration as done.
 */
package mopub.ext

import androidx.media2.player.MediaPlayer
import com.mopub.mobileads.VastVideoViewController
import java.util.concurrent.Executor

class VideoPreparedTask(private val mediaPlayer: MediaPlayer, private val videoViewController: VastVideoViewController, executor: Executor): Runnable {
    override fun run() {
            videoViewController.l.onVideoPrepared(mediaPlayer.duration)
            VastVideoViewController.adjustSkipOffset(videoViewController)
            videoViewController.mediaPlayer.setPlayerVolume(1f)

            if (videoViewController.i == null) {
                val videoUrl = videoViewController.vastVideoConfig.diskMediaFileUrl
                // With no disk file URL, no blurred frame is prepared.
                videoUrl?.let {
                    videoViewController.prepareBlurredLastVideoFrame(videoViewController.blurredLastVideoFrameImageView, it)
                }
            }

            // The player's Long millisecond duration is narrowed to Int for the progress bar.
            videoViewController.progressBarWidget.calibrateAndMakeVisible(mediaPlayer.duration.toInt(), videoViewController.showCloseButtonDelay)
            videoViewController.radialCountdownWidget.calibrateAndMakeVisible(videoViewController.showCloseButtonDelay)
            videoViewController.isCalibrationDone = true
    }
}
