/*
 * Contract for a test on one float value that returns true or false.
 */
package unnamed;

public interface ThresholdChecker {
    boolean check(float value);
}
