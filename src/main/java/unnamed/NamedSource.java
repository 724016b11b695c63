/*
 * Contract for objects that report both a name and a path as strings.
 */
package unnamed;

public interface NamedSource {
    String getName();

    String getPath();
}
