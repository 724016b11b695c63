/*
 * Fills the right panel of the medium widget's RemoteViews from promotion UI data. The operations
 * box is hidden, and the chart panel is shown only when a revenue trend exists. From that trend it
 * writes the first and last dates and renders a 280 by 141 chart bitmap from the poi and peer
 * revenue lists. It shows or hides the summary row and the analysis link according to whether the
 * title and the link are non-empty.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.base.desktopwidgets.appdata.bean.AppWidgetMidPromotionUIData
import com.sankuai.merchant.platform.base.desktopwidgets.medium.ChartBitmapRenderer
import com.sankuai.merchant.platform.base.desktopwidgets.medium.builder.DesktopWidgetMediumReporter

/**
 * 中卡推广区域：隐藏运营框，展示营收趋势图表。
 */
internal object MidPromotionWidgetUpdater {

    init {
        com.meituan.android.paladin.a.c(-2469648973338936311L)
    }

    fun updateMidPromotionViews(
        context: Context,
        views: RemoteViews,
        uiData: AppWidgetMidPromotionUIData,
    ) {
        views.setVisible(R.id.medium_right_panel_operations, false)
        val revenueTrend = uiData.revenueTrend
        // Visibility follows the trend, so a null trend hides the whole chart panel and leaves its
        // child views untouched.
        views.setVisible(R.id.medium_right_panel_chart, revenueTrend != null)
        if (revenueTrend != null) {
            val poiList = revenueTrend.poiRevenueList
            val peerRevenueList = revenueTrend.peerRevenueList
            // With an empty poi list the date labels keep their previous text, but the chart below
            // is still drawn.
            if (poiList.isNotEmpty()) {
                val startRevenue: AppWidgetMidPromotionUIData.RevenuePointDTO = poiList.first()
                views.setTextViewText(R.id.trend_start_time, startRevenue.date)
                val finalRevenue: AppWidgetMidPromotionUIData.RevenuePointDTO = poiList.last()
                views.setTextViewText(R.id.trend_end_time, finalRevenue.date)
                views.setTextViewText(R.id.trend_past_week_metrics, "近七天")
            }

            views.setImageViewBitmap(
                R.id.medium_chart_image,
                ChartBitmapRenderer.drawRevenueChart(
                    280,
                    141,
                    poiList,
                    peerRevenueList
                )
            )

            val hasAnalysisText = !revenueTrend.title.isNullOrEmpty()
            val hasAnalysisLink = !revenueTrend.link.isNullOrEmpty()

            // INVISIBLE rather than GONE keeps each row's space, so the layout does not shift when
            // the text or the link is missing.
            views.setViewVisibility(
                R.id.medium_chart_summary_row,
                if (hasAnalysisText) View.VISIBLE else View.INVISIBLE
            )
            views.setViewVisibility(
                R.id.medium_chart_analysis_layout,
                if (hasAnalysisLink) View.VISIBLE else View.INVISIBLE
            )
            // The click intent is attached only when a title exists, even if the link is empty.
            // The title also supplies the reporting event name.
            if (hasAnalysisText) {
                views.setTextViewText(R.id.medium_chart_summary_text, revenueTrend.title)

                val eventName = DesktopWidgetMediumReporter.formatRevenueTrend(revenueTrend.title ?: "")

                setViewClickIntent(
                    context,
                    views,
                    R.id.medium_right_panel_chart,
                    revenueTrend.link,
                    revenueTrend.title ?: "",
                    eventName
                )
            }
        }
    }
}
