/*
 * Base DialogFragment giving subclasses a dismiss callback, a screen-width lookup and a
 * span-colouring helper. Each method first asks PatchProxy whether to hand the call to
 * changeQuickRedirect, and if so returns what accessDispatch gives instead of running its own
 * body. The listener can be set through setOnDismissListener or directly on the field, and
 * onDestroyView invokes it.
 */
package com.sankuai.meituan.ditto.base.platform.dialog.fragment

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class DttBaseDialogFragment : DialogFragment() {
    /**
     * Null means onDestroyView notifies nobody.
     */
    @JvmField
    var dismissListener: DismissListener? = null

    // Falls back to 1080 when no application context is available
    open fun getScreenWidth(context: Context?): Int {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, DttBaseDialogFragment.changeQuickRedirect, 12589353)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(context), this, DttBaseDialogFragment.changeQuickRedirect, 12589353) as Int
        }
        // Prefers the argument's application context, then the fragment's own, which is null while
        // detached; e.g. getScreenWidth(null) on a detached fragment returns 1080.
        var res: Resources? = null
        var appContext: Context? = context?.applicationContext
        if (appContext == null) {
            appContext = this.context?.applicationContext
        }
        if (appContext != null) {
            res = appContext.resources
        }
        return res?.displayMetrics?.widthPixels ?: 1080
    }


    override fun onDestroyView() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, DttBaseDialogFragment.changeQuickRedirect, 2230867)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, DttBaseDialogFragment.changeQuickRedirect, 2230867)
        } else {
            super.onDestroyView()
            // The listener is notified only after super.onDestroyView has completed.
            this.dismissListener?.onDismiss()
        }
    }

    open fun setTextViewColor(context: Context?, view: TextView, from: Int, to: Int, color: String) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, view, from, to, color), this, DttBaseDialogFragment.changeQuickRedirect, 8179950)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, view, from, to, color), this, DttBaseDialogFragment.changeQuickRedirect, 8179950)
            return
        }
        // Rebuilding from toString() drops spans already on the text, so only this range stays
        // coloured; from is inclusive and to exclusive, and a bad range or colour string throws.
        val sb = SpannableStringBuilder(view.text.toString())
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor(color))
        sb.setSpan(foregroundColorSpan, from, to, 33)
        view.text = sb
    }

    fun setOnDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    // Shows the dialog, ignoring any exception thrown by show
    fun showSafe(fragmentManager: FragmentManager, tag: String) {
        if (!PatchProxy.isSupport(arrayOf<Any>(fragmentManager, tag), this, DttBaseDialogFragment.changeQuickRedirect, 11545956)) {
            try {
                // This also hides the IllegalStateException that show raises once the
                // FragmentManager has saved its state.
                show(fragmentManager, tag)
            } catch (e: Exception) {
            }
            return
        }
        PatchProxy.accessDispatch(arrayOf<Any>(fragmentManager, tag), this, DttBaseDialogFragment.changeQuickRedirect, 11545956)
    }

    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
