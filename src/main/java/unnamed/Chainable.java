/*
 * Declares a single operation that returns a Chainable for a given index.
 */
package unnamed;

public interface Chainable {
	Chainable withIndex(int index);
}
