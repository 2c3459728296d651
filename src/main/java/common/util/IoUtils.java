package common.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File and stream helpers.
 */
public class IoUtils {

    /**
     * Null is allowed, and only IOException is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** Deletes the file, or the folder with all it holds; failures are ignored. */
    public static void deleteQuietly(File file) {
        // listFiles gives null for a plain file or an unreadable folder, so then only the file
        // itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteQuietly(child);
            }
        }
        // Children go first, because a folder is deleted only when empty.
        file.delete();
    }

    /** Makes the folder and its parents, unless it is there already. */
    public static void forceMkdir(File dir) throws IOException {
        // mkdirs also returns false when the folder already exists, hence the isDirectory check.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot make " + dir);
        }
    }
}
