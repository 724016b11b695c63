/*
 * Callback contract with one error-text method and one structured-event method.
 */
package unnamed;

public interface MediaLogger {
    void logError(String str);

    void logEvent(String str, Object obj, int i, String str2);
}
