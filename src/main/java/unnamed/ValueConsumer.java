/*
 * Takes one value of type T through accept and returns nothing.
 */
package unnamed;

public interface ValueConsumer<T> {
    void accept(T t);
}
