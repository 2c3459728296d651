package lib.recall.sdk.util;

import java.util.Calendar;

public class DateUtils {

    /** Calendar days, in local time, from one time to another: 23:59 to 00:01 is one day. */
    public static int daysBetween(long from, long to) {
        // Rounding absorbs a 23- or 25-hour daylight-saving day, so it still counts as one. The
        // result is negative when to comes before from.
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / 86400000d);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
