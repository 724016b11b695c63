/*
 * Copies a TabSlideBar row into a TabState section only when both types match, converting
 * dimension fields from dp to pixels with ScreenUtils3 and the binder's context. The indicator
 * style is rebuilt as a new SlideBarStyle rather than shared. Items come either from itemFactory,
 * indexed from 0 until itemCount, or from the row's own item list. The section then gets a new
 * RowHelper and a ShieldRowHolder that wraps the section itself. bind returns false for every
 * input, whether the types match or not.
 */
package unnamed

import com.dianping.picassomodule.widget.tab.SlideBarStyle

/**
 * 将 TabSlideBar 行数据绑定到 TabState 行视图，尺寸类字段按 dp 换算为像素。
 */
class TabShieldRowBinder : RowBinder(){
    override fun bind(rowItem: RowItem, shieldRow: BaseItemSection): Boolean {
        if (rowItem is TabSlideBar && shieldRow is TabState) {
            val sb = rowItem
            val state = shieldRow
            // 拷贝指示器基础属性
            state.indicatorWidth = (sb.indicatorWidth)
            state.toIndex = sb.toIndex
            val sourceStyle = sb.slideBarStyle
            if (sourceStyle != null) {
                // 复制指示器样式，尺寸类字段换算为像素
                val style = SlideBarStyle()
                state.slideBarStyle = style
                // -1 marks an unset height or width; such fields keep the SlideBarStyle default
                // and skip conversion.
                if (sourceStyle.slideBarHeight != -1) {
                    style.slideBarHeight = ScreenUtils3.dpToPx(context, sourceStyle.slideBarHeight) }
                if (sourceStyle.slideBarWidth != -1) {
                     state.slideBarStyle?.slideBarWidth = ScreenUtils3.dpToPx(context, sourceStyle.slideBarWidth)  }
                state.slideBarStyle?.slideBarColor = sourceStyle.slideBarColor
                state.slideBarStyle?.isSlideBarRounded = sourceStyle.isSlideBarRounded
                state.slideBarStyle?.slideBarGradient = sourceStyle.slideBarGradient
                state.slideBarStyle?.slideBarWrapTitle = sourceStyle.slideBarWrapTitle
                state.slideBarStyle?.slideBarIsAbove = sourceStyle.slideBarIsAbove
                // The offset is converted with no -1 check.
                state.slideBarStyle?.slideBarOffset = ScreenUtils3.dpToPx(context, sourceStyle.slideBarOffset)
                state.slideBarStyle?.ratioForSlideBarWidth = sourceStyle.ratioForSlideBarWidth
            }
            state.tabKey = sb.tabKey
            // scrollState, selectedIndex, firstVisible and lastVisible also go through dpToPx,
            // just like the margins.
            state.scrollState = ScreenUtils3.dpToPx(context, sb.scrollState)
            state.selectedIndex = ScreenUtils3.dpToPx(context, sb.selectedIndex)
            state.firstVisible = ScreenUtils3.dpToPx(context, sb.firstVisible)
            state.lastVisible = ScreenUtils3.dpToPx(context, sb.lastVisible)
            state.leftMargin = ScreenUtils3.dpToPx(context, sb.leftMargin)
            state.rightMargin = ScreenUtils3.dpToPx(context, sb.rightMargin)
            state.topMargin = ScreenUtils3.dpToPx(context, sb.topMargin)
            state.bottomMargin = ScreenUtils3.dpToPx(context, sb.bottomMargin)
            state.fixedOffset = sb.fixedOffset
            state.maxTabWidth = sb.maxTabWidth
            state.tabHeight = ScreenUtils3.dpToPx(context, sb.tabHeight)
            // 总宽度由各尺寸之和换算得到
            state.tabWidth = ScreenUtils3.dpToPx(context, sb.tabHeight + sb.scrollState + sb.lastVisible + sb.leftMargin + sb.topMargin)
            // 透传布局与选中回调
            state.layoutListener = sb.layoutListener
            state.selectedListener = sb.selectedListener
            state.rowKey = rowItem.rowKey
            state.titleInfo = sb.titleInfo
            state.tabItem = sb.tabItem
            state.tag = sb.tag
            state.scrollOffset = ScreenUtils3.dpToPx(context, sb.scrollOffset)
            val indexList = sb.indexes
            // state.indexes holds the same list reference that is then handed to the title.
            state.indexes = indexList
            // 同步标题的展示索引
            state.titleInfo?.setDisplayIndexList(indexList)
            if (rowItem.hasItemFactory) {
                // 通过 itemFactory 按索引逐个创建条目
                val items: MutableList<ViewItem> = ArrayList()
                val size = rowItem.itemCount
                for (i in 0 until size) {
                    // itemFactory is indexed by position; an itemCount of 0 yields an empty list.
                    items.add(rowItem.itemFactory[i])
                }
                state.setItems(items)
            } else {
                // 直接使用已有条目
                state.setItems(rowItem.items)
            }
            state.helper = RowHelper()
            // Casts shieldRow to ViewItemList, which throws ClassCastException if this TabState is
            // not one.
            state.setHost(ShieldRowHolder(shieldRow as ViewItemList))
        }
        return false
    }
}
