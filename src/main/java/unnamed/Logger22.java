package unnamed;

public final class Logger22 {
    private static LogWrapper logger = new com.orhanobut.logger.e();

    private Logger22() {
    }

    /**
     * Replaces the current printer with a new one, so setup done on the old one is
     * lost. The new printer is then initialised with the tag.
     */
    public static com.orhanobut.logger.b init11(String tag) {
        logger = new com.orhanobut.logger.e();
        return logger.init(tag);
    }

    public static void json(Object object) {
        logger.logObject(object);
    }
    /**
     * Goes through the same path as logThrowable, with a null throwable.
     */
    public static void log(String message, Object... args) {
        logger.logThrowable(null, message, args);
    }
    public static void logThrowable(Throwable tr, String message, Object... args) {
        logger.logThrowable(tr, message, args);
    }
    public static void error(String message, Object... args) {
        logger.logError(message, args);
    }
    public static void verbose(String message, Object... args) {
        logger.logVerbose(message, args);
    }
    public static void debug(String message, Object... args) {
        logger.logDebug(message, args);
    }
    /**
     * Goes to Logan whatever the printer does, as LogUtils8.writeLoganTagged writes it.
     */
    public static void writeLoganTagged(String tag, String message) {
        LogUtils8.writeLoganTagged(tag, message);
    }
    /**
     * The format helpers below go through LogUtils8, so they reach Logan as its entries do.
     */
    public static void debugFormat(String format, Object... args) {
        LogUtils8.debugFormat(format, args);
    }
    public static void debugWithFormat(String format, Object... args) {
        LogUtils8.debugWithFormat(format, args);
    }
    public static void verboseFormat(String format, Object... args) {
        LogUtils8.verboseFormat(format, args);
    }
    public static void warnFormat(String format, Object... args) {
        LogUtils8.warnFormat(format, args);
    }
    public static void logFormat(String message, Object... args) {
        logger.logDebug(message, args);
    }
    public static void logException(Throwable tr, String message) {
        logger.logThrowable(tr, message);
    }
    public static void warn(String message, Object... args) {
        logger.logWarn(message, args);
    }
    public static void info(String message, Object... args) {
        logger.logInfo(message, args);
    }

}
