package unnamed

/**
 * Base of the coroutine intrinsics holders (see [CoroutineSuspendedKt]); it adds no members of its
 * own.
 */
internal abstract class CoroutineIntrinsicsBase
