/*
 * Long-click counterpart of the view click callback, with the same arguments but returning a
 * Boolean to the caller.
 */
package com.dianping.shield.node.itemcallbacks

import android.view.View
import com.dianping.shield.node.cellnode.CellNodeInfo

interface ItemViewLongClickListener {
    fun onItemViewLongClick(view : View, item: Any?, cellNodeInfo: CellNodeInfo?) : Boolean
}
