/*
 * Click callback for an item at an Int position; the item, its CellNodeInfo and its ItemEventInfo
 * may each be null.
 */
package com.dianping.shield.node.itemcallbacks

import com.dianping.shield.entity.ItemEventInfo
import com.dianping.shield.node.cellnode.CellNodeInfo

interface ItemClickListener {
    fun onItemClick(item: Any? ,itemPosition: Int,cellNodeInfo: CellNodeInfo? ,itemEventInfo: ItemEventInfo?)
}
