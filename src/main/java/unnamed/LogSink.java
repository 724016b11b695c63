/*
 * Accepts leveled messages, errors and events carrying an argument and extra text.
 */
package unnamed;

public interface LogSink {

    void logMessage(int level, String msg);

    void logError(int level, String msg);

    void logEvent(int level, String event, String arg, String extra);
}
