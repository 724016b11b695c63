/*
 * Supplies a textual description through a single describe method.
 */
package unnamed;

public interface StringProvider2 {
    String describe();
}
