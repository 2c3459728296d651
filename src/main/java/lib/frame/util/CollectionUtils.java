package lib.frame.util;

import java.util.List;

public class CollectionUtils {
    /** The first item, or null for an empty or missing list. */
    public static <T> T getFirst(List<T> list) {
        // A list whose first item is null also gives null, just like an empty list.
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
