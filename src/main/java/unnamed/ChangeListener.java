/*
 * Single-method callback that receives a ChangeListener and an int value.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(ChangeListener listener, int i);
}
