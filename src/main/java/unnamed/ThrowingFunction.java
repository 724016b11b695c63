package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Callers of apply must catch or declare the checked Exception it may throw.
 */
public interface ThrowingFunction<T, R> {
    /**
     * 与 Function 类似， 只是可以抛出异常
     *
     * @see java.util.function.Function<T, R>
     */
    R apply(@NonNull T t) throws Exception;
}
