package lib.common.util;

/**
 * Shows that something is under way, and hides it again.
 */
public interface Indicator {
    /**
     * The interface keeps no state; what repeated show calls do is up to each implementation.
     */
    void show();

    void hide();
}
