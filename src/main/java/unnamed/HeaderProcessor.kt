package unnamed

/**
 * The row step of laid-out items: passes an ItemLayoutConfig's margins to the PageLayoutState row
 * made for it.
 */
class HeaderProcessor : RowItemProcessor() {

    /**
     * Other rows are left as they are. The result is always false.
     */
    override fun bind(rowItem: RowItem, shieldRow: BaseItemSection): Boolean {
        if (rowItem is ItemLayoutConfig && shieldRow is PageLayoutState) {
            shieldRow.leftMargin = rowItem.marginLeft.toInt()
            shieldRow.topMargin = rowItem.marginTop.toInt()
        }
        return false
    }
}
