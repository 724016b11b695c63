/*
 * A single-method predicate that callers use to test a view type integer.
 */
package unnamed

/**
 * 判断是否接受给定的viewType
 */
interface ViewTypeFilter {
    fun accepts(viewType: Int): Boolean
}
