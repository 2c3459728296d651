package app.util;

import com.cs.bd.dalnetro.core.net.bean.LotteryInfo;

/**
 * How an award reads: tokens as their count, cash with its currency.
 */
public class AwardTextUtil {
    public static CharSequence getCountText(LotteryInfo award) {
        if (award.type == LotteryInfo.TYPE_CASH) {
            // A missing currency shows the bare amount; "$" with "5" gives "$5".
            return (award.currency == null ? "" : award.currency) + award.content;
        }
        return award.content;
    }
}
