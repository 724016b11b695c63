/*
 * Fills the RemoteViews of the medium desktop widget with click targets, a revenue block that can
 * be masked, and header strings built from the current clock. One instance is created when the
 * class loads and is exposed through the companion. It keeps no state of its own, so each call
 * depends only on its arguments and the current time. bindClickActions wires the taps, and
 * updateRevenueViews writes either real or masked values depending on the flag the caller passes.
 * Each of the five members first asks PatchProxy whether its numeric id is supported; if so, it
 * returns the dispatched result instead of running its own body.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.base.desktopwidgets.DesktopWidgetMedium
import com.sankuai.merchant.platform.base.desktopwidgets.appdata.bean.AppWidgetMidPromotionUIData
import com.sankuai.merchant.platform.base.desktopwidgets.medium.builder.DesktopWidgetMediumReporter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MediumWidgetUpdater {

    /**
     * The init blocks run in order, so the paladin call happens before the shared instance is
     * built.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val instance: MediumWidgetUpdater

        init {
            com.meituan.android.paladin.a.c(-7605346135497109538L)
        }

        init {
            instance = MediumWidgetUpdater()
        }
    }

    /**
     * Prefixes 上 to today's weekday name as SimpleDateFormat "E" renders it for Locale.CHINA;
     * updateRevenueViews shows the result above the comparison values.
     */
    private fun getLastWeekLabel(): String? {
        if (PatchProxy.isSupport(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, 6076723
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                6076723
            ) as String
        }
        return (("上" + SimpleDateFormat("E", Locale.CHINA).format(Calendar.getInstance().getTime())))
    }

    /**
     * The eye button sends a broadcast, and the left revenue layout goes through
     * setViewClickIntent with a merchant deep link, a 今日营收 label and the reporter's summary title.
     * trackModuleJson is attached only to the eye broadcast.
     */
    fun bindClickActions(context: Context, views: RemoteViews, trackModuleJson: String) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(context, views, trackModuleJson),
                this,
                changeQuickRedirect,
                8086727
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(context, views, trackModuleJson),
                this,
                changeQuickRedirect,
                8086727
            )
            return
        }
        val eyeIntent = Intent("platform.appwidget.medium.data.refresh")
        val eye_ComponentName: ComponentName =
            ComponentName(context, DesktopWidgetMedium::class.java)
        // Naming the DesktopWidgetMedium component makes the intent explicit, so it goes to that
        // receiver rather than to anything matching the action.
        eyeIntent.setComponent(eye_ComponentName)
        eyeIntent.putExtra("eventName", "toggle_eye")
        eyeIntent.putExtra("extra_track_module", trackModuleJson)
        views.setOnClickPendingIntent(
            R.id.medium_revenue_eye_btn,
            getBroadcastPendingIntent(context, eyeIntent, 200)
        )
        setViewClickIntent(
            context,
            views,
            R.id.left_medium_revenue_layout,
            "merchant://e.meituan.com/foodmain",
            "今日营收",
            DesktopWidgetMediumReporter.getSummaryTitle()
        )
    }

    /**
     * Nothing is written when uiData.realTimeRevenue is null, so the views keep their previous
     * content. The hidden flag masks only the amount and its comparison with ****, hides the
     * amount flag and swaps the eye icon. The review counts, mark counts and weekday label are
     * written in both modes.
     */
    fun updateRevenueViews(
        views: RemoteViews,
        uiData: AppWidgetMidPromotionUIData,
        isRevenueHidden: Boolean
    ) {
        // The Boolean goes into the PatchProxy argument array as a byte, 1 for hidden and 0 for
        // shown.
        if (PatchProxy.isSupport(
                arrayOf<Any?>(views, uiData, (if (isRevenueHidden) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                2067579
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(views, uiData, (if (isRevenueHidden) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                2067579
            )
            return
        }
        val revenueItem = uiData.realTimeRevenue
        if (revenueItem != null) {
            if (isRevenueHidden) {
                views.setVisible(R.id.medium_revenue_amount_flg, false)
                views.setTextViewText(R.id.medium_revenue_amount, "****")
                views.setTextViewText(R.id.medium_revenue_compare_value, "****")
                views.setImageViewResource(
                    R.id.medium_revenue_eye_btn,
                    R.mipmap.platform_widget_eye_closed
                )
            } else {
                views.setVisible(R.id.medium_revenue_amount_flg, true)
                views.setTextViewText(R.id.medium_revenue_amount, revenueItem.getRevenue())
                views.setTextViewText(
                    R.id.medium_revenue_compare_value,
                    revenueItem.getRevenueCmp()
                )
                views.setImageViewResource(
                    R.id.medium_revenue_eye_btn,
                    R.mipmap.platform_widget_eye_open
                )
            }
            views.setTextViewText(R.id.medium_revenue_collect_value, revenueItem.getReviewCnt())
            views.setTextViewText(R.id.medium_revenue_collect_compare, revenueItem.getReviewCntCmp())
            views.setTextViewText(R.id.medium_revenue_checkin_value, revenueItem.getMarkCnt())
            views.setTextViewText(R.id.medium_revenue_checkin_compare, revenueItem.getMarkCntCmp())
            views.setTextViewText(R.id.medium_revenue_compare_label_top, getLastWeekLabel())
        }
    }

    /**
     * The greeting is chosen from the current hour: 5–11 gives 早上好, 12–13 gives 中午好, 14–17 gives
     * 下午好, and any other hour, including 0–4 and 18–23, gives 晚上好. It is followed by ！ and the
     * date as MM/dd plus the weekday. At 13:30 the hour is 13, so the noon greeting is used.
     */
    val greeting: String
        get() {
            if (PatchProxy.isSupport(
                    arrayOfNulls<Any>(0), this,
                    changeQuickRedirect, 1922230
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    1922230
                ) as String
            }
            // If the formatted hour does not parse, 12 is used, which falls in the noon range.
            val hour: Int = SimpleDateFormat("HH", Locale.CHINA).format(Date()).toIntOrNull() ?: 12
            return ((if (5 <= hour && 11 >= hour
                )
                    "早上好"
                else if (12 <= hour && 13 >= hour)
                    "中午好"
                else if (14 <= hour && 17 >= hour)
                    "下午好"
                else
                    "晚上好") + "！" + SimpleDateFormat("MM/dd E", Locale.CHINA).format(Date()))
        }

    /**
     * The clock is read fresh on each access, giving for example 09:05 更新.
     */
    val updateTime: String
        get() {
            if (PatchProxy.isSupport(
                    arrayOfNulls<Any>(0), this,
                    changeQuickRedirect, 1245937
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    1245937
                ) as String
            }
            return (SimpleDateFormat("HH:mm", Locale.CHINA).format(Date()) + " 更新")
        }
}
