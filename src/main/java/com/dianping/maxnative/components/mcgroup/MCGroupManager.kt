/*
 * Manages the MCNativeGroup component: it builds MCGroup views, uses MCGroupShadowNode for layout,
 * and declares one direct event. The shadow node enqueues a VisibilityEvent as extra data.
 * updateExtraData here applies that event to the view's visibility and then reports the hidden
 * flag to JavaScript through MCGroupEvents.
 */
package com.dianping.maxnative.components.mcgroup

import android.view.View
import com.dianping.maxnative.components.mcgroup.event.MCGroupEventType
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.view.ReactViewGroup
import com.facebook.react.views.view.ReactViewManager
import com.meituan.android.paladin.a
import unnamed.MCGroupEvents

@ReactModule(name = MCGroupManager.REACT_CLASS)
class MCGroupManager : ReactViewManager() {

    companion object {
        init {
            a.c(1063636156756311204)
        }

        const val REACT_CLASS = "MCNativeGroup"
    }

    override fun getShadowNodeClass(): Class<out LayoutShadowNode> {
        return MCGroupShadowNode::class.java
    }

    /**
     * Maps the content-change event name to the JavaScript prop onContentChange, so a dispatched
     * content-change event reaches the handler set under that prop.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String?, Any?>? {
        return MapBuilder.builder<String?, Any?>()
            .put(
                MCGroupEventType.eventName(MCGroupEventType.CONTENT_CHANGE),
                MapBuilder.of(
                    "registrationName",
                    "onContentChange"
                )
            )
            .build()
    }

    override fun createShadowNodeInstance(): LayoutShadowNode {
        return MCGroupShadowNode()
    }

    override fun createViewInstance(context: ThemedReactContext): ReactViewGroup {
        return MCGroup(context)
    }

    public override fun updateExtraData(root: ReactViewGroup, extraData: Any?) {
        super.updateExtraData(root, extraData)
        // Visibility is set before the event is dispatched, and the event fires on every such
        // update, even when the hidden value has not changed since the last one.
        if (root is MCGroup &&  extraData is MCGroupEventType.VisibilityEvent) {
            root.visibility = if (extraData.isHidden()) View.GONE else View.VISIBLE
            MCGroupEvents.dispatchContentChange(root, extraData.isHidden())
        }
    }

    override fun getName(): String {
        return REACT_CLASS
    }
}
