/*
 * Static logging helpers that take a tag and a message. All of them except logDebug pass the tag
 * to formatMessage.
 */
package unnamed;

// Logging entry points; the prefixed text is built but not written anywhere.
public class SecurityLog {

    /**
     * Returns its argument with a fixed identifier prefix prepended.
     */
    private static String formatMessage(String str) {
        return "SecurityComp10105306: " + str;
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logError(String tag, String message, Throwable throwable) {
        formatMessage(tag);
    }

    public static void logInfo(String tag, String message) {
        formatMessage(tag);
    }

    public static void logWarn(String tag, String message) {
        formatMessage(tag);
    }

    public static void logVerbose(String tag, String message) {
        formatMessage(tag);
    }
}
