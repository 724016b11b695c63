package unnamed;

/**
 * A holder that can take over the contents of another of its kind.
 */
public interface Copyable<T> {
    void copyFrom(T other);
}
