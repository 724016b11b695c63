/*
 * Contract for loading a library by name and returning a boolean outcome.
 */
package unnamed;

public interface LibraryLoader2 {
	boolean loadLibrary(String str);
}
