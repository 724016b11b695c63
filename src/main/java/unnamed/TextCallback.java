/*
 * Callback that hands a single string result back to its caller.
 */
package unnamed;

public interface TextCallback {
    void onResult(String str);
}
