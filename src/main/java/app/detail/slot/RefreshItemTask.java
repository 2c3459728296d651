/*
 * Runnable that has the owning strategy's adapter re-bind one fixed position, posted when a
 * scratch card's countdown ends.
 */
package app.detail.slot;

public class RefreshItemTask implements Runnable {

    public final LotteryStrategy owner;
    public final int position;

    public RefreshItemTask(LotteryStrategy owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.adapter.notifyItemChanged(position);
    }
}
