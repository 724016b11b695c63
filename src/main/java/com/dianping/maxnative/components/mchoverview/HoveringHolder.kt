/*
 * Moves the content of hover views into two overlay containers, one pinned to the top and one to
 * the bottom of the parent, and moves it back on removal. insertHover detaches a hover view's
 * first child, wraps it in its own container and records it in the top or bottom list. Hover-state
 * callbacks then set that container's top margin to the reported position. After each change the
 * matching overlay's height is reset to its tallest entry plus margin, the parent is asked to
 * relayout, and the callback runs.
 */
package com.dianping.maxnative.components.mchoverview

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import com.dianping.maxnative.components.mchoverview.model.MCHoverType
import com.dianping.maxnative.components.mchoverview.view.MCHoverNodeContainer
import com.dianping.maxnative.components.mchoverview.view.TopHoverContainer
import com.dianping.maxnative.views.MCReactNodeContainer

import unnamed.FabricRequestLayout
import unnamed.FeatureSwitch2

/**
 * hoverChangeCallback runs after every committed layout change and defaults to a no-op.
 */
class HoveringHolder(parentView: ViewGroup, private val hoverChangeCallback: () -> Unit = {}) :
    IHoveringHolder {

    private val parentView: ViewGroup
    // Entries are kept in insertion order, with at most one per hover view because each insert
    // first checks for an existing entry.
    private val topHoveringList: MutableList<MCHoveringInfo> = ArrayList()
    // New entries go to the front, so this list runs newest first.
    private val bottomHoveringList: MutableList<MCHoveringInfo> = ArrayList()

    // Read once at construction. When set, a top hover-state change whose position equals the
    // current top margin is skipped.
    private var disableUpdateWhenHovering =
        FeatureSwitch2.getInstance().isEnabled("mrnmodule_3_0_disable_update_when_hovering")

    override val topContainer: TopHoverContainer =
        TopHoverContainer(parentView.context)
    override val topContainerLayoutParams: FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.TOP)
    override val bottomContainer: FrameLayout =
        FrameLayout(parentView.context)
    override val bottomContainerLayoutParams: FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM)

    init {
        this.parentView = parentView
    }

    // Returns the largest hover view height plus its container's top margin, or 0 when there are
    // no entries. For example, heights 40 and 30 with margins 0 and 20 give max(40, 50) = 50. A
    // container without margin params counts as margin 0, and a negative maximum is clamped to 0.
    override fun getTopHeight(): Int {
        return topHoveringList.maxOfOrNull {
            it.hoverParams.hoverView.height + ((it.itemContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                ?: 0)
        }?.coerceAtLeast(0) ?: 0
    }

    // Mirrors getTopHeight, using bottom margins instead.
    override fun getBottomHeight(): Int {
        return bottomHoveringList.maxOfOrNull {
            it.hoverParams.hoverView.height + ((it.itemContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                ?: 0)
        }?.coerceAtLeast(0) ?: 0
    }

    // Runs after margins and overlay height are already updated, so both the FabricRequestLayout
    // request on parentView and the callback see the new values.
    private fun commitChanges() {
        FabricRequestLayout.requestLayout(parentView)
        hoverChangeCallback()
    }

    // Hover types Always and Auto go to the top overlay and every other type to the bottom.
    // Returns null, changing nothing, if the hover view has no child. Otherwise the first child is
    // detached here, because a view that still has a parent cannot be added to the new container.
    override fun insertHover(
        hoverView: MCHoverView,
        hoverStateInfo: HoverStateInfo
    ): MCHoveringInfo? {
        val isTop = hoverView.hoverType.let { it == MCHoverType.Always || it == MCHoverType.Auto }
        val hoverViewChild = hoverView.getChildAt(0) ?: return null
        hoverView.removeView(hoverViewChild)
        return if (isTop) {
            innerInsertTop(hoverView, hoverViewChild, hoverStateInfo)
        } else {
            innerInsertBottom(hoverView, hoverViewChild, hoverStateInfo)
        }
    }

    private fun innerInsertTop(
        hoverView: MCHoverView,
        hoverViewChild: View,
        hoverStateInfo: HoverStateInfo
    ): MCHoveringInfo {
        // An existing entry for this view is returned as is, and no new container is created.
        val exists = topHoveringList.find { it.hoverParams.hoverView == hoverView }
        if (exists != null) {
            return exists
        }
        val hoverType = hoverView.hoverType
        val stopHoverType = hoverView.stopHoverType
        val itemContainer = MCHoverNodeContainer(parentView.context, hoverType, stopHoverType)
        val info = MCHoveringInfo(itemContainer, MCHoverParams(hoverView, hoverViewChild))
        topHoveringList.add(info)
        // Added with plain margin params. The later cast to FrameLayout.LayoutParams in
        // updateTopHoveringInfo relies on topContainer converting these params when the container
        // is added.
        val lp = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        topContainer.addView(itemContainer, lp)
        itemContainer.addView(hoverViewChild)
        // Applies the initial top margin from hoverStateInfo, recomputes the overlay height and
        // commits.
        updateTopHoveringInfo(hoverView, hoverStateInfo)
        return info
    }

    private fun innerInsertBottom(
        hoverView: MCHoverView,
        hoverViewChild: View,
        hoverStateInfo: HoverStateInfo
    ): MCHoveringInfo {
        val exists = bottomHoveringList.find { it.hoverParams.hoverView == hoverView }
        if (exists != null) {
            return exists
        }
        val itemContainer = MCReactNodeContainer(parentView.context)
        val info = MCHoveringInfo(itemContainer, MCHoverParams(hoverView, hoverViewChild))
        bottomHoveringList.add(0, info)
        val lp = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
        }
        bottomContainer.addView(itemContainer, lp)
        itemContainer.addView(hoverViewChild)
        updateBottomHoveringInfo(hoverView, hoverStateInfo)
        return info
    }

    // Routing differs from insertHover: only AlwaysBottom is looked up in the bottom list, and
    // every other type in the top list. Returns null if the view has no entry there.
    override fun removeHover(hoverView: MCHoverView): MCHoveringInfo? {
        if (hoverView.hoverType == MCHoverType.AlwaysBottom) {
            val info = bottomHoveringList.find { it.hoverParams.hoverView == hoverView }
            if (info != null) {
                val itemContainer = info.itemContainer
                bottomContainer.removeView(itemContainer)
                // The child is cleared from the wrapper before it is put back at index 0 of the
                // hover view, since a view still attached to a parent cannot be added again.
                itemContainer.removeAllViews()
                bottomHoveringList.remove(info)
                hoverView.addView(info.hoverParams.hoverViewChild, 0)
                updateBottomHeight()
                commitChanges()
                return info
            }
        } else {
            val info = topHoveringList.find { it.hoverParams.hoverView == hoverView }
            if (info != null) {
                val itemContainer = info.itemContainer
                topContainer.removeView(itemContainer)
                itemContainer.removeAllViews()
                topHoveringList.remove(info)
                hoverView.addView(info.hoverParams.hoverViewChild, 0)
                updateTopHeight()
                commitChanges()
                return info
            }
        }
        return null
    }

    override fun onHoveringStateChange(view: MCHoverView, info: HoverStateInfo) {
        // The skip compares truncated positions, so a top margin of 120 and a hoverPosition of
        // 120.7 give 120 == 120 and no update. A view with no top entry yields null, which never
        // equals the position, and falls through to an update that does nothing.
        if (
            disableUpdateWhenHovering
            && topHoveringList.find { it.hoverParams.hoverView == view }
                ?.itemContainer?.layoutParams?.let { it as? FrameLayout.LayoutParams }?.topMargin == info.hoverPosition.toInt()
        ) {
            // 如果启用了 禁止滚动悬浮时改变悬浮元素位置 的开关
            // 并且那个悬浮元素的坐标位置没有发生变化
            // 那么不触发更新
            return
        }
        updateTopHoveringInfo(view, info)
    }

    // All three stop-hover phases reposition the same way, through updateTopHoveringInfo.
    override fun onStopHoverStopping(view: MCHoverView, info: HoverStateInfo) {
        updateTopHoveringInfo(view, info)
    }

    override fun onStopHoverStopped(view: MCHoverView, info: HoverStateInfo) {
        updateTopHoveringInfo(view, info)
    }

    override fun onStopHoverReturn(view: MCHoverView, info: HoverStateInfo) {
        updateTopHoveringInfo(view, info)
    }

    // Does nothing for a view without a top entry. The margin is written first because
    // updateTopHeight reads it when recomputing the overlay height. Reassigning the params makes
    // the container request layout.
    private fun updateTopHoveringInfo(view: MCHoverView, info: HoverStateInfo) {
        topHoveringList.find { it.hoverParams.hoverView == view }
            ?.let { hoveringInfo ->
                val container = hoveringInfo.itemContainer
                val lp = container.layoutParams as FrameLayout.LayoutParams
                lp.topMargin = info.hoverPosition.toInt()
                container.layoutParams = lp
                updateTopHeight()
                commitChanges()
            }
    }

    private fun updateBottomHoveringInfo(view: MCHoverView, info: HoverStateInfo) {
        bottomHoveringList.find { it.hoverParams.hoverView == view }
            ?.let { hoveringInfo ->
                val container = hoveringInfo.itemContainer
                val lp = container.layoutParams as FrameLayout.LayoutParams
                // The bottom margin is set only here, and this is reached only on insert. No
                // callback in this class moves a bottom entry afterwards.
                lp.bottomMargin = info.hoverPosition.toInt()
                container.layoutParams = lp
                updateBottomHeight()
                commitChanges()
            }
    }

    // Writes the height into topContainer's existing params, so topContainer must already have
    // layout params, for example from being added with topContainerLayoutParams.
    private fun updateTopHeight() {
        topContainer.layoutParams.height = getTopHeight()
    }

    private fun updateBottomHeight() {
        bottomContainer.layoutParams.height = getBottomHeight()
    }

    override fun invalidate() {}

    // Pairs a hover view with the child moved out of it, so removeHover can put that child back.
    class MCHoverParams(val hoverView: MCHoverView, val hoverViewChild: View)
}
