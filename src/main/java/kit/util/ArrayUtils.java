package kit.util;

public class ArrayUtils {

    /** The item at the index, or null outside the array. */
    public static <T> T get(T[] array, int index) {
        // A null array gives null too.
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }

    /** The value as a long, or the default when it is not a number. */
    public static long toLong(Object value, long defaultValue) {
        if (value instanceof Number) {
            // A fraction is cut toward zero: 2.9 gives 2.
            return ((Number) value).longValue();
        }
        try {
            // " 42 " gives 42 after trimming, while "4.2" gives the default.
            return value == null ? defaultValue : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
