/*
 * Single-method test of whether a given item matches, generic over the item type.
 */
package unnamed;

public interface ItemPredicate<T> {
    boolean test(T item);
}
