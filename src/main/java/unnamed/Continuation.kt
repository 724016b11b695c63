package unnamed

import kotlin.SinceKotlin

/**
 * Continuation of a suspended computation.
 */
@SinceKotlin("1.1")
public interface Continuation<in T> {
    /**
     * The context of the coroutine that corresponds to this continuation.
     */
    public val context: ElementContext

    public fun resume(value: T)

    public fun resumeWithException(exception: Throwable)

    /**
     * Resumes the execution of the corresponding coroutine passing the [result]
     * of the last suspension point.
     */
    public fun resumeWith(result: Result<T>) {
        result.fold({ resume(it) }, { resumeWithException(it) })
    }
}
