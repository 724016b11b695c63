package unnamed

/**
 * 协程拦截器接口
 */
@SinceKotlin("1.1")
interface ContinuationInterceptor : CoroutineContext.Element {
    /**
     * 协程拦截器实例可以作为 [CoroutineContext] 中键的元素
     */
    companion object Key2 : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * Accepts a continuation of any supertype of T; returns one typed exactly T.
     */
    fun <T> intercept(continuation: Continuation<in T>): Continuation<T>
}
