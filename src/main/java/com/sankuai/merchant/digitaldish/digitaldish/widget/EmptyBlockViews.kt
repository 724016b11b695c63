/*
 * Wraps an empty-state ConstraintLayout, finding its description text and two buttons once so
 * callers can set them and toggle the buttons.
 */
package com.sankuai.merchant.digitaldish.digitaldish.widget

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.fast.widget.MerchantButton

/**
 * 空状态视图中的描述文字和按钮
 */
class EmptyBlockViews {

    val container:ConstraintLayout
    val descView:TextView
    val majorButton:MerchantButton
    val normalButton:MerchantButton

    /**
     * The layout must contain all three ids; a null lookup assigned to these non-null fields
     * throws.
     */
    constructor(emptyBlock:ConstraintLayout){
        container = emptyBlock
        descView = container.findViewById(R.id.digital_dish_empty_desc)
        majorButton = container.findViewById(R.id.digital_dish_empty_btn_major)
        normalButton = container.findViewById(R.id.digital_dish_empty_btn_normal)
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
     */
    fun setButtonsVisible(majorVisible:Boolean,normalVisible: Boolean){
        majorButton.visibility = if (majorVisible) View.VISIBLE else View.GONE
        normalButton.visibility = if (normalVisible) View.VISIBLE else View.GONE
    }

}
