/*
 * Calls addSuppressed through reflection, looking the method up once in a holder that loads on
 * first use. It also offers a default random source, and both methods can be overridden.
 */
package unnamed

import java.lang.reflect.Method

open class ThrowableSuppressor {

    open fun addSuppressedCompat(cause: Throwable, exception: Throwable) {
        // If no matching method is found, the holder field is null and this call does nothing.
        SuppressMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): kotlin.random.Random {
        return kotlin.random.Random.Default
    }

    private object SuppressMethodHolder {
        @JvmField val addSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull {
                it.name ==
                        "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
    }

    companion object {
        
        init {
            com.meituan.android.paladin.a.c(8210131566630714156L)
        }
    }
}
