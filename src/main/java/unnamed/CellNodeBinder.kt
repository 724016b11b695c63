/*
 * Copies a ViewItem's key, data, holder binder, extra, and section-derived padding and card config
 * onto a DisplayNode after bindViewItem.
 */
package unnamed

/**
 * NodeBinder的默认CellNode实现
 */
class CellNodeBinder : NodeBinderBase() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(-2129354065416228587L)
        }
    }
    override fun bindNode(viewItem: ViewItem, dNode: DisplayNode): Boolean {

        dNode.bindViewItem(viewItem)
        if (viewItem.key != null) {
            // When the section has a key, it is prepended with an asterisk: section "s" and key
            // "k" give "s*k"; otherwise the key stays bare.
            dNode.key = (dNode.section?.sectionKey?.let { it + "*" } ?: "") + viewItem.key
        }
        if (viewItem.parentKey != null) {
            dNode.fullKey=(dNode.section?.sectionKey?.let { it + "*" } ?: "") + viewItem.parentKey
        }
        dNode.data = viewItem.data
        val data = viewItem.data
        if (data is PriorityProvider) {
            // dataHash is taken from priority only for PriorityProvider data; otherwise it keeps
            // its earlier value.
            dNode.dataHash = data.priority
        }
        dNode.edgeRect = edgeRect
        if (viewItem.viewHolderBinder != null) dNode.viewHolder = ViewHolderBinderWrapper(viewItem.viewHolderBinder!!)
        dNode.extra = viewItem.extra
        // Padding is copied only when the section's cell node info is a PaddedCellNodeInfo.
        if (dNode.section != null && dNode.section!!.cellNodeInfo is PaddedCellNodeInfo) {
            val layout: PaddedCellNodeInfo = dNode.section!!.cellNodeInfo as PaddedCellNodeInfo
            dNode.paddingLeft = layout.paddingLeft
            dNode.paddingTop = layout.paddingTop
            dNode.paddingRight = layout.paddingRight
            dNode.paddingBottom = layout.paddingBottom
        }
        dNode.cardConfig = if (dNode.section == null) null else dNode.section!!.cardConfigInfo
        return false
    }
}
