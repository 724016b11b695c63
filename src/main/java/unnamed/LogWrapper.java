/*
 * Logging contract with one method per level taking a message and arguments, plus object and
 * throwable variants; init takes a tag.
 */
package unnamed;

public interface LogWrapper {
    com.orhanobut.logger.b init(String tag);

    void logDebug(String message, Object... args);

    void logObject(Object arg);

    void logVerbose(String message, Object... args);

    void logThrowable(Throwable throwable, String message, Object... args);

    void logError(String message, Object... args);

    void logWarn(String message, Object... args);

    void logInfo(String message, Object... args);

}
