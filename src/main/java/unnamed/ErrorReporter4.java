/*
 * Contract for reporting a Throwable along with any extra context objects.
 */
package unnamed;

public interface ErrorReporter4 {
  void report(Throwable throwable, Object... objects);
}
