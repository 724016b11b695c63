/*
 * Supplies an integer count together with an enabled flag.
 */
package unnamed;

public interface ValueProvider {
    int getCount();
    boolean isEnabled();
}
