/*
 * Layout shadow node for the page content container. Before each layout pass, until it succeeds
 * once, it looks for the first direct MCGroupShadowNode child and asks it to update its gap views.
 */
package com.dianping.maxnative.components.mcpagecontentcontainer

import com.dianping.maxnative.components.mcgroup.MCGroupShadowNode
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.NativeViewHierarchyOptimizer
import com.meituan.android.paladin.a

class MCPageContentContainerShadowNode : LayoutShadowNode(){
    companion object {
        init {
            a.c(-3482957810557443381)
        }
    }

    /**
     * Set after a group child has been updated and never reset here, so the update runs at most
     * once per node. While no group child exists, it stays false and later passes keep searching.
     */
    @JvmField
    var groupHandled = false
    override fun onBeforeLayout(nativeViewHierarchyOptimizer: NativeViewHierarchyOptimizer?) {
        super.onBeforeLayout(nativeViewHierarchyOptimizer)
        if (!groupHandled) {
            // Only direct children are scanned, and the loop stops at the first group child found.
            for(i in 0 until getChildCount()) {
                val child = getChildAt(i)
                if (child is MCGroupShadowNode) {
                    child.updateGapViews()
                    groupHandled = true
                    break
                }
            }
        }
    }
}
