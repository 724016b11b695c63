/*
 * Callback pair: onEvent takes two strings, onError an int and a string.
 */
package unnamed;

public interface ReportCallback2 {
    void onEvent(String target, String id2);

    void onError(int i, String str);
}
