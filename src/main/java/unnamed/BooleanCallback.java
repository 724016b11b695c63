/*
 * Callback that receives one boolean active flag when a state changes.
 */
package unnamed;

public interface BooleanCallback {
    void onChanged(boolean active);
}
