/*
 * Declares a loader that returns an Object from two int arguments.
 */
package unnamed;

public interface ValueLoader {

	public Object load(int first, int second);
}
