/*
 * Declares a callback that takes two values of possibly different types.
 */
package unnamed;

public interface PairConsumer<T, U> {
    void accept(T t, U u);
}
