package com.dianping.shield.component.extensions.common

import unnamed.BaseItemSection
import unnamed.RowItem
import unnamed.RowItemProcessor

/**
 * The row step shared by component rows: gives each of the row's nodes that has no key one made
 * from the row key and its index, so the row's node map can find it.
 */
class a : RowItemProcessor() {

    /**
     * For example, row key "shop" gives the nodes "shop:0", "shop:1". The result is always false.
     */
    override fun bind(rowItem: RowItem, shieldRow: BaseItemSection): Boolean {
        shieldRow.nodeList?.forEachIndexed { i, node ->
            if (node != null && node.key == null) {
                node.key = (rowItem.rowKey ?: shieldRow.sectionKey ?: "") + ":" + i
            }
        }
        return false
    }
}
