package unnamed;

/**
 * The MSC containers' log under a tag: the parts of a line are joined with spaces, and a Throwable among them
 * is logged with its stack trace (see {@link Logger10}).
 */
public class MscLogger {

    public static void info(String tag, Object... parts) {
        Logger10.info(tag, parts);
    }

    public static void log(String tag, Object... parts) {
        Logger10.log(tag, parts);
    }

    public static void error(String tag, Object... parts) {
        Logger10.error(tag, parts);
    }

    public static void e(String tag, Object... parts) {
        Logger10.error(tag, parts);
    }
}
