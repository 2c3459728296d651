package app.dalnetro.stat;

import android.content.Context;

import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;
import com.cs.bd.dalnetro.core.statistics.StatisticsSender;

/**
 * The SDK's statistics events, built and sent.
 */
public class StatHelper {

    /** The first touch of a raffle's scratch card ("1" left, "2" right) in a prize tab. */
    public static void uploadScratchClick(Context context, String tabCategory, String cardPosition) {
        StatisticsEvent.Builder builder = new StatisticsEvent.Builder(context, "scratch_a000");
        builder.tab = tabCategory;
        builder.position = cardPosition;
        StatisticsSender.send(new StatisticsEvent(builder));
    }
}
