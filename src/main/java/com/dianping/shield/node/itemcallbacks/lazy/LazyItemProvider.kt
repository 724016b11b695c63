/*
 * Per-item lazy queries addressed by a section and a position within that section: whether the
 * item is lazy, its ItemInfoHolder, its LayoutType and an Int height.
 */
package com.dianping.shield.node.itemcallbacks.lazy

import com.dianping.shield.node.useritem.ItemInfoHolder
import com.dianping.shield.node.useritem.LayoutType

interface LazyItemProvider {
    fun isLazyItem(section: Int, positionInSection: Int): Boolean
    fun getItemInfo(section: Int, positionInSection: Int): ItemInfoHolder
    fun getLayoutType(section: Int, positionInSection: Int): LayoutType
    fun getItemHeight(section: Int, positionInSection: Int): Int
}
