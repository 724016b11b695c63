/*
 * Applies a page divider theme given as one parameter object.
 */
package com.dianping.shield.bridge.feature

import com.dianping.shield.entity.PageDividerThemeParams

/**
 * 分割线样式设置能力契约。
 */
interface PageDividerThemer {
    fun setPageDividerTheme(pageDividerThemeParams: PageDividerThemeParams)
}
