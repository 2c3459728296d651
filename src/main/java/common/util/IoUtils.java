package common.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * File and stream helpers.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
