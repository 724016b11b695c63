/*
 * Contract for an object that can be reset and asked for a remaining amount as a long.
 */
package unnamed;

public interface Countdown {
  void reset();

  long getRemaining();
}
