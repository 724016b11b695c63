/*
 * Single-method callback that receives two int values on a size change.
 */
package unnamed;

public interface SizeChangeListener {
    void onSizeChanged(int i, int i2);
}
