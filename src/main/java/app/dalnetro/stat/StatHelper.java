package app.dalnetro.stat;

import android.content.Context;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;
import com.cs.bd.dalnetro.core.statistics.StatisticsSender;

/**
 * The SDK's statistics events, built and sent.
 */
public class StatHelper {

    /**
     * Starts an event for the operation code; callers fill in its fields and then send it.
     */
    public static StatisticsEvent.Builder newEvent(Context context, String operation) {
        return new StatisticsEvent.Builder(context, operation);
    }

    private static void send(StatisticsEvent.Builder builder) {
        StatisticsSender.send(new StatisticsEvent(builder));
    }

    /** The first touch of a raffle's scratch card ("1" left, "2" right) in a prize tab. */
    public static void uploadScratchClick(Context context, String tabCategory, String cardPosition) {
        // Field names are reused: tab holds the category and position holds the card side.
        StatisticsEvent.Builder builder = newEvent(context, "scratch_a000");
        builder.tab = tabCategory;
        builder.position = cardPosition;
        send(builder);
    }

    /** A give-up prompt answered: opened by the close button ("1") or back ("2"); left ("1") or stayed ("2"). */
    public static void logGiveUpChoice(Context context, String source, String trigger, String choice) {
        // Fields are reused here: entrance holds the source, position the trigger, tab the choice.
        StatisticsEvent.Builder builder = newEvent(context, "popup_giveup_a000");
        builder.entrance = source;
        builder.position = trigger;
        builder.tab = choice;
        send(builder);
    }

    public static void logRewardClaim(Context context, String source) {
        StatisticsEvent.Builder builder = newEvent(context, "popup_reward_a000");
        builder.entrance = source;
        send(builder);
    }

    public static void reportPopupResultClick(Context context, String slotType, String position, String choice,
                                              String remaining) {
        // Here tab holds the choice and extra the plays left.
        StatisticsEvent.Builder builder = newEvent(context, "popup_result_a000");
        builder.slotType = slotType;
        builder.position = position;
        builder.tab = choice;
        builder.extra = remaining;
        send(builder);
    }

    public static void reportAdCount(Context context, int count) {
        StatisticsEvent.Builder builder = newEvent(context, "ad_count");
        // The count travels as decimal text in extra.
        builder.extra = String.valueOf(count);
        send(builder);
    }

    /** What ad events carry beside their ids: the user's buy channel. */
    public static String getExtra() {
        // A null channel reference becomes the text "null", not an empty string.
        return String.valueOf(DalneTroCore.getInstance().config.mBuyChannel);
    }
}
