/*
 * Gives callbacks for an item being added or removed; the removed item may be null.
 */
package unnamed

interface ItemChangeListener {
    fun onItemAdded(item: TtsSynthesisParams)
    fun onItemRemoved(item: TtsSynthesisParams?)
}
