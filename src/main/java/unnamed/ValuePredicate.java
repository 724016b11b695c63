package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * test may throw checked exceptions, so callers must handle Exception.
 */
public interface ValuePredicate<T> {

    /**
     * Tests the given value.
     *
     * @return true if the value passes the test, false otherwise
     * @throws Exception on error
     */
    boolean test(@NonNull T value) throws Exception;
}
