/*
 * Callback interface receiving an enabled flag and a string through onChanged.
 */
package unnamed;

public interface StateListener4 {
    void onChanged(boolean enabled, String str);
}
