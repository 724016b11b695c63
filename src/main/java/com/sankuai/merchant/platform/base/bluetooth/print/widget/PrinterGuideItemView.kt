/*
 * Builds one collapsible card for a PrinterGuideItem: a header TextView showing the merchant type
 * name with an arrow, and a container holding the binding guidance text. The constructor inflates
 * the layout into itself, styles the card, looks up the child views and loads both arrow drawables
 * before calling updateArrow, which reads them. Tapping the header toggles the container's
 * visibility and swaps the arrow. setScanListener reveals a scan button and routes its clicks to a
 * ScanListener through ScanClickListener.
 */
package com.sankuai.merchant.platform.base.bluetooth.print.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.base.bluetooth.print.bean.PrinterGuideItem

class PrinterGuideItemView(context: Context, item: PrinterGuideItem) : LinearLayout(context) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(-2491475326990502625L)
        }
    }

    /**
     * Assigned in the constructor right after inflation; reading them before that throws.
     */
    private lateinit var container: LinearLayout
    private lateinit var equipView: TextView
    private lateinit var contentView: TextView
    /**
     * Either may be null if the drawable can't be loaded; updateArrow then leaves the header's
     * icon unchanged.
     */
    private var arrowUp: Drawable? = null
    private var arrowDown: Drawable? = null

    init {
        val patchArgs = arrayOf<Any?>(context, item)
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 13414719)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 13414719)
        } else {
            // Inflation must come first, because the findViewById calls below search the views it
            // attaches to this layout.
            View.inflate(context, a.d(R.layout.layout_printer_guide_item), this)
            setupLayout()

            equipView = findViewById<View>(R.id.tv_guide_equip) as TextView
            contentView = findViewById<View>(R.id.tv_guide_content) as TextView
            container = findViewById<View>(R.id.ll_guide_container) as LinearLayout
            arrowUp = ContextCompat.getDrawable(context, a.d(R.drawable.arrow_gray_up))
            arrowDown = ContextCompat.getDrawable(context, a.d(R.drawable.arrow_gray_down))
            // updateArrow(true) picks arrowDown, so the header starts with the down arrow.
            updateArrow(true)
            equipView.setOnClickListener {
                // Example: container VISIBLE gives opened true, so it becomes GONE and
                // updateArrow(true) shows arrowDown; a second tap makes it VISIBLE and shows
                // arrowUp.
                val opened = container.visibility == View.VISIBLE
                container.visibility = if (opened) View.GONE else View.VISIBLE
                updateArrow(opened)
            }
            equipView.text = item.printerMerchantTypeName
            contentView.text = item.bindGuidance
        }
    }

    private fun updateArrow(opened: Boolean) {
        val patchArgs = arrayOf<Any?>((if (opened) 1 else 0).toByte())
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 617250)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 617250)
            return
        }

        // opened is the state before the toggle: true picks arrowDown, false picks arrowUp.
        val arrow = if (opened) arrowDown else arrowUp
        arrow?.let {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic size first or it may not be drawn.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            equipView?.setCompoundDrawables(null, null, it, null)
        }
    }

    private fun setupLayout() {
        val patchArgs = arrayOf<Any?>()
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 2392332)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 2392332)
            return
        }

        this.orientation = VERTICAL
        //白底圆角
        this.setBackgroundResource(a.d(R.drawable.bg_print_rect_white_with_radius))
        // dp_12 is converted to pixels and truncated; the same value pads the left and right sides
        // and becomes the bottom margin that spaces cards apart.
        val padding = resources.getDimension(R.dimen.dp_12).toInt()
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        this.setPadding(padding, 0, padding, 0)
        params.bottomMargin = padding
        this.layoutParams = params
    }

    fun setScanListener(listener: ScanListener) {
        val patchArgs = arrayOf<Any?>(listener)
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 13830353)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 13830353)
            return
        }

        // The button is looked up on each call and only ever made visible; a later call replaces
        // its click listener.
        val scanView = findViewById<View>(R.id.tv_guide_scan) as TextView
        scanView.visibility = View.VISIBLE
        scanView.setOnClickListener(ScanClickListener(listener))
    }

    interface ScanListener {
        fun onScanClick()
    }

}
