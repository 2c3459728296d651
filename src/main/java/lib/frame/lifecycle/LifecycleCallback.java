package lib.frame.lifecycle;

/**
 * Hears a page pause and resume.
 */
public class LifecycleCallback {
    /**
     * Both do nothing, so a subclass overrides only what it needs.
     */
    public void onPause() {
    }

    public void onResume() {
    }
}
