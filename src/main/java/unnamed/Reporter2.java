/*
 * Contract for reporting coded errors, labelled events and page names.
 */
package unnamed;

public interface Reporter2 {
    void reportError(int code, String msg);
    void reportEvent(int code, String event, String label);
    void reportPage(String pageName);
}
