/*
 * Keeps a Yoga display value on a shadow node and passes it to the native view as extra data
 * whenever updates are collected. displaySelf and hideSelf switch between FLEX and NONE.
 */
package com.dianping.maxnative.common

import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.UIViewOperationQueue
import com.facebook.yoga.YogaDisplay

/**
 * 用来控制View显示隐藏的ShadowNode
 */
open class DisplayLayoutShadowNode : LayoutShadowNode() {

    @JvmField
    var mDisplay: YogaDisplay? = null

    override fun onCollectExtraUpdates(uiViewOperationQueue: UIViewOperationQueue?) {

        super.onCollectExtraUpdates(uiViewOperationQueue)
        // Nothing is queued until updateDisplay has run at least once, so a node that was never
        // toggled sends no extra data.
        if (mDisplay != null && uiViewOperationQueue != null) {
            uiViewOperationQueue.enqueueUpdateExtraData(reactTag, mDisplay!!)
        }
    }

    /**
     * 更新mDisplay并设置自身的display
     */
    fun updateDisplay(display: YogaDisplay) {
        mDisplay = display
        setDisplay(display)
    }

    /**
     * 启用显示
     */
    fun displaySelf() {
        updateDisplay(YogaDisplay.FLEX)
    }

    /**
     * 禁用显示
     */
    fun hideSelf() {
        updateDisplay(YogaDisplay.NONE)
    }
}
