/*
 * Makes MCExposeView available to React Native under the name MCExposeNative and pairs it with its
 * own shadow node class. It also maps the native appear and disappear event names to the onAppear
 * and onDisappear props.
 */
package com.dianping.maxnative.components.mxecposeview

import com.dianping.maxnative.components.mxecposeview.event.ExposeEventType
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.view.ReactViewGroup
import com.facebook.react.views.view.ReactViewManager

@ReactModule(name = MCExposeViewManager.REACT_CLASS)
class MCExposeViewManager : ReactViewManager() { // 如果仅提供曝光区域功能，可直接继承ReactViewManager, 如果还需提供点击功能，可继承已实现了点击事件的目标View的Manager。
    companion object {
        const val REACT_CLASS = "MCExposeNative"
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    override fun getShadowNodeClass(): Class<out LayoutShadowNode> {
        return MCExposeViewShadowNode::class.java
    }

    override fun createShadowNodeInstance(): LayoutShadowNode {
        return MCExposeViewShadowNode()
    }

    override fun createViewInstance(context: ThemedReactContext): ReactViewGroup {
        return MCExposeView(context)
    }

    /**
     * Lets the view unregister from its page's exposure manager once React drops it; views of any
     * other type are left alone.
     */
    override fun onDropViewInstance(view: ReactViewGroup) {
        super.onDropViewInstance(view)
        if (view is MCExposeView) {
            view.onDrop()
        }
    }

    /**
     * These are direct, non-bubbling events: each native name from ExposeEventType goes to the JS
     * prop given as registrationName.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.builder<String, Any>()
                .put(ExposeEventType.getJSEventName(ExposeEventType.ON_APPEAR), MapBuilder.of("registrationName", "onAppear"))
                .put(ExposeEventType.getJSEventName(ExposeEventType.ON_DISAPPEAR), MapBuilder.of("registrationName", "onDisappear"))
                .build()
    }

}
