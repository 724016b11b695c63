/*
 * Single-method callback that receives a CallbackResult.
 */
package unnamed;

public interface ResultCallback17 {
    void onResult(CallbackResult result);
}
