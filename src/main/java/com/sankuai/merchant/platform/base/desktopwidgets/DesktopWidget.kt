package com.sankuai.merchant.platform.base.desktopwidgets

import android.appwidget.AppWidgetProvider
import unnamed.AppWidgetUtils

/**
 * 小组件（小号）AppWidgetProvider：桌面上的小号商家组件。AppWidgetUtils 用它的 class 检查小组件是否已添加、
 * 一键添加与启停；系统按组件的 provider 配置绘制它。
 */
class DesktopWidget : AppWidgetProvider() {

    companion object {
        /**
         * 小组件埋点参数：{poi_id, custom={biz_acct_id}}，取不到时为 null。
         */
        @JvmStatic
        fun getTextIds(): HashMap<String, Any>? {
            return AppWidgetUtils.widgetBuriedEventMap
        }
    }
}
