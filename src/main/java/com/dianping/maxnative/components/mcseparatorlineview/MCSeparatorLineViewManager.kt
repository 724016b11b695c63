/*
 * Registers the separator line as MCSeparatorLineNativeView. It creates MCSeparatorLineView
 * instances and pairs them with MCSeparatorLineViewShadowNode for layout. When the extra data
 * passed to a view is a YogaDisplay value, the manager maps it onto Android visibility, so a
 * hidden line is removed from drawing as well as from layout.
 */
package com.dianping.maxnative.components.mcseparatorlineview

import android.view.View
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.view.ReactViewGroup
import com.facebook.react.views.view.ReactViewManager
import com.facebook.yoga.YogaDisplay
import com.meituan.android.paladin.a

@ReactModule(name = MCSeparatorLineViewManager.REACT_CLASS)
class MCSeparatorLineViewManager: ReactViewManager() {
    companion object {
        internal const val REACT_CLASS = "MCSeparatorLineNativeView"

        init {
            a.c(-7491966067355039942)
        }
    }

    public override fun getName(): String {
        return REACT_CLASS
    }

    public override fun createViewInstance(context: ThemedReactContext): ReactViewGroup {
        return MCSeparatorLineView(context)
    }

    /**
     * The base handling runs first. Visibility changes only when the view is an
     * MCSeparatorLineView and the data is a YogaDisplay; null or any other data leaves it as it
     * was. For example, NONE gives GONE, while FLEX gives VISIBLE.
     */
    override fun updateExtraData(root: ReactViewGroup, extraData: Any?) {
        super.updateExtraData(root, extraData)
        (root as? MCSeparatorLineView)?.let { _ ->
            (extraData as? YogaDisplay)?.let { display ->
                if (display == YogaDisplay.NONE) {
                    root.visibility = View.GONE
                } else {
                    root.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getShadowNodeClass(): Class<out LayoutShadowNode> {
        return MCSeparatorLineViewShadowNode::class.java
    }

    /**
     * No-argument overload; it returns a fresh node matching getShadowNodeClass.
     */
    public override fun createShadowNodeInstance(): LayoutShadowNode {
        return MCSeparatorLineViewShadowNode()
    }

}
