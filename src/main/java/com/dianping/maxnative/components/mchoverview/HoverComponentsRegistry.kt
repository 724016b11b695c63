package com.dianping.maxnative.components.mchoverview

import android.view.ViewParent
import android.view.ViewTreeObserver
import com.dianping.maxnative.components.mcgroup.MCGroup
import com.dianping.maxnative.components.mchoverview.model.MCHoverType
import com.dianping.maxnative.components.mchoverview.model.MCStopHoverType
import com.dianping.maxnative.components.mcpage.MCPage
import unnamed.FeatureSwitch2
import unnamed.MathUtils
import unnamed.ViewOffsetUtils

class HoverComponentsRegistry(
    private val mcPage: MCPage
) : ViewTreeObserver.OnGlobalLayoutListener, IHoverRegistry {

    private var globalLayoutRegistered = false

    override val hoverComponents = arrayListOf<HoverStateInfo>()

    private var listeners = ArrayList<OnHoverStateChangeListener>()

    /**
     * 是否需要重新查询hover的位置，请注意除非必要，请不要直接修改这个值，建议使用 [invalidate] 方法
     */
    private var needUpdateCheckpoints = true

    /**
     * The switch is read once, when the registry is built.
     */
    private val fixHoverPositionCalc = FeatureSwitch2.getInstance().isEnabled("fix_hover_position_calc")

    private val hoverInfoComparator = MCHoverViewComparator<HoverStateInfo> {
        it?.hoverView
    }

    override fun register(view: MCHoverView) {
        // Zero-height views are never added. A later resize does not register them.
        if (view.height <= 0) {
            // if hover's height <= 0, we don't need to hover it
            return
        }
        view.bindMCPage(mcPage)
        // check duplicated
        hoverComponents.firstOrNull { it.hoverView.id == view.id } ?: let {
            hoverComponents.add(HoverStateInfo(view))
            registerGlobalLayoutListener()
            invalidate()
        }
    }

    override fun unregister(view: MCHoverView) {
        hoverComponents.firstOrNull { it.hoverView.id == view.id }?.let {
            hoverComponents.remove(it)
            // The layout listener stays attached until the last entry is removed.
            if (hoverComponents.isEmpty()) {
                unregisterGlobalLayoutListener()
            }
        }
    }

    override fun addOnHoverStateChangeListener(listener: OnHoverStateChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeOnHoverStateChangeListener(listener: OnHoverStateChangeListener) {
        listeners.remove(listener)
    }

    private fun registerGlobalLayoutListener() {
        val vto = mcPage.viewTreeObserver
        // The flag prevents adding this listener twice. Nothing is added if the observer is no
        // longer alive.
        if (vto.isAlive && !globalLayoutRegistered) {
            mcPage.viewTreeObserver.addOnGlobalLayoutListener(this)
            globalLayoutRegistered = true
        }
    }

    private fun unregisterGlobalLayoutListener() {
        val vto = mcPage.viewTreeObserver
        if (vto.isAlive && globalLayoutRegistered) {
            mcPage.viewTreeObserver.removeOnGlobalLayoutListener(this)
            globalLayoutRegistered = false
        }
    }

    private fun updateCheckpoints() {
        if (!needUpdateCheckpoints) {
            return
        }
        // The flag is cleared first. A layout during the loop sets it again, so the next check
        // recomputes.
        needUpdateCheckpoints = false

        // Stack heights accumulate in list order, so entries must be sorted before positions are
        // computed.
        hoverComponents.sortWith(hoverInfoComparator)
        // calculate displayed top in whole page and auto stick to top check point.
        hoverComponents.forEach {
            val hoverView = it.hoverView
            val hoverType = it.hoverView.hoverType

            it.distanceToTop = ViewOffsetUtils.distanceToTop(hoverView, mcPage)

            if (hoverType == MCHoverType.Auto) {
                // check and calculate auto stop hover position

                // find the nearest MCGroup ancestor
                var parent: ViewParent? = hoverView.parent
                // Walk up to the nearest MCGroup ancestor, which bounds where an Auto hover stops.
                while (parent != null && parent !is MCGroup) {
                    parent = parent.parent
                }
                val group = parent as? MCGroup

                // auto stop to top by group
                if (group != null && hoverView.stopHoverType == MCStopHoverType.Group) {
                    // Scroll offset at which the hover's bottom meets the group's bottom. Example:
                    // group top 1000, group height 500, hover height 50 gives 1450. Without a
                    // group, or with another stop type, autoStopToTop is left unchanged.
                    it.autoStopToTop = ViewOffsetUtils.distanceToTop(group, mcPage) + group.height - hoverView.height
                }
            }
        }
    }

    /**
     * @params y 当前位置
     * @params onHover 刷新hover状态回调
     * @return Pair(当前位置浮动高度，下一个类型为 [MCHoverType.AlwaysBottom] 的位置浮动高度)
     */
    private fun processHoveringInfoOnPosition(
        hoverInfo: List<HoverStateInfo>,
        y: Float,
        onHover: ((HoverStateInfo) -> Unit)? = null,
        filter: ((HoverStateInfo) -> Boolean)? = null
    ): Pair<Float, Float> {
        var currentTop = 0f
        var yAdjust = 0f
        var hoverOffset: Float
        var endLocation: Float

        hoverInfo.forEach { hoverInfo ->

            if (filter != null && !filter(hoverInfo)) {
                return@forEach
            }

            val hoverView = hoverInfo.hoverView
            val hoverType = hoverView.hoverType

            // This stays IDLE when no branch places the view, for example before it is reached.
            var state = HoverState.IDLE

            hoverOffset = hoverView.hoverOffsetInPx
            endLocation = hoverInfo.distanceToTop

            // AlwaysBottom views stack in their own running total (yAdjust) and never add to
            // currentTop. That total is returned as the second value.
            if (hoverType == MCHoverType.AlwaysBottom) {
                if (yAdjust < hoverOffset) {
                    yAdjust = hoverOffset
                }
            } else {
                // the hover view need be show on top.
                if (!hoverView.allowOverlapping && currentTop < hoverOffset) {
                    currentTop = hoverOffset
                }
            }

            val onNormalHover = {
                hoverInfo.hoverPosition = currentTop
                currentTop += hoverView.height
                state = HoverState.HOVERING
            }

            if (hoverType == MCHoverType.AlwaysBottom) {
                // always bottom will show in temp currentTop which keep setting same as parent hover allow overlapping
                hoverInfo.hoverPosition = yAdjust
                yAdjust += hoverView.height
                state = HoverState.HOVERING
            } else if (hoverType == MCHoverType.Always) {
                onNormalHover()
            } else if (hoverView.allowOverlapping) {
                // hover view's content can overlapping with parent hover view
                val stopType = hoverView.stopHoverType

                // Overlapping views pin at their own hoverOffset, not at the stack height, once
                // their page top scrolls within that offset.
                if (endLocation - y <= hoverOffset) {

                    if (stopType == MCStopHoverType.None) {
                        // hover view no need stop, just stay to the max position of parent views
                        hoverInfo.hoverPosition = hoverOffset
                        // make currentTop + hoverView.height to top
                        val y2 = hoverOffset
                        currentTop = MathUtils.max(currentTop, y2 + hoverView.height)
                        state = HoverState.HOVERING
                    } else {
                        // check max position for 'MCPage'
                        if (hoverInfo.autoStopToTop - y >= hoverOffset) {
                            // hover view with stopType, the first status: moving with hoverOffset
                            hoverInfo.hoverPosition = hoverOffset
                            // make currentTop + hoverView.height to top
                            val y2 = hoverOffset
                            currentTop = MathUtils.max(currentTop, y2 + hoverView.height)
                            state = HoverState.HOVERING
                        } else if ((hoverInfo.autoStopToTop + hoverView.height) - y > hoverOffset) {
                            // hover view with stopType, the second status: stop with move
                            // add to max position of current of this currentTop
                            hoverInfo.hoverPosition =
                                hoverOffset - (hoverView.height - ((hoverInfo.autoStopToTop + hoverView.height) - y -
                                        hoverOffset))
                            // make currentTop + hoverView.height to top
                            val y2 = hoverOffset
                            // Only the still-visible part of the view adds to the stack. Example:
                            // autoStopToTop 1450, height 50, offset 0, y 1470 gives 30 visible,
                            // position -20, currentTop at least 30.
                            currentTop = MathUtils.max(currentTop, y2 + ((hoverInfo.autoStopToTop + hoverView.height)
                                - y - hoverOffset))
                            state = HoverState.HOVER_STOPPING
                        } else {
                            // hover view with stopType, the third status: stop
                            hoverInfo.hoverPosition = currentTop - hoverView.height
                            state = HoverState.HOVER_STOPPED
                        }
                    }
                }
            } else {
                // hover view's position is follow with parent hover view
                if (endLocation - y <= currentTop) {

                    if (hoverView.stopHoverType == MCStopHoverType.None) {
                        // hover view no need stop, just stay to the max position of parent stack
                        onNormalHover()
                    } else if (hoverInfo.autoStopToTop - y >= currentTop) {
                        // hover view with stopType, the first status: moving with currentTop
                        onNormalHover()
                    } else if ((hoverInfo.autoStopToTop + hoverView.height) - y > currentTop) {
                        // hover view with stopType, the second status: stop with move
                        // add to max position of current of parent stack
                        hoverInfo.hoverPosition =
                            currentTop - (hoverView.height - ((hoverInfo.autoStopToTop + hoverView.height) - y -
                                    currentTop))
                        // This sets currentTop to autoStopToTop + height - y, the visible bottom
                        // edge of the view that is being pushed out.
                        currentTop += (hoverInfo.autoStopToTop + hoverView.height) - y - currentTop
                        state = HoverState.HOVER_STOPPING
                    } else {
                        // hover view with stopType, the third status: stop
                        hoverInfo.hoverPosition = currentTop - hoverView.height
                        state = HoverState.HOVER_STOPPED
                    }
                }
            }

            hoverInfo.hoverState = state

            // The callback runs for every entry that passes the filter, including IDLE ones, on
            // every call.
            onHover?.invoke(hoverInfo)
        }
        return Pair(currentTop, yAdjust)
    }

    override fun calcHoveringHeightBefore(y: Float, filter: ((HoverStateInfo) -> Boolean)?): Float {
        // Clones keep live hoverPosition and hoverState untouched. Checkpoints are not refreshed
        // here, so the last computed distances are used.
        val hoverInfos = hoverComponents.map { it.clone() }
        val defaultFilter: (HoverStateInfo) -> Boolean = {
            // 不加always到底的悬停高度
            it.hoverView.hoverType != MCHoverType.AlwaysBottom
        }
        return processHoveringInfoOnPosition(
            hoverInfos, y,
            filter = if (fixHoverPositionCalc) {
                // With the switch on, a caller filter replaces the default, so AlwaysBottom views
                // may be counted. With it off, any caller filter is ignored.
                filter ?: defaultFilter
            } else {
                defaultFilter
            }
        ).first
    }

    override fun checkHoverPoints(y: Int) {
        // Offsets are recomputed only after invalidate, a global layout, or a new registration.
        updateCheckpoints()
        processHoveringInfoOnPosition(hoverComponents, y.toFloat(), onHover = { this.notifyHoverStateChange(it) })
    }

    private fun notifyHoverStateChange(hoverInfo: HoverStateInfo) {
        listeners.forEach {
            it.onHoverStateChanged(hoverInfo)
        }
    }

    override fun invalidate() {
        needUpdateCheckpoints = true
    }

    override fun onGlobalLayout() {
        invalidate()
    }
}
