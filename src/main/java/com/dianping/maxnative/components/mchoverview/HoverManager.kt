/*
 * Routes hover requests and hover state changes between two delegates, registry and holder, and is
 * itself an IHoverRegistry, an IHoveringHolder and a state-change listener. Listener, register and
 * unregister calls, hover point checks, heights before a position and the component list go to
 * registry. Containers, heights, insert and remove go to holder. When the manager is built it
 * subscribes itself to registry, so each reported change enters onHoverStateChanged and then
 * changeHoverState. There the view's current state is compared with the target state in the
 * HoverStateInfo to pick which holder calls to make and in what order. Every method first asks
 * PatchProxy whether to dispatch the call instead of running its own body.
 */
package com.dianping.maxnative.components.mchoverview

import android.view.ViewGroup
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Both delegates are public mutable fields. The listener is added only to the registry passed in
 * at construction, so assigning a new registry later does not move that subscription.
 */
class HoverManager(@JvmField var registry: IHoverRegistry, @JvmField var holder: IHoveringHolder) : IHoverRegistry, IHoveringHolder, OnHoverStateChangeListener {
    companion object {
        init {
            a.c(-6670787744048336734L)
        }

        /**
         * Starts null. Every method passes it to PatchProxy.isSupport together with its arguments
         * and its own numeric id.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // If the call is dispatched, this code does not add the listener. Otherwise the manager
        // subscribes to registry, which is what routes state changes into changeHoverState.
        if (PatchProxy.isSupport(arrayOf(registry, holder), this, changeQuickRedirect, 115125)) {
            PatchProxy.accessDispatch(arrayOf(registry, holder), this, changeQuickRedirect, 115125)
        } else {
            registry.addOnHoverStateChangeListener(this)
        }
    }

    // Moves the view from its current hover state to the new one and keeps the holder in sync.
    private fun changeHoverState(info: HoverStateInfo) {
        // When dispatched, the method returns at once and none of the transitions below run.
        if (PatchProxy.isSupport(arrayOf(info), this, changeQuickRedirect, 11543462)) {
            PatchProxy.accessDispatch(arrayOf(info), this, changeQuickRedirect, 11543462)
            return
        }
        // hoverState is the target taken from info, while mode is the state the view reports now.
        // Each branch below is chosen by the pair (target, current).
        val hoverState = info.hoverState
        val hoverView = info.hoverView
        val mode = hoverView.hoverState
        when (hoverState) {
            // Target is HOVERING. The order of notifying the view and inserting it differs by the
            // current state. From IDLE the view is notified first and then inserted. From
            // HOVER_STOPPED it is inserted first and then notified.
            HoverState.HOVERING -> {
                when (mode) {
                    HoverState.HOVERING -> {
                        // If the props changed while the view was already hovering, it is removed
                        // and inserted again with the new info. The flag is then cleared so the
                        // next HOVERING to HOVERING report skips reinsertion.
                        // onHoveringStateChange runs in both cases.
                        if (hoverView.isPropsUpdate) {
                            holder.removeHover(hoverView)
                            holder.insertHover(hoverView, info)
                            hoverView.isPropsUpdate = false
                        }
                        holder.onHoveringStateChange(hoverView, info)
                    }
                    HoverState.IDLE -> {
                        hoverView.onHoverStateChange(info)
                        holder.insertHover(hoverView, info)
                    }
                    // From HOVER_STOPPING the view is neither inserted nor removed. It is only
                    // notified and then reported to holder through onStopHoverReturn.
                    HoverState.HOVER_STOPPING -> {
                        hoverView.onHoverStateChange(info)
                        holder.onStopHoverReturn(hoverView, info)
                    }
                    HoverState.HOVER_STOPPED -> {
                        holder.insertHover(hoverView, info)
                        hoverView.onHoverStateChange(info)
                        holder.onStopHoverReturn(hoverView, info)
                    }
                    else -> {
                    }
                }
            }
            // Target is HOVER_STOPPING. The view is inserted only when it is currently
            // HOVER_STOPPED or IDLE, and in both cases before it is notified. Every listed current
            // state ends with onStopHoverStopping.
            HoverState.HOVER_STOPPING -> {
                when (mode) {
                    HoverState.HOVER_STOPPED -> {
                        holder.insertHover(hoverView, info)
                        hoverView.onHoverStateChange(info)
                        holder.onStopHoverStopping(hoverView, info)
                    }
                    HoverState.HOVER_STOPPING, HoverState.HOVERING, HoverState.IDLE -> {
                        if (mode == HoverState.IDLE) holder.insertHover(hoverView, info)
                        hoverView.onHoverStateChange(info)
                        holder.onStopHoverStopping(hoverView, info)
                    }
                    else -> {
                    }
                }
            }
            // Target is HOVER_STOPPED. A view in any other listed state is notified and then
            // removed from holder. If it is already stopped, neither happens.
            HoverState.HOVER_STOPPED -> {
                when (mode) {
                    HoverState.HOVER_STOPPED -> {
                    }
                    HoverState.HOVERING, HoverState.HOVER_STOPPING, HoverState.IDLE -> {
                        hoverView.onHoverStateChange(info)
                        holder.removeHover(hoverView)
                    }
                    else -> {
                    }
                }
                // This runs after the inner when for every current state, so holder hears
                // onStopHoverStopped even when the view was already HOVER_STOPPED.
                holder.onStopHoverStopped(hoverView, info)
            }
            // Target is IDLE. Nothing happens if the view is already IDLE. Otherwise it is
            // notified and removed, and no holder state callback follows.
            HoverState.IDLE -> {
                when (mode) {
                    HoverState.IDLE -> {
                    }
                    HoverState.HOVERING, HoverState.HOVER_STOPPING, HoverState.HOVER_STOPPED -> {
                        hoverView.onHoverStateChange(info)
                        holder.removeHover(hoverView)
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Returns whatever holder returns, which may be null.
     */
    override fun removeHover(hoverView: MCHoverView): MCHoveringInfo? {
        return if (PatchProxy.isSupport(arrayOf(hoverView), this, changeQuickRedirect, 1437794)) {
            PatchProxy.accessDispatch(arrayOf(hoverView), this, changeQuickRedirect, 1437794) as MCHoveringInfo?
        } else {
            return holder.removeHover(hoverView)
        }
    }

    override fun addOnHoverStateChangeListener(listener: OnHoverStateChangeListener) {
        if (PatchProxy.isSupport(arrayOf(listener), this, changeQuickRedirect, 5690954)) {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, 5690954)
        } else {
            registry.addOnHoverStateChangeListener(listener)
        }
    }

