/*
 * Exposes the basic styled view to React Native as MCNativeView, building on
 * MCBasicStyleViewManager. Each MCView it creates is paired with an MCViewShadowNode for layout.
 */
package com.dianping.maxnative.components.mcview

import com.dianping.maxnative.common.basic.MCBasicStyleViewManager
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.view.ReactViewGroup
import com.meituan.android.paladin.a

@ReactModule(name = MCViewManager.REACT_CLASS)
class MCViewManager : MCBasicStyleViewManager() {
    companion object {
        internal const val REACT_CLASS = "MCNativeView"

        init {
            a.c(2143645735770610886)
        }
    }

    public override fun getName(): String {
        return REACT_CLASS
    }

    override fun getShadowNodeClass(): Class<out LayoutShadowNode> {
        return MCViewShadowNode::class.java
    }

    /**
     * The declared return type is ReactViewGroup, so MCView must remain a ReactViewGroup subclass
     * through MCBasicStyleView.
     */
    public override fun createViewInstance(context: ThemedReactContext): ReactViewGroup {
        return MCView(context)
    }

    /**
     * The class returned must be the one getShadowNodeClass reports, or the two would disagree
     * about the node type.
     */
    public override fun createShadowNodeInstance(): LayoutShadowNode {
        return MCViewShadowNode()
    }
}
