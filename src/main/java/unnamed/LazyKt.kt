package unnamed

import kotlin.LazyThreadSafetyMode

private val paladinMarker = com.meituan.android.paladin.a.c(71092907977740886L)

/**
 * Where createLazy and createSynchronizedLazy (LazyFactoryKt) make their Lazy: the standard
 * library's implementation for each thread-safety mode (its classes are internal to it).
 */
object LazyKt {
    @JvmStatic
    fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
        when (mode) {
            LazyThreadSafetyMode.SYNCHRONIZED -> lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
            LazyThreadSafetyMode.PUBLICATION -> lazy(LazyThreadSafetyMode.PUBLICATION, initializer)
            LazyThreadSafetyMode.NONE -> lazy(LazyThreadSafetyMode.NONE, initializer)
        }

    @JvmStatic
    fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
}
