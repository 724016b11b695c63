/*
 * Single-method callback that receives a SendCallback value as its result.
 */
package unnamed;

public interface ResultCallback33 {
    void onResult(SendCallback result);
}
