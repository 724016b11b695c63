/*
 * Exposes MCHoverView to React Native as MCNativeHoverView. It maps the JS props allowOverlapping,
 * intersectionOffset, hoverType and autoStopHover onto view setters, and declares the
 * intersection-change direct event. When a view is dropped, it calls onDrop so the page's hover
 * manager releases the view.
 */
package com.dianping.maxnative.components.mchoverview

import com.dianping.maxnative.common.basic.MCBasicStyleViewManager
import com.dianping.maxnative.components.mchoverview.event.IntersectionEventType
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.views.view.ReactViewGroup

@ReactModule(name = MCHoverViewManager.REACT_CLASS)
class MCHoverViewManager : MCBasicStyleViewManager() {
    /**
     * Maps the native intersection-change event name to the JS callback prop onIntersectionChange,
     * which receives events from MCHoverViewHelper.emitIntersectionChangeEvent.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.builder<String, Any>().put(
                IntersectionEventType.getJSEventName(IntersectionEventType.INTERSECTION_CHANGE),
                MapBuilder.of("registrationName", "onIntersectionChange")
        ).build()
    }

    override fun createShadowNodeInstance(): LayoutShadowNode {
        return MCHoverViewShadowNode()
    }

    /**
     * Only MCHoverView instances are detached from the hover manager; other view groups are left
     * alone.
     */
    override fun onDropViewInstance(view: ReactViewGroup) {
        super.onDropViewInstance(view)
        if (view is MCHoverView) {
            view.onDrop()
        }
    }

    override fun createViewInstance(context: ThemedReactContext): MCHoverView {
        return MCHoverView(context)
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    override fun getShadowNodeClass(): Class<out LayoutShadowNode> {
        return MCHoverViewShadowNode::class.java
    }

    @ReactProp(name = "allowOverlapping")
    fun setAllowOverlapping(hoverView: MCHoverView, allowOverlapping: Boolean) {
        hoverView.allowOverlapping = allowOverlapping
    }

    @ReactProp(name = "intersectionOffset")
    fun setHoverOffset(hoverView: MCHoverView, offset: Double) {
        // The value is stored in DIP and converted later by hoverOffsetInPx.
        hoverView.hoverOffset = offset
    }

    @ReactProp(name = "hoverType")
    fun setHoverType(hoverView: MCHoverView, hoverType: String) {
        hoverView.setHoverType(hoverType)
    }

    @ReactProp(name = "autoStopHover")
    fun setStopHoverType(hoverView: MCHoverView, stopHoverType: String) {
        hoverView.setStopHoverType(stopHoverType)
    }

    companion object {
        const val REACT_CLASS = "MCNativeHoverView"
    }
}
