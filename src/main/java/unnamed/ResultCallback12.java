/*
 * Callback that receives a single string result.
 */
package unnamed;

public interface ResultCallback12 {
    void onResult(String result);
}
