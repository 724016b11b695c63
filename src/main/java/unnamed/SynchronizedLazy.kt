// InitializedLazyImpl is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable
import kotlin.InitializedLazyImpl

/**
 * Lazy value with double-checked locking: the initializer runs at most once, synchronized on the
 * given lock or on this instance when lock is null.
 */
internal class SynchronizedLazy<T>(initializer: () -> T, lock: Any? = null) : Lazy2<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * Volatile so the unlocked fast-path read sees a fully published value.
     */
    @Volatile
    private var cachedValue: Any? = UninitializedValue
    private val lock: Any = lock ?: this

    override fun isInitialized(): Boolean {
        return cachedValue !== UninitializedValue
    }

    override fun toString(): String {
        return if (isInitialized()) value.toString() else "Lazy value not initialized yet."
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(-8922335192240119380L)
        }
    }

    override val value: T
        get() {
        val current = cachedValue
        if (current !== UninitializedValue) {
            return current as T
        }
        // Rechecks under the lock because another thread may have initialized the value after the
        // first check.
        synchronized(this.lock) {
            val existing = cachedValue
            if (existing !== UninitializedValue) {
                return existing as T
            } else {
                // If the initializer throws, cachedValue stays unset and the next access retries.
                val typedValue = initializer!!.invoke()
                cachedValue = typedValue
                initializer = null
                return typedValue
            }
        }
        }

    /**
     * Serialization stores an already-initialized lazy, forcing evaluation first.
     */
    private fun writeReplace(): Any {
        return InitializedLazyImpl(value)
    }
}
