/*
 * Declares a two-argument function that may throw a checked exception.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface BinaryFunction<T1, T2, R> {
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
