/*
 * Holds one view's hover snapshot: the view it belongs to, a hover state that starts at IDLE, and
 * three float positions that start at 0. clone builds a new instance that shares the same view and
 * copies the state and all three positions. Later changes to either instance's fields do not
 * affect the other.
 */
package com.dianping.maxnative.components.mchoverview

import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HoverStateInfo(val hoverView: MCHoverView) {
    companion object {
        init {
            a.c(68480039839460992L)
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The new value is stored only when PatchProxy does not dispatch the call. clone also sets the
     * state through this setter.
     */
    var hoverState: HoverState = HoverState.IDLE
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, 9811820)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, 9811820)
            } else {
                field = value
            }
        }
    var distanceToTop: Float = 0f
    var autoStopToTop: Float = 0f
    var hoverPosition: Float = 0f

    init {
        if (PatchProxy.isSupport(arrayOf(hoverView), this, changeQuickRedirect, 12440806)) {
            PatchProxy.accessDispatch(arrayOf(hoverView), this, changeQuickRedirect, 12440806)
        }
    }

    fun clone(): HoverStateInfo {
        return if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 13651221)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 13651221) as HoverStateInfo
        } else {
            val info = HoverStateInfo(hoverView)
            info.hoverState = hoverState
            info.distanceToTop = distanceToTop
            info.autoStopToTop = autoStopToTop
            info.hoverPosition = hoverPosition
            return info
        }
    }
}
