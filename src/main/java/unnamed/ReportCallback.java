/*
 * Callback that adds a report method taking an int code, a message and an extra string.
 */
package unnamed;

public interface ReportCallback extends LifecycleCallback4 {
    void report(int code, String message, String extra);
}
