package unnamed;

/**
 * The log of MSC page reporting under a tag: the parts of a line are joined with spaces (see {@link Logger10}).
 */
public class MSCLogger {

    public static void log(String tag, Object... parts) {
        Logger10.log(tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        Logger10.warn(tag, parts);
    }

    public static void trace(String tag, Object... parts) {
        Logger10.debug(tag, parts);
    }
}
