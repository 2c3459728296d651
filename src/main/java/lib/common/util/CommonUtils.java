package lib.common.util;

/**
 * Small helpers of the SDK.
 */
public class CommonUtils {

    /** A debug override from the system properties, or the default when none is set. */
    public static int getDebugInt(String key, int defaultValue) {
        // A null or empty key skips the lookup and gives the default. So does a value that is not
        // a whole number, such as "12a".
        String value = key == null || key.isEmpty() ? null : System.getProperty(key);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int[] toIntArray(String[] values) {
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            // Spaces around an entry are allowed, so " 7" gives 7. Any entry that is not a number
            // throws NumberFormatException.
            result[i] = Integer.parseInt(values[i].trim());
        }
        return result;
    }

    public static boolean isEmpty(int[] values) {
        return values == null || values.length == 0;
    }
}
