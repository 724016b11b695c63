package unnamed

import kotlin.LazyThreadSafetyMode
import kotlin.UnsafeLazyImpl

private val paladinMarker = com.meituan.android.paladin.a.c(71092907977740886L)

/**
 * Maps each thread-safety mode to its Lazy implementation. The when is exhaustive, so any new mode
 * needs its own branch.
 */
fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
    when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazy(initializer)
        LazyThreadSafetyMode.PUBLICATION -> AtomicLazy(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }

fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> = SynchronizedLazy(initializer)
