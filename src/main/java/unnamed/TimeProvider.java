/*
 * Supplies a long time value through a single method, getTime.
 */
package unnamed;

public interface TimeProvider {
    long getTime();
}
