/*
 * Receives one position change as a from Int and a to Int.
 */
package com.dianping.shield.node.itemcallbacks

interface ItemPositionListener {
    fun onItemPositionChanged(from: Int ,to: Int)
}
