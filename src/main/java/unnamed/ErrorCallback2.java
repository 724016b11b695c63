/*
 * Single-method callback that receives an Exception through onError.
 */
package unnamed;

public interface ErrorCallback2 {
    void onError(Exception e);
}
