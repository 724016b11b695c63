/*
 * Callback interface that delivers a boolean outcome together with a message and a detail string.
 */
package unnamed;

public interface BooleanResultCallback {
    void onResult(boolean success, String message, String detail);
}
