/*
 * Wraps a hovering (sticky) child view and keeps it registered with its page's hover manager: it
 * registers on attach or mount, unregisters in onDrop, and re-registers when hoverType changes.
 * Hover state updates pushed through onHoverStateChange become intersection-change events carrying
 * the page's inner scroll position. Page lookups use the page given to bindMCPage first and
 * otherwise search the view hierarchy with MCPageUtils.findPage.
 */
package com.dianping.maxnative.components.mchoverview

import android.view.View
import com.dianping.maxnative.common.basic.MCBasicStyleView
import com.dianping.maxnative.components.mchoverview.event.IntersectionEventType
import com.dianping.maxnative.components.mchoverview.event.MCHoverViewHelper
import com.dianping.maxnative.components.mchoverview.model.MCHoverType
import com.dianping.maxnative.components.mchoverview.model.MCStopHoverType
import com.dianping.maxnative.components.mcpage.MCPage
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.IReactMountListener
import com.facebook.react.uimanager.PixelUtil
import unnamed.MCPageUtils

class MCHoverView(@JvmField var context: ReactContext) : MCBasicStyleView(context),
        IReactMountListener {
    // hover: 表头吸顶
    // allowOverlapping: 浮层覆盖
    var isPropsUpdate = false
    /**
     * Offset in DIP; hoverOffsetInPx converts it to pixels.
     */
    var hoverOffset = 0.0
        set(offset) {
            field = offset
        }
    var allowOverlapping = false
    var mMCPage: MCPage? = null
    var stopHoverType = MCStopHoverType.None
        private set
    var hoverType = MCHoverType.Auto
        private set
    var hoverState = HoverState.IDLE
        private set
    /**
     * Holds the id of the child most recently added through addView(child, index); stays -1 until
     * a child is added.
     */
    var mHoverChildTag = -1

    private fun onHoverBegin() {
        // If no page is found, or the page has no inner scroll view, no event is emitted.
        val mcPage = mMCPage ?: MCPageUtils.findPage(this)
        mcPage?.innerScrollView?.run {
            MCHoverViewHelper.emitIntersectionChangeEvent(
                    this@MCHoverView,
                    IntersectionEventType.INTERSECTION_CHANGE,
                    IntersectionEventType.Trend.INCREASE,
                    scrollY.toDouble()
            )
        }
    }

    private fun onHoverEnd() {
        val mcPage = mMCPage ?: MCPageUtils.findPage(this)

        mcPage?.innerScrollView?.run {
            MCHoverViewHelper.emitIntersectionChangeEvent(
                    this@MCHoverView,
                    IntersectionEventType.INTERSECTION_CHANGE,
                    IntersectionEventType.Trend.DECREASE,
                    scrollY.toDouble()
            )
        }
    }

    override fun addView(child: View, index: Int) {
        super.addView(child, index)
        mHoverChildTag = child.id
    }

    fun onDrop() {
        mMCPage?.hoverManager?.unregister(this)
        mMCPage = null
    }

    /**
     * Events fire only when a state is entered: old IDLE to new HOVER emits INCREASE, and any
     * non-IDLE state to IDLE emits DECREASE. For example, HOVER to HOVER emits nothing. The new
     * state is stored in every case.
     */
    fun onHoverStateChange(hoverInfo: HoverStateInfo) {
        val newState = hoverInfo.hoverState
        val oldState = hoverState
        // 判定状态进入区间
        when (newState) {
            HoverState.IDLE -> if (oldState !== HoverState.IDLE) {
                onHoverEnd()
            }
            HoverState.HOVER -> if (oldState === HoverState.IDLE) {
                onHoverBegin()
            }
            else -> {}
        }
        hoverState = newState
    }

    /**
     * A hover type equal to the current one changes nothing. Otherwise the view is unregistered
     * before the type changes and registered again afterwards, so the manager's queue holds it
     * under the new type. Hover points are then refreshed.
     */
    fun setHoverType(hoverType: String) {
        val type = MCHoverType.parse(hoverType)
        if (this.hoverType != type) {
            isPropsUpdate = true
            // 如果修改自动吸顶类型，需要更新吸顶队列
            val mcPage = mMCPage ?: MCPageUtils.findPage(this)
            mcPage?.hoverManager?.unregister(this)
            this.hoverType = type
            val mcPage2 = mMCPage ?: MCPageUtils.findPage(this)
            mcPage2?.hoverManager?.register(this)
            val mcPage3 = mMCPage ?: MCPageUtils.findPage(this)
            mcPage3?.refreshHoverPoints()
        }
    }

    fun setStopHoverType(stopHoverType: String) {
        val type = MCStopHoverType.parse(stopHoverType)
        if (this.stopHoverType != type) {
            isPropsUpdate = true
            this.stopHoverType = type
        }
    }

    fun bindMCPage(mcPage: MCPage) {
        mMCPage = mcPage
    }

    fun getReactContext(): ReactContext {
        return context
    }

    /**
     * Converts to pixels and rounds down; at density 2.75 an offset of 10 gives 27.5, which
     * becomes 27.0.
     */
    val hoverOffsetInPx: Float
        get() = Math.floor(PixelUtil.toPixelFromDIP(hoverOffset).toDouble()).toFloat()

    /** Mounted once attached to a window: the enclosing page can be found from here on. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onMount()
    }

    /**
     * Registers with the page found in the hierarchy, not with the bound page, so the page must
     * already be reachable from this view.
     */
    override fun onMount() {
        val page = MCPageUtils.findPage(this)
        page?.hoverManager?.register(this)
    }

    init {
        this.context = context
        stopHoverType = MCStopHoverType.None
        hoverType = MCHoverType.Auto
        hoverState = HoverState.IDLE
        mHoverChildTag = -1
    }
}
