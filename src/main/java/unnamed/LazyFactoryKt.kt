/*
 * Inline helpers that pass lazy creation to LazyKt, using either its synchronized form or a
 * caller-chosen thread-safety mode.
 */
package unnamed

private val paladinInit = com.meituan.android.paladin.a.c(-5097366272419543142)

inline fun <T> createSynchronizedLazy(noinline initializer: () -> T): Lazy<T> {
    return LazyKt.createSynchronizedLazy(initializer)
}

inline fun <T> createLazy(mode: LazyThreadSafetyMode, noinline initializer: () -> T): Lazy<T> {
    return LazyKt.createLazy(mode, initializer)
}
