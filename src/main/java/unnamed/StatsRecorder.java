/*
 * Contract for recording request statistics. Insert methods return an int id, while updates and
 * events are keyed by request id and category. Per-record values and timestamps are stored by
 * record id. Recording can be switched on or off, and buffered data can be flushed.
 */
package unnamed;

public interface StatsRecorder {
    int insertPending(int reqId, int sourceId, String type, long time, long value, String category, long code, int httpCode, String msg, long throwCode);

    int insertRecord(int reqId, String type, long time, long value, String category, long code, int httpCode, String msg, long throwCode);

    void logEvent(String category, String action, int value, String label, String msg);

    void updateRecord(int reqId, int sourceId, long time, long code, String msg, long received, int httpCode, String contentType, long contentLen);

    void setValue(int recordId, String value);
    void setTimestamp(int recordId, long time);
    long getTimestamp(int recordId);
    boolean isActive(int type);
    String getName();
    @Deprecated
    void setListener(StatsListener listener);
    void setEnabled(boolean enabled);
    void clearKey(String key);
    void flush();
}
