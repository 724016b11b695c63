/*
 * Registers the MCGapView component with React Native. The manager creates MCGapView views, pairs
 * them with MCGapViewShadowNode for layout, and turns a YogaDisplay value that arrives as extra
 * data into Android visibility. The base class handles the extra data first, and this override
 * only adds the visibility step.
 */
package com.dianping.maxnative.components.mcgapview

import android.view.View
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.view.ReactViewGroup
import com.facebook.react.views.view.ReactViewManager
import com.facebook.yoga.YogaDisplay
import com.meituan.android.paladin.a

@ReactModule(name = MCGapViewManager.REACT_CLASS)
class MCGapViewManager : ReactViewManager() {

    companion object {
        init {
            a.c(3452330535377957305)
        }

        const val REACT_CLASS = "MCGapView"
    }

    override fun getShadowNodeClass(): Class<out LayoutShadowNode> {
        return MCGapViewShadowNode::class.java
    }

    override fun createShadowNodeInstance(): LayoutShadowNode {
        return MCGapViewShadowNode()
    }

    override fun createViewInstance(context: ThemedReactContext): ReactViewGroup {
        return MCGapView(context)
    }

    override fun updateExtraData(root: ReactViewGroup, extraData: Any?) {
        super.updateExtraData(root, extraData)
        // Acts only when the view is an MCGapView and the extra data is a YogaDisplay; for example
        // NONE gives GONE and FLEX gives VISIBLE, while any other payload changes nothing here.
        if (root is MCGapView && extraData is YogaDisplay) {
            if (extraData == YogaDisplay.NONE) {
                root.visibility = View.GONE
            } else {
                root.visibility = View.VISIBLE
            }
        }
    }

    override fun getName(): String {
        return REACT_CLASS
    }
}
