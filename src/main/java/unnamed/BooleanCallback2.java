/*
 * Callback interface that hands a single boolean result back to its caller.
 */
package unnamed;

public interface BooleanCallback2 {
    void onResult(boolean result);
}
