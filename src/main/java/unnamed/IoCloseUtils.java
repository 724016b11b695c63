package unnamed;

import java.io.Closeable;

/**
 * Closes streams, channels and readers in finally blocks without letting a failure to close
 * escape.
 */
public final class IoCloseUtils {

    private IoCloseUtils() {
    }

    /** Closes the given object if it is not null; an exception while closing is dropped. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    /** Closes the given object if it is not null; an exception while closing is printed. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
