/*
 * Defines a registry of MCHoverView instances that exposes their hover state and notifies
 * state-change listeners. It also sums the heights of hovering elements before a given offset,
 * optionally filtered by maskFilter.
 */
package com.dianping.maxnative.components.mchoverview

interface IHoverRegistry {
    fun register(view: MCHoverView)

    fun unregister(view: MCHoverView)
    /**
     * 获取需要悬浮组件信息
     */
    val hoverComponents: List<HoverStateInfo>

    fun addOnHoverStateChangeListener(listener: OnHoverStateChangeListener)

    fun removeOnHoverStateChangeListener(listener: OnHoverStateChangeListener)

    /**
     * 在 offset 前的悬浮元素高度总和
     *
     * @param offset     偏移值
     * @param maskFilter 数据判断
     */
    fun calcHoveringHeightBefore(
        offset: Float,
        maskFilter: ((HoverStateInfo) -> Boolean)?
    ): Float

    fun checkHoverPoints(index: Int)

    fun invalidate()
}
