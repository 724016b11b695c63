/*
 * Fills a widget's RemoteViews with promotion data. bindPromotion is the entry point. When the
 * data has recommended questions or action items, it shows the operations panel, hides the chart
 * panel, binds one question and then the two action rows. Otherwise it hands the views to
 * MidPromotionWidgetUpdater. Each bound row or panel gets a click intent through
 * setViewClickIntent, carrying a string built by DesktopWidgetMediumReporter. Every method first
 * offers the call to PatchProxy and returns early when PatchProxy dispatches it.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.base.desktopwidgets.appdata.bean.AppWidgetMidPromotionUIData
import com.sankuai.merchant.platform.base.desktopwidgets.medium.builder.DesktopWidgetMediumReporter

object MidPromotionBinder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-4135691304855298241L)
    }
    /**
     * Missing action items hide the whole layout. When they are present, the layout is shown and
     * two rows are bound, and each row can still hide itself on its own.
     */
    private  fun  bindActionItems(context: Context, views: RemoteViews, data: AppWidgetMidPromotionUIData) {
        val params = arrayOf<Any?>(context, views, data)
        val changeQuickRedirect: ChangeQuickRedirect? = MidPromotionBinder.changeQuickRedirect
        if (PatchProxy.isSupport(
                params,
                this,
                changeQuickRedirect,
                7211953
            )
        ) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 7211953)
            return
        }
        val actionItems = data.actionItems
        if (actionItems == null) {
            views.setVisible(R.id.live_order_data_layout, false)
            return
        }
        views.setVisible(R.id.live_order_data_layout, true)
        // The fixed Chinese label is passed as the title for the row's click intent, not as its
        // displayed text.
        bindTextRow(
            context,
            views,
            R.id.medium_preorder_row,
            R.id.medium_preorder_text,
            actionItems.todoText,
            actionItems.todoLink,
            "预订单待确认"
        )
        bindTextRow(
            context,
            views,
            R.id.medium_bad_review_row,
            R.id.medium_bad_review_text,
            actionItems.reviewText,
            actionItems.reviewLink,
            "差评待回复"
        )
    }

    /**
     * Shows or hides one action row. A visible row gets its text and a click intent for the given
     * link.
     */
    private  fun  bindTextRow(
        context: Context,
        views: RemoteViews,
        rowId: Int,
        textId: Int,
        text: String?,
        link: String?,
        title: String
    ) {
        val params = arrayOf<Any?>(context, views, rowId, textId, text, link, title)
        val changeQuickRedirect: ChangeQuickRedirect? = MidPromotionBinder.changeQuickRedirect
        if (PatchProxy.isSupport(
                params,
                this,
                changeQuickRedirect,
                9094263
            )
        ) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 9094263)
            return
        }
        // the row is shown only when both its text and its link are present
        val visible = !(text == null || text.isEmpty()) && !(link == null || link.isEmpty())
        views.setVisible(rowId, visible)
        if (visible) {
            views.setTextViewText(textId, text)
            setViewClickIntent(
                context,
                views,
                rowId,
                link,
                title,
                DesktopWidgetMediumReporter.formatTodoItem(text ?: "")
            )
        }
    }

    /**
     * Binds one recommended question, chosen by index, into the order-reach layout. A null or
     * empty list hides that layout instead.
     */
    private  fun  bindRecommendQuestion(context: Context, views: RemoteViews, data: AppWidgetMidPromotionUIData, index: Int) {
        val params = arrayOf<Any?>(context, views, data, index)
        val changeQuickRedirect: ChangeQuickRedirect? = MidPromotionBinder.changeQuickRedirect
        if (PatchProxy.isSupport(
                params,
                this,
                changeQuickRedirect,
                11489733
            )
        ) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 11489733)
            return
        }
        val recommendQuestions = data.recommendQuestions
        if (recommendQuestions == null || recommendQuestions.isEmpty()) {
            views.setVisible(R.id.order_reach_info_layout, false)
            return
        }
        // The bounds 0 and size - 1 are the valid indexes of the non-empty list.
        val position = MathUtils3.clamp(index, 0, recommendQuestions.size - 1)
        // The chosen entry may be null. The safe calls below then set null texts and fall back to
        // an empty title and reporting string.
        val question = recommendQuestions[position]
        views.setVisible(R.id.order_reach_info_layout, true)
        views.setTextViewText(R.id.medium_order_compare_title, question?.title)
        views.setTextViewText(R.id.medium_order_compare_sub, question?.subTitle)
        val formatOperationTrend =
            DesktopWidgetMediumReporter.formatOperationTrend(question?.title ?: "")
        val str = question?.link
        val title = question?.title ?: ""
        setViewClickIntent(
            context,
            views,
            R.id.order_reach_info_layout,
            str,
            title,
            formatOperationTrend
        )
        // Logs the chosen position, the list size and the link under the tag
        // "DesktopWidgetMedium".
        val reachLogger = ReachLogger
        val sb: StringBuilder
        sb = StringBuilder()
        sb.append("触达数据：显示第 ")
        sb.append(position)
        sb.append(" 条，共 ")
        sb.append(recommendQuestions.size)
        sb.append(" 条，link=")
        sb.append(question?.link)
        reachLogger.log("DesktopWidgetMedium", sb.toString())
    }

    /**
     * index picks which recommended question is shown; bindRecommendQuestion limits it to the
     * list.
     */
    fun  bindPromotion(context: Context, views: RemoteViews, uiData: AppWidgetMidPromotionUIData, index: Int) {
        val params = arrayOf<Any?>(context, views, uiData, index)
        val changeQuickRedirect: ChangeQuickRedirect? = MidPromotionBinder.changeQuickRedirect
        if (PatchProxy.isSupport(
                params,
                this,
                changeQuickRedirect,
                5134036
            )
        ) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 5134036)
            return
        }
        val recommendQuestions = uiData.recommendQuestions
        // Takes the operations path unless both sources are absent. For example, an empty question
        // list with non-null action items still shows the operations panel, and
        // bindRecommendQuestion then hides the question layout.
        if (!((recommendQuestions == null || recommendQuestions.isEmpty()) && uiData.actionItems == null)) {
            views.setVisible(R.id.medium_right_panel_operations, true)
            views.setVisible(R.id.medium_right_panel_chart, false)
            bindRecommendQuestion(context, views, uiData, index)
            bindActionItems(context, views, uiData)
            return
        }
        // Reached only when there are no recommended questions and no action items; the panels are
        // left for MidPromotionWidgetUpdater to set.
        MidPromotionWidgetUpdater.updateMidPromotionViews(context, views, uiData)
    }
}
