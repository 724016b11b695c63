package unnamed

/**
 * The platform end of [getCoroutineSuspended].
 */
internal object Impl {
    /** The standard library's suspension marker; results are compared to it by identity. */
    fun getCoroutineSuspended(): Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
