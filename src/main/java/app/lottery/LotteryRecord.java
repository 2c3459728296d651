/*
 * Signed database row in lottery_record_v1 holding one lottery index with the times it was last
 * scratched and last refreshed.
 */
package app.lottery;

import core.xmate.db.annotation.Column;
import core.xmate.db.annotation.Table;

@Table(name = "lottery_record_v1")
public class LotteryRecord extends Record {
    @Column(name = "lottery_idx")
    public int lottery_idx;
    @Column(name = "last_scratch_timestamp")
    public long last_scratch_timestamp;
    @Column(name = "last_refresh_timestamp")
    public long last_refresh_timestamp;


    @Override
    public LotteryRecord copy() {
        return (LotteryRecord) super.copy();
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.copy();
    }

    @Override
    public String toString() {

        // This text is what Record signs and checks, so changing it invalidates signatures already
        // stored for existing rows.
        return "{\"lottery_idx\":" + lottery_idx + ",\"last_scratch_timestamp\":" + last_scratch_timestamp
                + ",\"last_refresh_timestamp\":" + last_refresh_timestamp + "}";
    }
}
