/*
 * Generic interface whose single method returns a name; the type parameter T is not used by that
 * method.
 */
package unnamed;

public interface NamedItem<T> {
    String getName();
}
