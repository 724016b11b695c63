/*
 * Registers the page content container with React Native as MCNativePageContentContainer. It keeps
 * the stock view handling of ReactViewManager but supplies MCPageContentContainerShadowNode for
 * layout, so that node's group gap-view step runs for this component.
 */
package com.dianping.maxnative.components.mcpagecontentcontainer

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.views.view.ReactViewManager
import com.meituan.android.paladin.a

@ReactModule(name = MCPageContentContainerManager.REACT_CLASS)
class MCPageContentContainerManager : ReactViewManager() {
    companion object {
        /**
         * The JS-side component name; getName and the ReactModule annotation both use it, so they
         * stay in step.
         */
        internal const val REACT_CLASS = "MCNativePageContentContainer"

        init {
            a.c(5490794699909098569)
        }
    }

    public override fun getName(): String {
        return REACT_CLASS
    }

    override fun getShadowNodeClass(): Class<out LayoutShadowNode> {
        return MCPageContentContainerShadowNode::class.java
    }

    /**
     * Ignores the context and returns a fresh node whose class matches getShadowNodeClass.
     */
    public override fun createShadowNodeInstance(context: ReactApplicationContext): LayoutShadowNode {
        return MCPageContentContainerShadowNode()
    }
}
