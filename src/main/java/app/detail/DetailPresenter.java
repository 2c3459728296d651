/*
 * Lets a caller tell the presenter whether the slot machine is currently spinning.
 */
package app.detail;

public interface DetailPresenter {
    void setSlotRunning(boolean running);
}
