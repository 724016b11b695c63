/*
 * Click callback that gets the clicked View, which is never null, plus a nullable item and
 * CellNodeInfo.
 */
package com.dianping.shield.node.itemcallbacks

import android.view.View
import com.dianping.shield.node.cellnode.CellNodeInfo

interface ItemViewClickListener {
    fun onItemViewClick(view : View, item: Any?, cellNodeInfo: CellNodeInfo?)
}
