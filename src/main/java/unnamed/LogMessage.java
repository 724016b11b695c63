package unnamed;

/**
 * A message that JsonSocketLogger sends to the debug log server; it is written out as JSON with
 * the fields of its own class (PicassoLogEvent).
 */
public class LogMessage {
}
