/*
 * Narrows StreamSerializer to RecyclableResource values of T and adds no members.
 */
package unnamed;

public interface ResultHolder<T> extends StreamSerializer<RecyclableResource<T>> {
}
