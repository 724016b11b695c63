/*
 * Builds a horizontal row of tabs, each an inflated item with a label and an indicator bar, and
 * highlights the one selected tab. Colors and spacing are read from XML styled attributes in init
 * and can be replaced later through the setters. setTabs rebuilds every child view, and each
 * setter then re-applies its value to the existing tabItems list. Selection changes go through
 * setSelectedTab and refreshTabColors, and the listener fires only when a user click moves the
 * selection to a different tab.
 */
package com.sankuai.merchant.voucher.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.voucher.ScanToVerifyPageMode
import unnamed.DensityUtils
import unnamed.TabItem3

class VoucherScanVerifyTabView constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        init {
            com.meituan.android.paladin.a.c(5023442878093341722L)
        }
    }

    /**
     * Kept in the same order as the child views, so a position in this list is also the getChildAt
     * index.
     */
    private lateinit var tabItems: MutableList<TabItemView>

    private var onTabSelectedListener: ((ScanToVerifyPageMode) -> Unit)? = null

    private var selectedTabIndex: Int = 0

    private var selectedTabTextColor: Int = 0

    private var unselectedTabTextColor: Int = 0

    private var indicatorColor: Int = 0

    private var tabSpacing: Int = 0

    fun getSelectedTabIndex(): Int {
        return selectedTabIndex
    }

    val selectedTabId: String?
        get() {
            // Guards the getChildAt call below, since selectedTabIndex can point past the end
            // after tabs are cleared or replaced.
            if (tabItems.size <= selectedTabIndex || selectedTabIndex < 0) {
                return null
            }
            val selectedTab = getChildAt(selectedTabIndex)
            return if (selectedTab.tag is String) selectedTab.tag as String? else null
        }

    // indicatorColor
    fun setIndicatorColor(indicatorColorData: Int) {
        indicatorColor = indicatorColorData
        // Only tabs whose indicator background is a GradientDrawable are recoloured; the stored
        // value also colours any tabs created later.
        for (tabItem in tabItems) {
            val indicator = tabItem.indicator.background
            if (indicator is GradientDrawable) {
                indicator.setColor(indicatorColor)
            }
        }
    }

    // selectTab
    fun setSelectedTab(index: Int) {
        val tabCount = tabItems.size
        // An out-of-range index is ignored, so the previous selection and colours are kept.
        if (index < tabCount && index >= 0) {
            selectedTabIndex = index
            refreshTabColors()
        }
    }

    // selectTabTextColor
    fun setSelectedTabTextColor(textColorData: Int) {
        selectedTabTextColor = textColorData
        refreshTabColors()
    }

    // tabSpacing
    fun setTabSpacing(spacing: Int) {
        // When the spacing is unchanged, returning early skips reassigning layout params, which
        // would trigger a layout pass.
        if (tabSpacing == spacing) {
            return
        }
        tabSpacing = spacing
        var index = 0
        for (tabItem in tabItems) {
            val params = tabItem.rootView.layoutParams as LinearLayout.LayoutParams
            // The first tab never gets a margin, so spacing only appears between tabs: with
            // spacing 8 and three tabs, tabs 1 and 2 get leftMargin 8.
            if (index > 0) {
                params.leftMargin = spacing
            }
            // Assigning the params again requests a new layout, so the changed margin takes
            // effect.
            tabItem.rootView.layoutParams = params
            index++
        }
    }

    // tabs
    fun setTabs(tabs: List<TabItem3>, defaultSelectedTab: ScanToVerifyPageMode? = null) {
        removeAllViews()
        tabItems.clear()

        // With no tabs the view stays empty, and selectedTabIndex keeps its old value.
        if (tabs.isEmpty()) return

        for ((index, tab) in tabs.withIndex()) {
            val tabItemView = createTabItemView(tab, index)
            // Lay out the tab, then add it to the tab item list
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            if (index > 0) {
                params.leftMargin = tabSpacing
            }
            tabItemView.rootView.layoutParams = params
            addView(tabItemView.rootView)
            tabItems.add(tabItemView)
        }

        // Select default tab or first tab
        val defaultIndex = defaultSelectedTab?.let {
            // If the requested mode is not among the tabs, indexOfFirst gives -1, and takeIf turns
            // that into null, which falls back to 0. For example, a mode that matches the third
            // tab selects index 2. The listener is not invoked for this selection.
            tabs.indexOfFirst { tab -> tab.id == it }.takeIf { it >= 0 }
        } ?: 0
        setSelectedTab(defaultIndex)
    }

    // unselectedTabTextColor
    fun setUnselectedTabTextColor(textColorData: Int) {
        unselectedTabTextColor = textColorData
        refreshTabColors()
    }

    // setOnTabSelectedListener
    fun setOnTabSelectedListener(listener: (ScanToVerifyPageMode) -> Unit) {
        onTabSelectedListener = listener
    }

    constructor(context: Context):this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    /**
     * Runs after the field initializers, so the attribute values read here replace their zero
     * defaults.
     */
    init {
        this.tabItems = mutableListOf()
        applyAttributes(attrs)
    }

    private fun createTabItemView(tab: TabItem3, index: Int): TabItemView {
        // The item is inflated with this as parent but not attached, so it gets LinearLayout
        // params; setTabs attaches it afterwards.
        val rootView = LayoutInflater.from(context).inflate(
            com.meituan.android.paladin.a.d(R.layout.voucher_view_scan_verify_tab_item), this, false
        )
        val textView: TextView = rootView.findViewById(R.id.tv_tab)
        val indicator = rootView.findViewById<View>(R.id.indicator)

        textView.setText(tab.text)

        val enlargeSize = DensityUtils.dpToPx(context,5.0f).toFloat()

        // set background color
        val indicatorBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(indicatorColor)
            cornerRadius = enlargeSize
        }
        indicator.background  = indicatorBackground

        // The index is captured when the item is created, so clicking the tab that is already
        // selected does nothing and does not notify the listener.
        rootView.setOnClickListener {
            if (selectedTabIndex != index) {
                setSelectedTab(index)
                onTabSelectedListener?.invoke(tab.id)
            }
        }
        rootView.tag = tab.id

        return TabItemView(rootView, textView, indicator)
    }

    // init params from style
    private fun applyAttributes(attrs: AttributeSet?) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoucherScanVerifyTabView)
        try {
            // Load param
            selectedTabTextColor = typedArray.getColor(R.styleable.VoucherScanVerifyTabView_selectedTabTextColor, resources.getColor(R.color.color_FFFFFF))
            unselectedTabTextColor = typedArray.getColor(R.styleable.VoucherScanVerifyTabView_unselectedTabTextColor, resources.getColor(R.color.color_FFFFFF))
            // Missing attributes fall back to the two colour resources named here, and spacing
            // falls back to 0.
            indicatorColor = typedArray.getColor(R.styleable.VoucherScanVerifyTabView_indicatorColor, resources.getColor(R.color.color_FFD100))
            tabSpacing = typedArray.getDimensionPixelSize(R.styleable.VoucherScanVerifyTabView_tabSpacing, 0)
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    private fun refreshTabColors() {
        for ((index, tabItem) in tabItems.withIndex()) {
            tabItem.textView.setTextColor(
                if (index == selectedTabIndex) selectedTabTextColor else unselectedTabTextColor
            )
            // INVISIBLE rather than GONE keeps each tab's indicator space, so tab heights stay the
            // same when the selection moves.
            tabItem.indicator.visibility = if (index == selectedTabIndex) VISIBLE else INVISIBLE
        }
    }

    private data class TabItemView(
        val rootView: View,
        val textView: TextView,
        val indicator: View
    )
}
