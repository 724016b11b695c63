package unnamed;

/**
 * Single-method test: check returns whether the given value of type T passes.
 */
public interface Predicate<T> {
    boolean check(T t);
}
