/*
 * One-method callback that receives a changed int value.
 */
package unnamed;

public interface IntCallback {
    void onChanged(int value);
}
