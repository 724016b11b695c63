package unnamed

/**
 * The row step of Picasso view items: passes a PicassoViewItem's check and enabled states, size,
 * paddings, child items and click listener to the ListItemState row made for it.
 */
class PicassoVCRowProcessor : RowItemProcessor() {

    /**
     * Other rows are left as they are. The result is always false.
     */
    override fun bind(rowItem: RowItem, shieldRow: BaseItemSection): Boolean {
        if (rowItem is PicassoViewItem && shieldRow is ListItemState) {
            shieldRow.checked = rowItem.checked
            shieldRow.enabled = rowItem.enabled
            shieldRow.width = rowItem.width
            shieldRow.height = rowItem.height
            shieldRow.paddingLeft = rowItem.paddingLeft
            shieldRow.paddingTop = rowItem.paddingTop
            shieldRow.paddingRight = rowItem.paddingRight
            shieldRow.paddingBottom = rowItem.paddingBottom
            shieldRow.childItems = rowItem.childItems
            shieldRow.clickListener = rowItem.onClickListener
        }
        return false
    }
}
