package unnamed

object NullSafeComparator {

    init {
        com.meituan.android.paladin.a.c(8581888879110123202L)
    }

    // Same instance compares equal; null sorts before any non-null value.
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> compareNullable(entity1: T?, entity2: T?): Int {
        return when {
            // The identity check runs first, so two nulls return 0 before either null branch is
            // reached.
            entity1 === entity2 -> 0
            entity1 == null -> -1
            entity2 == null -> 1
            else -> (entity1 as Comparable<Any>).compareTo(entity2)
        }
    }

}
