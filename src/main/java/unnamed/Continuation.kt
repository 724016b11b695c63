package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.1")
public interface Continuation<in T> {
    public val context: ElementContext

    public fun resume(value: T)

    public fun resumeWithException(exception: Throwable)
}
