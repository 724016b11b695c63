package unnamed;

import java.io.Closeable;

/**
 * Stream helpers for finally blocks.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /** Closes the stream if it is not null; a failure to close is dropped. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
