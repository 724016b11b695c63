/*
 * Wraps an empty-state ConstraintLayout, resolving its description text and two buttons once so
 * callers can fill them in and choose which buttons show.
 */
package com.sankuai.merchant.digitaldish.digitaldish.widget

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.fast.widget.MerchantButton

class EmptyBlockHolder(emptyBlock: ConstraintLayout) {
    val layout: ConstraintLayout
    val descView: TextView
    val majorButton: MerchantButton
    val normalButton: MerchantButton

    companion object {
        init {
            com.meituan.android.paladin.b.a("a07d1cb6bd295e9cdd2bdea12bdd7f7d")
        }
    }

    /**
     * Views are looked up once here; because the fields are non-null, construction fails if the
     * layout lacks any of these ids.
     */
    init {
        layout = emptyBlock
        descView = layout.findViewById(R.id.digital_dish_empty_desc)
        majorButton = layout.findViewById(R.id.digital_dish_empty_btn_major)
        normalButton = layout.findViewById(R.id.digital_dish_empty_btn_normal)
    }

    /**
     * GONE frees the hidden button's space, so (true, false) leaves only the major button laid
     * out.
     */
    fun setButtonsVisible(majorVisible: Boolean, normalVisible: Boolean) {
        majorButton.visibility = if (majorVisible) View.VISIBLE else View.GONE
        normalButton.visibility = if (normalVisible) View.VISIBLE else View.GONE
    }
}
