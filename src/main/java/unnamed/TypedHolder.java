/*
 * Empty generic class that declares only a type parameter T.
 */
package unnamed;

public class TypedHolder<T> {
}
