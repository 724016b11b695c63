/*
 * Builds the RemoteViews for the medium desktop widget from revenue data cached in CIP storage.
 * buildRemoteViews reads that cache through loadCipData, which can also rewrite the shared
 * DesktopWidgetMedium.eventNames.currentStatus. It then picks one of three panels from the
 * resulting status: revenue data, a select-store prompt or a retry prompt. Because the status is
 * read after loadCipData runs, its corrections decide which panel appears. buildNotLoggedInViews
 * builds a separate layout whose button broadcasts a login click back to DesktopWidgetMedium.
 * Every method first lets a Robust patch take over through PatchProxy when changeQuickRedirect
 * supports it.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.google.gson.Gson
import com.meituan.android.cipstorage.CIPStorageCenter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.base.desktopwidgets.DesktopWidgetMedium
import com.sankuai.merchant.platform.base.desktopwidgets.appdata.bean.AppWidgetMidPromotionUIData
import com.sankuai.merchant.platform.base.desktopwidgets.medium.builder.DesktopWidgetMediumReporter

object MediumWidgetBuilder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(1523935749258117929L)
    }

    /**
     * Swaps to the no-data panel with a failure text, and makes a tap on that panel send the
     * data-refresh broadcast with eventName "retry". The pending intent comes from
     * getBroadcastPendingIntent with 201.
     */
    private fun showRetryState(context: Context, views: RemoteViews) {
        if (PatchProxy.isSupport(arrayOf(context, views), this, changeQuickRedirect, 9076305)) {
            PatchProxy.accessDispatch(arrayOf(context, views), this, changeQuickRedirect, 9076305)
            return
        }

        views.setViewVisibility(R.id.medium_panel_has_data, View.GONE)
        views.setViewVisibility(R.id.medium_panel_no_data, View.VISIBLE)
        views.setTextViewText(R.id.medium_empty_text, "获取信息失败，请点击组件重试")
        val intent = Intent("platform.appwidget.medium.data.refresh")
        // Setting the component makes the broadcast explicit, so only DesktopWidgetMedium receives
        // it.
        intent.component = ComponentName(context, DesktopWidgetMedium::class.java)
        intent.putExtra("eventName", "retry")
        views.setOnClickPendingIntent(R.id.medium_panel_no_data, getBroadcastPendingIntent(context, intent, 201))
    }

    /**
     * Swaps to the no-data panel with a prompt to pick a store; tapping it goes through
     * setViewClickIntent to the foodmain URI under the label "未选门店".
     */
    private fun showSelectStorePrompt(context: Context, views: RemoteViews) {
        if (PatchProxy.isSupport(arrayOf(context, views), this, changeQuickRedirect, 14282959)) {
            PatchProxy.accessDispatch(arrayOf(context, views), this, changeQuickRedirect, 14282959)
            return
        }

        views.setViewVisibility(R.id.medium_panel_has_data, View.GONE)
        views.setViewVisibility(R.id.medium_panel_no_data, View.VISIBLE)
        views.setTextViewText(R.id.medium_empty_text, "请在经营宝首页选择门店")
        setViewClickIntent(context, views, R.id.medium_panel_no_data, "merchant://merchant.example/foodmain", "未选门店", "")
    }

    /**
     * Greeting and update time come from MediumWidgetUpdater.instance even when data is null. The
     * revenue figures, the promotion at carouselIndex, the module click actions and the greeting
     * click are bound only for non-null data.
     */
    private fun showRevenueState(context: Context, views: RemoteViews, data: AppWidgetMidPromotionUIData?, revenueHidden: Boolean, carouselIndex: Int, moduleJson: String) {
        if (PatchProxy.isSupport(arrayOf(context, views, data, (if (revenueHidden) 1 else 0).toByte(), carouselIndex, moduleJson), this, changeQuickRedirect, 8246310)) {
            PatchProxy.accessDispatch(arrayOf(context, views, data, (if (revenueHidden) 1 else 0).toByte(), carouselIndex, moduleJson), this, changeQuickRedirect, 8246310)
            return
        }

        views.setViewVisibility(R.id.medium_panel_has_data, View.VISIBLE)
        views.setViewVisibility(R.id.medium_panel_no_data, View.GONE)

        MediumWidgetUpdater.instance.let {
            views.setTextViewText(R.id.medium_revenue_greeting, it.greeting)
            views.setTextViewText(R.id.medium_revenue_update_time, it.updateTime)
            // With null data the data panel still shows, but its figures and click targets keep
            // what the inflated layout has.
            data?.let { data ->
                it.updateRevenueViews(views, data, revenueHidden)
                MidPromotionBinder.bindPromotion(context, views, data, carouselIndex)
                it.bindClickActions(context, views, moduleJson)
                //顶部"问候语+日期"区域点击跳转首页
                setViewClickIntent(context, views, R.id.top_medium_revenue_greeting_layout, "merchant://merchant.example/foodmain", "顶部问候和日期", "")
            }
        }
    }

    /**
     * Returns the revenue-hidden flag paired with the parsed data. The flag is true only when the
     * stored integer is exactly 1, and it defaults to 0 when missing. The data is null when the
     * stored JSON is empty or fails to parse, and both of those cases leave currentStatus
     * untouched.
     */
    private fun loadCipData(): Pair<Boolean, AppWidgetMidPromotionUIData?> {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 6415248)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 6415248) as Pair<Boolean, AppWidgetMidPromotionUIData?>
        }

        val ciPStorageCenter = CIPStorageCenter.getDefaultStorageCenter(AppEnvironment2.getApplication())
        val revenueHidden = ciPStorageCenter.getInteger("kdb_widget_revenue_hidden", 0) == 1
        val dataJson = ciPStorageCenter.getString("kdb_app_mid_widget_business_data", "")

        return if (TextUtils.isEmpty(dataJson)) {
            ShieldLogger.instance.info("DesktopWidgetMedium", "loadCipData: CIP 无数据，currentUiState=${DesktopWidgetMedium.eventNames.currentStatus} 保持不变")
            Pair(revenueHidden, null)
        } else {
            try {
                val data = Gson().fromJson(dataJson, AppWidgetMidPromotionUIData::class.java)
                val eventNames = DesktopWidgetMedium.eventNames
                // A failed refresh is raised to success when the cache belongs to the currently
                // selected poi, so cached figures replace the retry panel. Example: status
                // refreshFailure and equal poi ids give refreshSuccess.
                if (eventNames.currentStatus == eventNames.refreshFailure && data != null && data.currentPoiId == UiUtils2.getPoiId()) {
                    eventNames.currentStatus = eventNames.refreshSuccess
                    ShieldLogger.instance.info("DesktopWidgetMedium", "loadCipData: 同门店缓存兜底，升为 SUCCESS")
                }
                // This check runs after the upgrade above. Unless the status is noStore, data with
                // no action items, no recommended questions and no revenue trend is forced back to
                // refreshFailure, so a cache upgraded a line earlier can still end on the retry
                // panel.
                if (eventNames.currentStatus != eventNames.noStore && data != null
                        && data.actionItems == null
                        && data.recommendQuestions.isNullOrEmpty() && data.revenueTrend == null) {
                    eventNames.currentStatus = eventNames.refreshFailure
                    ShieldLogger.instance.info("DesktopWidgetMedium", "左侧的趋势图、触达数据均为空，直接显示UI_STATE_FAILURE状态")
                }
                ShieldLogger.instance.info("DesktopWidgetMedium", "loadCipData: currentUiState=${eventNames.currentStatus}, data=$dataJson")
                Pair(revenueHidden, data)
            } catch (e: Exception) {
                ShieldLogger.instance.error("DesktopWidgetMedium", "loadCipData: 解析异常，currentUiState=${DesktopWidgetMedium.eventNames.currentStatus} 保持不变，error=${e.message}")
                Pair(revenueHidden, null)
            }
        }
    }

    /**
     * carouselIndex is only passed through to the promotion binder; shouldTrackExposure only
     * controls whether exposure is reported.
     */
    fun buildRemoteViews(context: Context, carouselIndex: Int, shouldTrackExposure: Boolean): RemoteViews {
        if (PatchProxy.isSupport(arrayOf(context, java.lang.Integer.valueOf(carouselIndex), java.lang.Byte.valueOf((if (shouldTrackExposure) 1 else 0).toByte())), this, changeQuickRedirect, 11475685)) {
            return PatchProxy.accessDispatch(arrayOf(context, java.lang.Integer.valueOf(carouselIndex), java.lang.Byte.valueOf((if (shouldTrackExposure) 1 else 0).toByte())), this, changeQuickRedirect, 11475685) as RemoteViews
        }

        val views = RemoteViews(context.packageName, com.meituan.android.paladin.a.d(R.layout.widget_layout_medium_revenue))
        // This call must precede the exposure report and the when below, since both read the
        // currentStatus it may have rewritten.
        val (revenueHidden, data) = loadCipData()

        val moduleData = DesktopWidgetMediumReporter.buildModuleJson(data)

        if (shouldTrackExposure) {
            DesktopWidgetMediumReporter.trackExposure(context, data, DesktopWidgetMedium.eventNames.currentStatus)
        }

        // "toggle_eye" renders the same as success. A status matching no branch leaves the freshly
        // inflated layout untouched and returns it as is.
        when (DesktopWidgetMedium.eventNames.currentStatus) {
            DesktopWidgetMedium.eventNames.refreshSuccess, "toggle_eye" -> showRevenueState(context, views, data, revenueHidden, carouselIndex, moduleData)
            DesktopWidgetMedium.eventNames.noStore -> showSelectStorePrompt(context, views)
            DesktopWidgetMedium.eventNames.refreshFailure -> showRetryState(context, views)
        }

        return views
    }

    /**
     * The view event is written only when a medium widget is reported as added. The login button
     * then broadcasts the login_click action, carrying accountType, to DesktopWidgetMedium through
     * getBroadcastPendingIntent with 400.
     */
    fun buildNotLoggedInViews(context: Context, accountType: String): RemoteViews {
        if (PatchProxy.isSupport(arrayOf(context, accountType), this, changeQuickRedirect, 4413849)) {
            return PatchProxy.accessDispatch(arrayOf(context, accountType), this, changeQuickRedirect, 4413849) as RemoteViews
        }

        val views = RemoteViews(context.packageName, com.meituan.android.paladin.a.d(R.layout.widget_mid_layout_not_logged_in))
        if (AppWidgetUtils.isMediumWidgetAdded(context)) {
            MerchantStatistics.writeViewTagWithParams("b_merchant_j7nptxn9_mv", AppWidgetUtils.widgetBuriedEventMap, "c_merchant_dq3przrs")
        }

        val loginIntent = Intent("platform.appwidget.medium.login_click").apply {
            setComponent(ComponentName(context, DesktopWidgetMedium::class.java))
            putExtra("accountType", accountType)
        }
        views.setOnClickPendingIntent(R.id.widget_login_button, getBroadcastPendingIntent(context, loginIntent, 400))
        return views
    }
}
