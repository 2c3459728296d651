/* Stand-in for androidx.media2.player.MediaPlayer (media2 is not served): the two members that
 * mopub/ext reads, a duration in milliseconds and the player volume. */
package androidx.media2.player;

public class MediaPlayer {
    public long duration;
    public float playerVolume = 1f;

    public long getDuration() {
        return duration;
    }

    public void setPlayerVolume(float volume) {
        playerVolume = volume;
    }
}
