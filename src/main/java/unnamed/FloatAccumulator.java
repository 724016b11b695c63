/*
 * Accumulates a float sum and count, halving both once count reaches Integer.MAX_VALUE.
 */
package unnamed;

public class FloatAccumulator {

  private float sum;
  private int count;

  public void add(float value) {
    sum += value;
    count++;
    if (count == Integer.MAX_VALUE) {
      sum /= 2;
      count /= 2;
    }
  }

}
