/*
 * Receives a SparseArray of AgentCell entries, keyed by Int and allowing null values, once the map
 * is ready.
 */
package com.dianping.shield.node.itemcallbacks

import android.util.SparseArray
import com.dianping.agentsdk.framework.AgentCell

interface CellMapListener {
    fun onCellMapReady(cellMap: SparseArray<AgentCell?>)
}
