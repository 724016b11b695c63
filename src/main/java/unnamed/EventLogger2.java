/*
 * Declares a deprecated event-logging contract: recording and saving events, reporting errors,
 * flushing, enabling, attaching a progress listener, and managing session, user and timestamp
 * values; it defines no behaviour.
 */
package unnamed;

@SuppressWarnings("WeakerAccess")
@Deprecated
public interface EventLogger2 {

    int recordEvent(String op, String val);

    int saveEvent(int version, String page, long receiptTime, long mgeTime, String key,
            long long_value, boolean instant, String string_value, long double_value);

    void recordError(String stage, String reason, int netConn, String domain, int serverIP);

    void flush();

    void setEnabled(boolean enabled);

    void setListener(ProgressListener9 listener);

    String getSessionId();

    void setUserId(String userId);

    long getTimestamp();

    void setTimestamp(long absoluteTimeMsec);

    void setStartTime(long launchedTimestamp);
}
