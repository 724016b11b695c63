/*
 * Single-method callback delivering one boolean state, passed as isAppOnline.
 */
package unnamed;

public interface BooleanListener {

    void onStateChanged(boolean isAppOnline);
}
