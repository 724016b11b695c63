/*
 * Exposes the Kotlin coroutine COROUTINE_SUSPENDED marker through a static getter that reads the
 * standard-library value on each access.
 */
package unnamed

internal open class CoroutineSuspendedKt : CoroutineIntrinsicsBase() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(-8419081588638215092L)
        }

        /**
         * Fast access to `COROUTINE_SUSPENDED`.
         */
        @JvmStatic
        val COROUTINE_SUSPENDED: Any
            get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
    }
}
