package framework.core.activity;

import android.content.Intent;

/**
 * Listeners are asked in the order they were added; the first one to return true ends the round.
 */
public interface ActivityResultListener {

    /** @return whether the result was this listener's */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
