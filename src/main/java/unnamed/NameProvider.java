/*
 * Single-method interface through which an implementation supplies a name String.
 */
package unnamed;

public interface NameProvider {
    String getName();
}
