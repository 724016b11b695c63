package com.dianping.shield.node.processor.impl.displaynode

import android.widget.FrameLayout
import unnamed.AnimatedItemView
import unnamed.DisplayNode
import unnamed.NodeBinderBase
import unnamed.SheetAnimationState
import unnamed.ViewItem

/**
 * Binds an animated view item into its animated node: the enter and exit animators and the
 * margins the view is laid out with.
 */
class b : NodeBinderBase() {
    override fun bindNode(viewItem: ViewItem, dNode: DisplayNode): Boolean {
        if (viewItem is AnimatedItemView && dNode is SheetAnimationState) {
            dNode.enterAnimator = viewItem.enterAnimator
            dNode.exitAnimator = viewItem.exitAnimator
            viewItem.marginParams?.let { dNode.layoutParams = FrameLayout.LayoutParams(it) }
        }
        return false
    }
}
