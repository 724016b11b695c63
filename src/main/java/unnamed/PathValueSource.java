/*
 * Supplies a pair of strings: a path and its value.
 */
package unnamed;

public interface PathValueSource {
    String getPath();

    String getValue();
}
