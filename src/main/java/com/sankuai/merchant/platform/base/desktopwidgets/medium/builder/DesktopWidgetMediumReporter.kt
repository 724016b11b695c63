/*
 * Turns the medium desktop widget's UI data into label strings and sends click and exposure
 * tracking events for it through MerchantStatistics. buildModuleJson flattens the data into one
 * delimited label string that callers pass to trackClick, while trackExposure derives its labels
 * straight from the data and a UI state. Both tracking paths first check
 * AppWidgetUtils.isMediumWidgetAdded, then fill the custom section of
 * AppWidgetUtils.widgetBuriedEventMap through buildTrackingPayload, and send nothing when that map
 * or section is absent. Exceptions are logged through ShieldLogger and are not rethrown.
 */
package com.sankuai.merchant.platform.base.desktopwidgets.medium.builder

import android.content.Context

import com.sankuai.merchant.platform.base.desktopwidgets.DesktopWidgetMedium
import com.sankuai.merchant.platform.base.desktopwidgets.appdata.bean.AppWidgetMidPromotionUIData

import unnamed.AppWidgetUtils
import unnamed.MerchantStatistics
import unnamed.ShieldLogger

object DesktopWidgetMediumReporter {
    fun buildModuleJson(widgetUIData: AppWidgetMidPromotionUIData?): String {
        return try {
            val tags = ArrayList<String>().apply {
                add("今日营收")
                add("收藏")
                add("打卡")

                widgetUIData?.actionItems?.reviewText
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { add("待处理事项-$it") }

                widgetUIData?.actionItems?.todoText
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { add("待处理事项-$it") }

                // Null questions and empty titles are skipped, so each remaining title adds
                // exactly one label.
                widgetUIData?.recommendQuestions.orEmpty()
                    .mapNotNull { question -> question?.title?.takeIf { it.isNotEmpty() } }
                    .forEach { add("经营动态-$it") }

                widgetUIData?.revenueTrend?.title
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { add("营收趋势-$it") }
            }
            tags.joinToString(separator = "、")
        } catch (e: Exception) {
            ShieldLogger.logWarn(
                "DesktopWidgetMedium",
                "buildModuleJson error: ${e.message}"
            )
            ""
        }
    }

    /**
     * clickTitle is written into the custom section as click_title, next to the module string that
     * the caller passes in.
     */
    fun trackClick(context: Context, clickTitle: String, moduleJson: String) {
        if (!AppWidgetUtils.isMediumWidgetAdded(context)) return
        try {
            buildTrackingPayload(
                moduleJson = moduleJson,
                extraFields = mapOf("click_title" to clickTitle)
            )?.let {
                MerchantStatistics.writeClickTagWithParams(
                    "b_merchant_p0xex56p_mc",
                    it,
                    "c_merchant_dq3przrs"
                )
            }
        } catch (e: Exception) {
            ShieldLogger.logWarn(
                "DesktopWidgetMedium",
                "trackClick error: ${e.message}"
            )
        }
    }

    fun trackExposure(
        context: Context,
        widgetUIData: AppWidgetMidPromotionUIData?,
        uiState: String
    ) {
        if (!AppWidgetUtils.isMediumWidgetAdded(context)) return
        try {
            val eventNames = DesktopWidgetMedium.eventNames
            // Branches match by equality against the DesktopWidgetMedium.eventNames values. The
            // literal "toggle_eye" is handled like a successful refresh, and any other state
            // reports nothing. In the success case, each present module is sent as its own
            // exposure event, but all question titles are combined into a single event.
            when (uiState) {
                eventNames.refreshFailure -> reportExposure("其他-获取信息失败")
                eventNames.noStore -> reportExposure("其他-门店为空")
                eventNames.refreshSuccess, "toggle_eye" -> {
                    if (widgetUIData?.realTimeRevenue != null) {
                        reportExposure("今日营收、打卡、评价")
                    }

                    widgetUIData?.recommendQuestions
                        ?.takeIf { it.isNotEmpty() }
                        ?.mapNotNull { question ->
                            question?.title?.takeIf { it.isNotEmpty() }
                        }
                        ?.joinToString(
                            separator = "、",
                            transform = { "经营动态-$it" }
                        )
                        ?.takeIf { it.isNotEmpty() }
                        ?.let(::reportExposure)

                    widgetUIData?.actionItems?.todoText
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { reportExposure("待处理事项-$it") }

                    widgetUIData?.actionItems?.reviewText
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { reportExposure("待处理事项-$it") }

                    widgetUIData?.revenueTrend?.title
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { reportExposure("营收趋势-$it") }
                }
            }
        } catch (e: Exception) {
            ShieldLogger.logWarn(
                "DesktopWidgetMedium",
                "trackExposure error: ${e.message}"
            )
        }
    }

    private fun reportExposure(moduleJson: String) {
        buildTrackingPayload(moduleJson)?.let { buried ->
            MerchantStatistics.writeViewTagWithParams(
                "b_merchant_p0xex56p_mv",
                buried,
                "c_merchant_dq3przrs"
            )
        }
    }

    // Fills the "custom" section of the shared tracking params; null when it is missing.
    private fun buildTrackingPayload(
        moduleJson: String,
        extraFields: Map<String, String> = emptyMap()
    ): HashMap<String, Any>? {
        // The module and extra fields are written into the map returned by widgetBuriedEventMap,
        // not into a copy made here. This means keys such as click_title are never removed by this
        // code. A null map, or a custom entry that is not a HashMap, gives null.
        return AppWidgetUtils.widgetBuriedEventMap?.also { buried ->
            val customMap = buried["custom"] as? HashMap<String, Any> ?: return null
            customMap["module"] = moduleJson
            extraFields.forEach { (key, value) ->
                customMap[key] = value
            }
        }
    }

    /**
     * This is the same label trackExposure reports when realTimeRevenue is present.
     */
    fun getSummaryTitle(): String {
        return "今日营收、打卡、评价"
    }

    fun formatTodoItem(text: String): String {
        return "待处理事项-$text"
    }

    fun formatOperationTrend(title: String): String {
        return "经营动态-$title"
    }

    fun formatRevenueTrend(title: String): String {
        return "营收趋势-$title"
    }
}
