/*
 * Shadow node for a style container that is told its position in a group and adjusts its layout to
 * match. It zeroes the top and/or bottom border width and sends the position to the view manager
 * as extra data, where the matching corner radii are cleared. It also shows or hides
 * separator-line children by index and carries the autoCard and autoLine flags set from props.
 * updatePositionState must run before updates are collected for the position to reach the view.
 */
package com.dianping.maxnative.common.basic

import com.dianping.maxnative.components.mcseparatorlineview.MCSeparatorLineViewShadowNode
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.Spacing
import com.facebook.react.uimanager.UIViewOperationQueue
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * max-basic-style根据自身的位置对自身的样式进行修改、对子节点处理，所以使用的layoutShadowNode
 */
open class MCBasicStyleShadowNode : LayoutShadowNode() {
    //组件的位置信息
    @JvmField
    var mBasicStyleViewPosition: MCBasicStyleViewPosition? = null
    @JvmField
    var mAutoCard: Boolean = false
    @JvmField
    var mAutoLine: Boolean = false

    override fun onCollectExtraUpdates(uiViewOperationQueue: UIViewOperationQueue?) {
        super.onCollectExtraUpdates(uiViewOperationQueue)
        // The position stays null until updatePositionState runs, and extra data is queued only
        // after that.
        if (mBasicStyleViewPosition != null && uiViewOperationQueue != null) {
            uiViewOperationQueue.enqueueUpdateExtraData(reactTag, mBasicStyleViewPosition!!)
        }
    }


    /**
     * 根据传入的位置更新自身的状态
     */
    fun updatePositionState(position: MCBasicStyleViewPosition) {
        mBasicStyleViewPosition = position
        handleBorderWidthByPosition(position)
    }

    private fun handleBorderWidthByPosition(position: MCBasicStyleViewPosition) {
        // TOP zeroes the top border and BOTTOM the bottom border, while MIDDLE zeroes both. Any
        // other position leaves the borders as they were set.
        when (position) {
            MCBasicStyleViewPosition.TOP -> {
                setBorder(Spacing.TOP, 0f)
            }
            MCBasicStyleViewPosition.MIDDLE -> {
                setBorder(Spacing.TOP, 0f)
                setBorder(Spacing.BOTTOM, 0f)
            }
            MCBasicStyleViewPosition.BOTTOM -> {
                setBorder(Spacing.BOTTOM, 0f)
            }
            else -> {
            }
        }
    }

    /**
     * Children are addressed by index. Index 0 follows isFirstLineDisplay, the second-to-last
     * follows isLastLineDisplay, and the last follows isContentDisplay. Each child is toggled only
     * if it is an MCSeparatorLineViewShadowNode.
     */
    fun handleSeparatorLineShadowNodes(isFirstLineDisplay: Boolean, isLastLineDisplay: Boolean, isContentDisplay: Boolean) {
        val childCount = childCount
        // With three or fewer children nothing is changed. For example, with 5 children, indexes
        // 0, 3 and 4 are handled.
        if (childCount <= 3) {
            return
        }
        getChildAt(0).let {
            if (it is MCSeparatorLineViewShadowNode) {
                if (isFirstLineDisplay) {
                    it.displaySelf()
                } else {
                    it.hideSelf()
                }
            }
        }
        getChildAt(childCount - 2).let {
            if (it is MCSeparatorLineViewShadowNode) {
                if (isLastLineDisplay) {
                    it.displaySelf()
                } else {
                    it.hideSelf()
                }
            }
        }
        getChildAt(childCount - 1).let {
            if (it is MCSeparatorLineViewShadowNode) {
                if (isContentDisplay) {
                    it.displaySelf()
                } else {
                    it.hideSelf()
                }
            }
        }
    }

    val isAutoCard: Boolean
        get() = mAutoCard

    val isAutoLine: Boolean
        get() = mAutoLine

    @ReactProp(name = "autoCard")
    fun setAutoCard(autoCard: Boolean) {
        mAutoCard = autoCard
    }

    @ReactProp(name = "autoLine")
    fun setAutoLine(autoLine: Boolean) {
        mAutoLine = autoLine
    }
}
