package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Continuation of a suspended computation.
 */
@SinceKotlin("1.3")
interface Continuation<in T> {
    /**
     * The context of the coroutine that corresponds to this continuation.
     */
    val context: CoroutineContext

    /**
     * Resumes the execution of the corresponding coroutine passing the [result]
     * of the last suspension point.
     */
    fun resumeWith(result: Result<T>)
}
