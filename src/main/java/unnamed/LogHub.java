package unnamed;

import android.util.Log;

/**
 * The storage SDK's log hub. A line is its pieces joined with spaces; d and debug are debug lines,
 * log an info line.
 */
public final class LogHub {

    private static final LogHub INSTANCE = new LogHub();

    private LogHub() {
    }

    public static LogHub getInstance() {
        return INSTANCE;
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public void d(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public void log(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }
}
