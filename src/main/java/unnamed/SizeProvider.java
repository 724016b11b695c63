/*
 * Declares a single accessor that returns an integer size.
 */
package unnamed;

public interface SizeProvider {
    int getSize();
}
