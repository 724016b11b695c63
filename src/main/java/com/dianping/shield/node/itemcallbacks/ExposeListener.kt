/*
 * Paired exposure callbacks: onExpose and onUnexpose take the same arguments, an ExposeScope and a
 * ScrollDirection that are never null, and an item, CellNodeInfo and ItemEventInfo that may each
 * be null.
 */
package com.dianping.shield.node.itemcallbacks

import com.dianping.shield.entity.ExposeScope
import com.dianping.shield.entity.ItemEventInfo
import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.node.cellnode.CellNodeInfo

interface ExposeListener {
    fun onExpose(exposeScope: ExposeScope, scrollDirection: ScrollDirection, item: Any?, cellNodeInfo: CellNodeInfo?, itemEventInfo: ItemEventInfo?)
    fun onUnexpose(exposeScope: ExposeScope, scrollDirection: ScrollDirection, item: Any?, cellNodeInfo: CellNodeInfo?, itemEventInfo: ItemEventInfo?)
}
