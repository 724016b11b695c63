package unnamed;

/**
 * Turns what a cleared cache reference still holds back into a resource of type T; null when
 * nothing usable is left.
 */
public interface Converter2<T> {
    T convert(Object result, CacheReference source);
}
