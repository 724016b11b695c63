/*
 * Callback that receives an int's previous value and its new value together.
 */
package unnamed;

public interface IntPairCallback {
    void onChanged(int oldValue, int newValue);

}
