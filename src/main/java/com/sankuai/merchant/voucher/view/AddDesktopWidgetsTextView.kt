/*
 * Inflates the voucher_view_add_desktop_widgets layout into this FrameLayout at construction, and
 * adds no behavior beyond showing that layout.
 */
package com.sankuai.merchant.voucher.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.meituan.android.paladin.a

class AddDesktopWidgetsTextView : FrameLayout {
    companion object {
        init {
            a.c(2517605168689930141)
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The shorter constructors delegate here with null attrs and style 0, so inflation runs
     * exactly once whichever one is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // attachToRoot is true, so the inflated views become children of this FrameLayout.
        LayoutInflater.from(context).inflate(
            a.d(
                com.sankuai.meituan.merchant.R.layout.voucher_view_add_desktop_widgets
            ),
            this,
            true
        )
    }
}
