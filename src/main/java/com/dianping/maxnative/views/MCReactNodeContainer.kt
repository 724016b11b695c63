/*
 * Sizes a FrameLayout container from the sizes its children already hold, while leaving child
 * measuring and placement to other code. Both onLayout and measureChildWithMargins are overridden
 * to do nothing, so onMeasure only reads each child's existing measured size plus its margins. The
 * constructor and onMeasure first ask PatchProxy whether a replacement is registered for their
 * ids; when one is, onMeasure returns without setting a size itself.
 */
package com.dianping.maxnative.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class MCReactNodeContainer(context: Context): FrameLayout(context) {

    init {
        // Robust hot-patch dispatch
        val args = arrayOf<Any>(context)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9059358)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9059358)
        }
    }

    // Layout of the children is left untouched here
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

    }

    // Measures like FrameLayout, without adding the padding
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight: Int
        var maxWidth: Int
        val count = childCount

        val args = arrayOf<Any>(widthMeasureSpec, heightMeasureSpec)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7878819)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7878819)
            return
        }

        maxHeight = 0
        maxWidth = 0

        var childState = 0

        for (i in 0 until count) {
            val child = this.getChildAt(i)

            // GONE children are skipped unless measureAllChildren is set; INVISIBLE children still
            // count toward the size.
            if (this.getMeasureAllChildren() || child.getVisibility() != View.GONE) {
                // The override below is empty, so this call leaves the child with whatever
                // measured size it already carries.
                this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
                // Inside a FrameLayout subclass this is FrameLayout.LayoutParams; a child holding
                // another params type throws ClassCastException here.
                val lp = child.layoutParams as LayoutParams
                maxWidth = Math.max(maxWidth, child.measuredWidth + lp.leftMargin + lp.rightMargin)
                maxHeight = Math.max(maxHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
                // Collects each child's too-small flag so the resolved size can report that some
                // child wanted more room.
                childState = View.combineMeasuredStates(childState, child.measuredState)
            }
        }

        // Check against our minimum height and width
        maxHeight = Math.max(maxHeight, this.getSuggestedMinimumHeight())
        maxWidth = Math.max(maxWidth, this.getSuggestedMinimumWidth())

        val drawable = this.foreground
        if (drawable != null) {
            // A foreground drawable's minimum size is a further floor on both dimensions.
            maxHeight = Math.max(maxHeight, drawable.minimumHeight)
            maxWidth = Math.max(maxWidth, drawable.minimumWidth)
        }

        // For example, maxWidth 120 under an AT_MOST 100 spec resolves to 100 with the too-small
        // bit set, and under EXACTLY 80 it gives 80. The state is shifted so the height flags sit
        // in the height bits.
        this.setMeasuredDimension(
                View.resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                View.resolveSizeAndState(maxHeight, heightMeasureSpec, childState shl View.MEASURED_HEIGHT_STATE_SHIFT))
    }

    public override fun measureChildWithMargins(child: View?, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int) {

    }

    companion object{
        /**
         * Makes this a plain static field on the class instead of a companion property with
         * accessors.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init{
            // Runs once when the class is loaded, before any instance is created.
            Paladin.c(1381010089905976455L)
        }
    }

}
