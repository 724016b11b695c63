/*
 * Non-instantiable holder whose static compareTo hands two possibly-null Comparables to
 * NullSafeComparator.compareNullable and returns its result unchanged.
 */
package unnamed

class CompareValuesKt private constructor() : CompareValuesBase() {

    companion object {
        init {
            com.meituan.android.paladin.a.c(-8190966180195193022L)
        }

        @JvmStatic
        fun compareTo(comparable: Comparable<*>?, other: Comparable<*>?): Int =
            NullSafeComparator.compareNullable(comparable, other)
    }
}
