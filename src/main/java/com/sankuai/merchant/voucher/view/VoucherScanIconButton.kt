/*
 * Shows an icon above a text label and flips between a normal and a selected look on each click.
 * Icon ids and colors come from XML attributes at construction or from the setters. setSelected is
 * where every selection change lands. It refreshes the icon and color and notifies the single
 * registered listener only when the state actually flips.
 */
package com.sankuai.merchant.voucher.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.android.paladin.a

class VoucherScanIconButton : LinearLayout {
    companion object {
        init {
            a.c(4942422004567526581)
        }
    }

    /**
     * A 0 in any of these four fields means unset, and refreshIcon then leaves the current icon
     * and color alone.
     */
    private var iconResId: Int = 0
    private var selectedIconResId: Int = 0
    private var textColor: Int = 0
    private var selectedTextColor: Int = 0
    private var selectionListener: ((Boolean) -> Unit)? = null
    private lateinit var iconView: ImageView
    private lateinit var textView: TextView

    /**
     * Mirrors the View's selected state so setSelected can tell a real change from a repeated
     * call.
     */
    private var selected: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(
            a.d(
                com.sankuai.meituan.merchant.R.layout.voucher_view_scan_verify_img_button
            ),
            this, true
        )
        iconView = findViewById(com.sankuai.meituan.merchant.R.id.iv_icon)
        textView = findViewById(com.sankuai.meituan.merchant.R.id.tv_text)
        applyAttributes(attrs)
        setOnClickListener { toggleSelected() }
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        orientation = LinearLayout.VERTICAL
        // The indices read below follow this array's order: 0 icon, 1 selectedIcon, 2
        // selectedTextColor, 3 text, 4 textColor.
        val attributeArray = context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                com.sankuai.meituan.merchant.R.attr.icon,
                com.sankuai.meituan.merchant.R.attr.selectedIcon,
                com.sankuai.meituan.merchant.R.attr.selectedTextColor,
                com.sankuai.meituan.merchant.R.attr.text,
                com.sankuai.meituan.merchant.R.attr.textColor
            )
        )
        try {
            iconResId = attributeArray.getResourceId(0, 0)
            if (iconResId != 0) {
                iconView.setImageResource(iconResId)
            }
            selectedIconResId = attributeArray.getResourceId(1, 0)
            val text = attributeArray.getString(3)
            if (!text.isNullOrEmpty()) {
                textView.text = text
            }
            textColor = attributeArray.getColor(4, 0)
            // A color of 0, which is also fully transparent, counts as absent and keeps the
            // layout's own color.
            if (textColor != 0) {
                textView.setTextColor(textColor)
            }
            selectedTextColor = attributeArray.getColor(2, 0)
        } finally {
            attributeArray.recycle()
        }
    }

    fun toggleSelected() {
        // Assigning isSelected goes through the override below, so clicks and code calls share the
        // same refresh and notification.
        isSelected = !selected
    }

    override fun setSelected(selected: Boolean) {
        // super runs on every call so the View's own state stays in step, while the block below
        // runs only on a change: calling setSelected(true) twice notifies once.
        super.setSelected(selected)
        if (this.selected != selected) {
            this.selected = selected
            refreshIcon()
            selectionListener?.invoke(selected)
        }
    }

    private fun refreshIcon() {
        // The text color follows only when the matching icon id is set; with no selected icon,
        // selecting changes neither icon nor color.
        if (selected && selectedIconResId != 0) {
            iconView.setImageResource(selectedIconResId)
            if (selectedTextColor != 0) {
                textView.setTextColor(selectedTextColor)
            }
        } else if (!selected && iconResId != 0) {
            iconView.setImageResource(iconResId)
            if (textColor != 0) {
                textView.setTextColor(textColor)
            }
        }
    }

    private fun refreshTextColor() {
        // Unlike refreshIcon, this applies the stored color even when it is 0.
        if (selected) {
            textView.setTextColor(selectedTextColor)
        } else {
            textView.setTextColor(textColor)
        }
    }

    fun setOnSelectionChangeListener(listener: (Boolean) -> Unit) {
        this.selectionListener = listener
    }

    fun setIconAndText(iconResId: Int, text: String) {
        setIcon(iconResId)
        setText(text)
    }

    /**
     * The drawable is not stored, so the next selection change that reaches refreshIcon with a
     * non-zero id replaces it.
     */
    fun setIcon(drawable: Drawable) {
        iconView.setImageDrawable(drawable)
    }

    fun setIcon(iconResId: Int) {
        this.iconResId = iconResId
        // While selected, the new id is only stored and shows on the next deselect.
        if (!selected) {
            iconView.setImageResource(iconResId)
        }
    }

    fun setSelectedIcon(selectedIconResId: Int) {
        this.selectedIconResId = selectedIconResId
        if (selected && selectedIconResId != 0) {
            iconView.setImageResource(selectedIconResId)
        }
    }

    fun setIcons(iconResId: Int, selectedIconResId: Int) {
        this.iconResId = iconResId
        this.selectedIconResId = selectedIconResId
        refreshIcon()
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setTextColor(textColor: Int) {
        // Does not update the stored textColor, so a later deselect through refreshIcon puts the
        // stored color back.
        textView.setTextColor(textColor)
    }

    fun setSelectedTextColor(selectedTextColor: Int) {
        this.selectedTextColor = selectedTextColor
        if (selected) {
            textView.setTextColor(selectedTextColor)
        }
    }

    fun setTextColors(textColor: Int, selectedTextColor: Int) {
        this.textColor = textColor
        this.selectedTextColor = selectedTextColor
        refreshTextColor()
    }
}
