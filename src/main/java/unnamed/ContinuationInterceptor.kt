/*
 * Declares an interceptor that wraps continuations, found in a context under the companion key
 * Key2.
 */
package unnamed

/**
 * 协程拦截器接口
 */
@SinceKotlin("1.1")
interface ContinuationInterceptor : ElementContext.Element2 {
    /**
     * 协程拦截器实例可以作为 [CoroutineContext] 中键的元素
     */
    companion object Key2 : ElementContext.Key2<ContinuationInterceptor>

    fun <T> intercept(continuation: Continuation<in T>): Continuation<T>
}