    /**
     * Position and the optional predicate vn are passed to registry unchanged, and its result is
     * returned as is.
     */
    override fun calcHoveringHeightBefore(position: Float, vn: ((HoverStateInfo) -> Boolean)?): Float {
        return if (PatchProxy.isSupport(arrayOf<Any?>(position, vn), this, changeQuickRedirect, 3405226)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(position, vn), this, changeQuickRedirect, 3405226) as Float
        } else {
            return registry.calcHoveringHeightBefore(position, vn)
        }
    }

    override fun checkHoverPoints(now: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(now), this, changeQuickRedirect, 15466145)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(now), this, changeQuickRedirect, 15466145)
        } else {
            registry.checkHoverPoints(now)
        }
    }

    /**
     * Read from holder on each access; nothing is cached here.
     */
    override val bottomContainer: ViewGroup
        get() = if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 867876)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 867876) as ViewGroup
        } else {
            holder.bottomContainer
        }

    override val bottomContainerLayoutParams: ViewGroup.LayoutParams
        get() = if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 3361009)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 3361009) as ViewGroup.LayoutParams
        } else {
            holder.bottomContainerLayoutParams
        }

    override fun getBottomHeight(): Int {
        return if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 326515)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 326515) as Int
        } else {
            return holder.getBottomHeight()
        }
    }

    /**
     * The list comes straight from registry.
     */
    override val hoverComponents: List<HoverStateInfo>
        get() = if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 9249110)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 9249110) as List<HoverStateInfo>
        } else {
            registry.hoverComponents
        }

    override val topContainer: ViewGroup
        get() = if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 5647372)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 5647372) as ViewGroup
        } else {
            holder.topContainer
        }

    override val topContainerLayoutParams: ViewGroup.LayoutParams
        get() = if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 8982305)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 8982305) as ViewGroup.LayoutParams
        } else {
            holder.topContainerLayoutParams
        }

    override fun getTopHeight(): Int {
        return if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 13729829)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 13729829) as Int
        } else {
            return holder.getTopHeight()
        }
    }

    override fun insertHover(hoverView: MCHoverView, hoverStateInfo: HoverStateInfo): MCHoveringInfo? {
        return if (PatchProxy.isSupport(arrayOf(hoverView, hoverStateInfo), this, changeQuickRedirect, 7647327)) {
            PatchProxy.accessDispatch(arrayOf(hoverView, hoverStateInfo), this, changeQuickRedirect, 7647327) as MCHoveringInfo?
        } else {
            return holder.insertHover(hoverView, hoverStateInfo)
        }
    }

    /**
     * Registry is invalidated before holder.
     */
    override fun invalidate() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 11345078)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 11345078)
        } else {
            registry.invalidate()
            holder.invalidate()
        }
    }

    /**
     * Entry point for changes reported by registry, since the manager subscribed itself in init.
     */
    override fun onHoverStateChanged(info: HoverStateInfo) {
        if (PatchProxy.isSupport(arrayOf(info), this, changeQuickRedirect, 13629814)) {
            PatchProxy.accessDispatch(arrayOf(info), this, changeQuickRedirect, 13629814)
        } else {
            changeHoverState(info)
        }
    }

    /**
     * This forwards straight to holder and skips changeHoverState, so no state comparison or
     * insertion happens on this path.
     */
    override fun onHoveringStateChange(view: MCHoverView, info: HoverStateInfo) {
        if (PatchProxy.isSupport(arrayOf(view, info), this, changeQuickRedirect, 9429245)) {
            PatchProxy.accessDispatch(arrayOf(view, info), this, changeQuickRedirect, 9429245)
        } else {
            holder.onHoveringStateChange(view, info)
        }
    }

    override fun onStopHoverReturn(view: MCHoverView, info: HoverStateInfo) {
        if (PatchProxy.isSupport(arrayOf(view, info), this, changeQuickRedirect, 4320238)) {
            PatchProxy.accessDispatch(arrayOf(view, info), this, changeQuickRedirect, 4320238)
        } else {
            holder.onStopHoverReturn(view, info)
        }
    }

    override fun onStopHoverStopped(view: MCHoverView, info: HoverStateInfo) {
        if (PatchProxy.isSupport(arrayOf(view, info), this, changeQuickRedirect, 12322779)) {
            PatchProxy.accessDispatch(arrayOf(view, info), this, changeQuickRedirect, 12322779)
        } else {
            holder.onStopHoverStopped(view, info)
        }
    }

    override fun onStopHoverStopping(view: MCHoverView, info: HoverStateInfo) {
        if (PatchProxy.isSupport(arrayOf(view, info), this, changeQuickRedirect, 8604354)) {
            PatchProxy.accessDispatch(arrayOf(view, info), this, changeQuickRedirect, 8604354)
        } else {
            holder.onStopHoverStopping(view, info)
        }
    }

    /**
     * Only registry learns of the view. The holder gets nothing until a state change is reported
     * through changeHoverState.
     */
    override fun register(view: MCHoverView) {
        if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, 2541945)) {
            PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, 2541945)
        } else {
            registry.register(view)
        }
    }

    /**
     * Passing this manager itself stops the reports that drive changeHoverState.
     */
    override fun removeOnHoverStateChangeListener(listener: OnHoverStateChangeListener) {
        if (PatchProxy.isSupport(arrayOf(listener), this, changeQuickRedirect, 12810389)) {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, 12810389)
        } else {
            registry.removeOnHoverStateChangeListener(listener)
        }
    }

    /**
     * The view is dropped from registry and then from holder, so a view inserted earlier does not
     * stay in holder after it leaves registry.
     */
    override fun unregister(view: MCHoverView) {
        if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, 2864856)) {
            PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, 2864856)
        } else {
            registry.unregister(view)
            holder.removeHover(view)
        }
    }
}
