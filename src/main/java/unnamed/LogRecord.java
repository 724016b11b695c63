package unnamed;

/**
 * One free-text live log line: its business type, trace id and content (usually JSON).
 */
public class LogRecord {
    public String bizType;
    public String traceId;
    public String content;
}
