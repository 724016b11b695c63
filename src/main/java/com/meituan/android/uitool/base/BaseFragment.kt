/*
 * Gives fragments a way to show a label naming the activity currently on top, pinned to the bottom
 * of the fragment's own activity. addBottomView reads the top activity from ActivityHelper and
 * builds the text. It then adds a PxeBoardTextView holding that text to the activity's
 * android.R.id.content FrameLayout.
 */
package com.meituan.android.uitool.base

import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meituan.android.paladin.Paladin
import com.meituan.android.uitool.plugin.PxeBoardTextView
import com.meituan.android.uitool.utils.ActivityHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class BaseFragment : Fragment() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.trace("2341f4004924761303b6590150d8ff90")
        }
    }


    /**
     * preText is joined as is, so passing null gives text starting with "null" followed by the
     * class name.
     */
    fun addBottomView(preText: String? = "ActivityName: ") {
        if (PatchProxy.isSupport(arrayOf<Any?>(preText), this, changeQuickRedirect, false, "f948e9b39ee030296136b6002f3c076a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(preText), this, changeQuickRedirect, false, "f948e9b39ee030296136b6002f3c076a")
            return
        }
        val activity = ActivityHelper.getTopActivity()
        // A missing or finishing top activity gives an empty label, but the empty label is still
        // added below.
        val msg = if (activity == null || ActivityHelper.isFinishing(activity)) {
            ""
        } else {
            preText + activity::class.java.name
        }
        val textView = PxeBoardTextView(context)
        textView.apply {
            layout
            setText(msg)
        }
        // The label is attached to this fragment's own activity, at the bottom of its content view
        (this.activity?.findViewById<View>(android.R.id.content) as? FrameLayout)?.apply {
            // Reached only when the fragment has an activity whose content view is a FrameLayout;
            // otherwise the label is built but never shown.
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM
            }
            textView.layoutParams = layoutParams
            // The label is added last among the content's children, so it draws over them.
            addView(textView, layoutParams)
        }

    }
}
