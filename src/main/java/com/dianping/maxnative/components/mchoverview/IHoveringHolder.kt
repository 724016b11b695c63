/*
 * Defines holding hovering content in top and bottom overlay containers: inserting and removing
 * hover views, forwarding hover and stop-hover state changes, and reporting each overlay's current
 * height.
 */
package com.dianping.maxnative.components.mchoverview

import android.view.ViewGroup

interface IHoveringHolder {

    /**
     * In HoveringHolder, null means the hover view had no child to move.
     */
    fun insertHover(hoverView: MCHoverView, hoverStateInfo: HoverStateInfo): MCHoveringInfo?

    fun removeHover(hoverView: MCHoverView): MCHoveringInfo?

    fun onStopHoverStopping(view: MCHoverView, info: HoverStateInfo)

    fun onStopHoverStopped(view: MCHoverView, info: HoverStateInfo)

    fun onStopHoverReturn(view: MCHoverView, info: HoverStateInfo)

    fun onHoveringStateChange(view: MCHoverView, info: HoverStateInfo)

    fun invalidate()

    fun getTopHeight(): Int

    fun getBottomHeight(): Int

    val topContainer: ViewGroup

    val topContainerLayoutParams: ViewGroup.LayoutParams

    val bottomContainer: ViewGroup

    val bottomContainerLayoutParams: ViewGroup.LayoutParams
}
