/*
 * Supplies a LazyCellItem for a given section index.
 */
package com.dianping.shield.node.itemcallbacks.lazy

import com.dianping.shield.node.useritem.LazyCellItem

interface LazyCellProvider {
    fun getCellItem(section: Int): LazyCellItem
}
