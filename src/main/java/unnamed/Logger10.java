/*
 * Declares a tag-and-message logger with one method per Android log level, plus static helpers
 * that write straight to android.util.Log. The varargs helpers build the message with join and
 * take the Throwable from throwable, so both scan the same parts array. log and info both write at
 * info level, and logWarn and logError simply forward to warn and error.
 */
package unnamed;

public interface Logger10 {
    void d(String tag, String message);

    void e(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);

    void wtf(String tag, String message);

    // The static calls below are the MSC containers' log: a tag and any number of parts, joined with spaces; a
    // Throwable among the parts is logged with its stack trace.

    static void log(String tag, Object... parts) {
        android.util.Log.i(tag, join(parts), throwable(parts));
    }

    static void info(String tag, Object... parts) {
        android.util.Log.i(tag, join(parts), throwable(parts));
    }

    static void debug(String tag, Object... parts) {
        android.util.Log.d(tag, join(parts), throwable(parts));
    }

    static void warn(String tag, Object... parts) {
        android.util.Log.w(tag, join(parts), throwable(parts));
    }

    static void error(String tag, Object... parts) {
        android.util.Log.e(tag, join(parts), throwable(parts));
    }

    static void i(String tag, Throwable throwable) {
        android.util.Log.i(tag, "", throwable);
    }

    static void logWarn(String tag, Object... parts) {
        warn(tag, parts);
    }

    static void logError(String tag, Object... parts) {
        error(tag, parts);
    }

    /**
     * Here the Throwable is passed separately. When present, the message is logged at error level
     * with its trace; otherwise it is logged at info level. A Throwable inside parts is dropped by
     * join and never logged.
     */
    static void logFormatted(String tag, Throwable throwable, Object... parts) {
        if (throwable != null) {
            android.util.Log.e(tag, join(parts), throwable);
        } else {
            android.util.Log.i(tag, join(parts));
        }
    }

    static void logThrowable(Throwable throwable) {
        android.util.Log.e("MSC", "", throwable);
    }

    /**
     * Skips null parts and Throwables, and separates the rest with single spaces and no leading
     * space: parts ("open", null, 3, ex) give "open 3". A null or empty array gives an empty
     * string.
     */
    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (part == null || part instanceof Throwable) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the first Throwable in parts, or null; android.util.Log accepts a null throwable and
     * then logs no stack trace.
     */
    private static Throwable throwable(Object[] parts) {
        if (parts != null) {
            for (Object part : parts) {
                if (part instanceof Throwable) {
                    return (Throwable) part;
                }
            }
        }
        return null;
    }
}
