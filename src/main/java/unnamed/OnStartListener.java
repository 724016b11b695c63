/*
 * Declares a single no-argument onStart callback.
 */
package unnamed;

public interface OnStartListener {
    void onStart();
}
