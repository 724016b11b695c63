package unnamed

/**
 * 获取 continuation 拦截使用后的 Continuation 实例，供简单使用
 */
@Suppress("UNCHECKED_CAST")
public fun <T> interceptIfNeeded(context: SuspendContext, continuation: SuspendContinuation<in T>): SuspendContinuation<T> =
    (context.get(SuspendInterceptor.Key)?.intercept(continuation) ?: continuation) as SuspendContinuation<T>
