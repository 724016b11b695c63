package unnamed

/**
 * 获取 continuation 拦截使用后的 Continuation 实例，供简单使用
 */
@Suppress("UNCHECKED_CAST")
public fun <T> interceptIfNeeded(context: ElementContext, continuation: Continuation<in T>): Continuation<T> =
    (context.get(ContinuationInterceptor.Key2)?.intercept(continuation) ?: continuation) as Continuation<T>
