package unnamed

/**
 * The default row step: makes the row's display nodes, one for each item the row item shows,
 * each bound to its view item and placed in the row.
 */
class RowProcessor : RowItemProcessor() {

    /**
     * Items come from the row item's list, or from its factory when it makes them on demand. The
     * result is always false, so later steps still see the row.
     */
    override fun bind(rowItem: RowItem, shieldRow: BaseItemSection): Boolean {
        val count = rowItem.getItemCount()
        val nodes = ArrayList<DisplayNode>(count)
        for (i in 0 until count) {
            val viewItem = if (rowItem.hasItemFactory) rowItem.itemFactory?.get(i) else rowItem.items?.getOrNull(i)
            val node = DisplayNode()
            node.section = shieldRow
            node.bindViewItem(viewItem)
            nodes.add(node)
        }
        shieldRow.nodeList = nodes
        return false
    }
}
