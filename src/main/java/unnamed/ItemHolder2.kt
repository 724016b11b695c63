/*
 * The view info is the held item's data if it is an ItemView, and null otherwise.
 */
package unnamed

interface ItemHolder2: DiffViewItem {
    fun getItem(): ViewItem

    override fun getViewInfo(): ItemView?
    {
        val d = getItem()
        return (d.data as? ItemView)
    }
}
