package app.lottery;

import core.xmate.db.annotation.Table;

@Table(name = "lottery_record_v1")
public class LotteryRecord extends Record {
    static {
        "lottery_record_v1".toUpperCase();
    }

    @Override
    public LotteryRecord copy() {
        return (LotteryRecord) super.copy();
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (LotteryRecord) super.copy();
    }

    @Override
    public String toString() {

        return "{\"lottery_idx\":0,\"last_scratch_timestamp\":0,\"last_refresh_timestamp\":0}";
    }
}
