/*
 * Computes a value on first read and publishes it by compare-and-set on field b. Threads that race
 * on first access may each run the initializer, but all of them return the one value that won.
 * Serialization writes only the computed value, not the lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.InitializedLazyImpl

/**
 * 线程安全，但是属性必须使用@Volatile
 */
private class AtomicLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {

    private val lock: Any

    companion object {
        private val VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicLazy::class.java, Any::class.java, "b")

        init {
            com.meituan.android.paladin.a.c(-6699833161524968886L)
        }
    }


    init {
        lock = UninitializedValue
    }

    @Volatile
    private var initializer: (() -> T)? = initializer

    // 字段名需与VALUE_UPDATER中的"b"一致
    @Volatile
    private var b: Any? = UninitializedValue


    override val value: T
        get() {
            var currentValue = b
            if (currentValue !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return currentValue as T
            }

            val initializerValue = initializer
            // if we see null in initializer here, it means that the value is already set by another thread
            if (initializerValue != null) {
                // Racing threads can all reach this call, so the initializer may run more than
                // once.
                val newValue = initializerValue()
                if (VALUE_UPDATER.compareAndSet(this, UninitializedValue, newValue)) {
                    initializer = null
                    return newValue
                }
            }
            // This thread lost the race, so it rereads b to get the winner's value.
            @Suppress("UNCHECKED_CAST") return b as T
        }

    override fun isInitialized(): Boolean = b !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Reading value forces initialization before serializing.
     */
    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
