/*
 * Callback that receives a start and an end integer when a range changes.
 */
package unnamed;

public interface IntPairListener {
    void onRangeChanged(int start, int end);
}
