/*
 * Exposes an item index that may be null, so callers must handle the absent case.
 */
package com.dianping.shield.node.useritem

interface ItemIndexProvider {
    fun getItemIndex(): Int?
}
