/*
 * Single-method hook that takes a Runnable; when and on which thread it runs is left to the
 * implementation.
 */
package unnamed;

public interface TaskRunner3 {
   void post(Runnable runnable);
}
