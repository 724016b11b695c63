/*
 * Runs the medium home-screen widget as a broadcast receiver. The system's periodic update redraws
 * the widget from cached data, then broadcasts a data request inside this package. The data side
 * replies with refresh broadcasts, which this receiver routes first by action and then by event
 * name. Every handler ends either by calling DesktopWidgetMediumUpdater to redraw, or by tracking
 * a click and starting an activity. The companion object keeps dataReady and currentStatus as
 * in-memory state, written only by the success, failure and no-store handlers, so they return to
 * their defaults whenever the process restarts.
 */
package com.sankuai.merchant.platform.base.desktopwidgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.meituan.android.cipstorage.CIPStorageCenter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.platform.base.desktopwidgets.medium.builder.DesktopWidgetMediumReporter
import unnamed.AppEnvironment2
import unnamed.AppWidgetPageRouter
import unnamed.DesktopWidgetMediumUpdater
import unnamed.MerchantStatistics
import unnamed.ShieldLogger

/**
 * 中组件 AppWidgetProvider（独立 class，不继承 DesktopWidget）
 * 仅保留 onEnabled / onDisabled / onReceive / onUpdate 四个回调
 */
class DesktopWidgetMedium : AppWidgetProvider() {

    /**
     * The action strings must match the actions on intents sent to this receiver;
     * ACTION_REQUEST_DATA is only sent by this class, never handled by it.
     */
    companion object eventNames {
        // Action 常量
        const val ACTION_REQUEST_DATA = "platform.appwidget.medium.request_data"
        const val ACTION_DATA_REFRESH = "platform.appwidget.medium.data.refresh"
        const val ACTION_CAROUSEL = "platform.appwidget.medium.carousel"
        const val ACTION_ACCOUNT_CHANGE = "platform.appwidget.account.change.event_receiver_action"
        const val ACTION_ONE_CLICK_ADD_SUCCESS = "platform.appwidget.add.success.event_receiver_action"
        const val ACTION_LOGIN_CLICK = "platform.appwidget.medium.login_click"

        // 事件名
        val refreshSuccess get() = "refresh_success"
        val noStore get() = "no_store"
        val refreshFailure get() = "refresh_failure"
        val retry get() = "retry"
        /**
         * Starts as the failure value, with dataReady false, so before any success broadcast
         * arrives in this process the state reads as not ready.
         */
        var currentStatus: String = "refresh_failure"

        // 数据就绪标记
        var dataReady = false
    }

    /**
     * Redrawing from cache first means the widget still shows content even if the data request
     * below is never answered; a failed broadcast is only logged.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        ShieldLogger.instance.logError(
            "DesktopWidgetMedium",
            "onUpdate: 定时刷新，先用缓存数据刷新UI"
        )
        // 1. 先用缓存刷新 UI
        DesktopWidgetMediumUpdater.updateWidgets(context, appWidgetManager, appWidgetIds, "onUpdate")

        // 2. 通知主进程刷新数据
        try {
            val requestIntent = Intent(ACTION_REQUEST_DATA)
            // Restricting the broadcast to this package keeps the request from reaching receivers
            // in other apps.
            requestIntent.setPackage(context.packageName)
            context.sendBroadcast(requestIntent)
        } catch (e: Exception) {
            ShieldLogger.instance.logWarn(
                "DesktopWidgetMedium",
                "onUpdate: 通知主进程请求数据失败: ${e.message}"
            )
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        ShieldLogger.instance.logError(
            "DesktopWidgetMedium",
            "onEnabled: 第一个中组件被添加到桌面"
        )
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        ShieldLogger.instance.logError(
            "DesktopWidgetMedium",
            "onDisabled: 最后一个中组件从桌面移除"
        )
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The superclass call dispatches the standard widget actions to onUpdate, onEnabled and
        // onDisabled; those actions match no branch below, and any other unlisted action is
        // likewise ignored after logging.
        super.onReceive(context, intent)
        ShieldLogger.instance.logError(
            "DesktopWidgetMedium",
            "onReceive: action=${intent.action}"
        )

        when (intent.action) {
            ACTION_CAROUSEL -> handleCarousel(context, intent)
            ACTION_DATA_REFRESH -> handleDataRefresh(context, intent)
            ACTION_ACCOUNT_CHANGE -> handleAccountChange(context)
            ACTION_ONE_CLICK_ADD_SUCCESS -> handleOneClickAddSuccess(context, intent)
            ACTION_LOGIN_CLICK -> handleLoginClick(context, intent)
        }
    }

    // --- Action 处理方法 ---

    private fun handleCarousel(context: Context, intent: Intent) {
        // A missing carouselIndex extra falls back to 0.
        val carouselIndex = intent.getIntExtra("carouselIndex", 0)
        ShieldLogger.instance.logVerbose(
            "DesktopWidgetMedium",
            "handleCarousel: carouselIndex=$carouselIndex"
        )
        // 轮播只用缓存刷新 UI
        DesktopWidgetMediumUpdater.refresh(context, "carousel", carouselIndex)
    }

    private fun handleDataRefresh(context: Context, intent: Intent) {
        val eventName = intent.getStringExtra("eventName")
        ShieldLogger.instance.logError(
            "DesktopWidgetMedium",
            "handleDataRefresh: eventName=$eventName"
        )

        // A null or missing eventName falls into the else branch and only redraws from cache; only
        // the success, failure and no-store branches change dataReady and currentStatus.
        when (eventName) {
            "toggle_eye" -> handleEyeToggle(context, intent)
            retry -> handleRetry(context)
            refreshSuccess -> handleDataSuccess(context)
            refreshFailure -> handleDataFailure(context)
            noStore -> handleNoStore(context)
            else -> {
                // 未知事件名，使用缓存兜底
                ShieldLogger.instance.logError(
                    "DesktopWidgetMedium",
                    "handleDataRefresh: 未知 eventName=$eventName，使用缓存兜底"
                )
                DesktopWidgetMediumUpdater.refresh(context, "unknown-event")
            }
        }
    }

    /**
     * Each of the three status handlers sets the shared fields before calling refresh, so they
     * already hold the new state when the redraw runs.
     */
    private fun handleDataSuccess(context: Context) {
        dataReady = true
        currentStatus = refreshSuccess
        DesktopWidgetMediumUpdater.refresh(context, "data-success")
    }

    private fun handleDataFailure(context: Context) {
        dataReady = false
        currentStatus = refreshFailure
        DesktopWidgetMediumUpdater.refresh(context, "data-failure")
    }

    private fun handleNoStore(context: Context) {
        dataReady = false
        currentStatus = noStore
        DesktopWidgetMediumUpdater.refresh(context, "no-store")
    }

    /**
     * Each of the three steps sits in its own try block, so a failed click report or a failed
     * activity start does not stop the new data request.
     */
    private fun handleRetry(context: Context) {
        // 1. 上报重试埋点
        try {
            DesktopWidgetMediumReporter.trackClick(context, "失败态重试", "")
        } catch (e: Exception) {
            ShieldLogger.instance.logWarn("DesktopWidgetMedium", "handleRetry: 埋点失败: ${e.message}")
        }
        // 2. 跳转首页
        try {
            val routeIntent = Intent(Intent.ACTION_VIEW)
            routeIntent.data = android.net.Uri.parse("merchant://host.example/foodmain")
            routeIntent.setPackage(context.packageName)
            // FLAG_ACTIVITY_NEW_TASK is needed because a broadcast receiver's context is not an
            // activity.
            routeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(routeIntent)
        } catch (e: Exception) {
            ShieldLogger.instance.logWarn("DesktopWidgetMedium", "handleRetry: 跳转首页失败: ${e.message}")
        }
        // 3. 通知主进程重新请求数据
        try {
            val requestIntent = Intent(ACTION_REQUEST_DATA)
            requestIntent.setPackage(context.packageName)
            context.sendBroadcast(requestIntent)
        } catch (e: Exception) {
            ShieldLogger.instance.logWarn("DesktopWidgetMedium", "handleRetry: 通知主进程重试异常: ${e.message}")
        }
    }

    /**
     * Flips the stored hidden flag: 0 becomes 1, and any other value, such as 1 or 5, becomes 0.
     * The storage is taken from the application rather than from the passed context, and the
     * redraw runs only after the new value is written.
     */
    private fun handleEyeToggle(context: Context, intent: Intent) {
        val storage = CIPStorageCenter.getDefaultStorageCenter(AppEnvironment2.getApplication())
        val current = storage.getInteger("kdb_widget_revenue_hidden", 0)
        val newValue = if (current == 0) 1 else 0
        storage.setInteger("kdb_widget_revenue_hidden", newValue)

        // A missing track module extra is reported as an empty position.
        val position = intent.getStringExtra("extra_track_module") ?: ""
        DesktopWidgetMediumReporter.trackClick(context, "eye_toggle", position)
        DesktopWidgetMediumUpdater.refresh(context, "toggle-eye")
    }

    private fun handleAccountChange(context: Context) {
        ShieldLogger.instance.logError(
            "DesktopWidgetMedium",
            "handleAccountChange: 账号变化，刷新UI"
        )
        DesktopWidgetMediumUpdater.refresh(context, "account-change")
    }

    private fun handleOneClickAddSuccess(context: Context, intent: Intent) {
        val widgetType = intent.getStringExtra("extra_one_click_widget_type")
        // A missing widget type is null and also takes this early return, so only an exact
        // "medium" value reaches the tracking call.
        if ("medium" != widgetType) {
            ShieldLogger.instance.logError(
                "DesktopWidgetMedium",
                "handleOneClickAddSuccess: 非中组件类型，跳过"
            )
            return
        }
        ShieldLogger.instance.logError(
            "DesktopWidgetMedium",
            "handleOneClickAddSuccess"
        )
        // 中组件一键添加成功，上报埋点
        MerchantStatistics.writeClickTagWithParams(
            "b_merchant_medium_add_success_mc",
            DesktopWidget.getTextIds(),
            "c_merchant_1xqmqsw6"
        )
    }

    private fun handleLoginClick(context: Context, intent: Intent) {
        ShieldLogger.instance.logError(
            "DesktopWidgetMedium",
            "handleLoginClick"
        )
        // 1. 埋点
        try {
            MerchantStatistics.writeClickTagWithParams(
                "b_merchant_j7nptxn9_mc",
                DesktopWidget.getTextIds(),
                "c_merchant_dq3przrs"
            )
        } catch (e: Exception) {
            ShieldLogger.instance.logWarn("DesktopWidgetMedium", "handleLoginClick track error: ${e.message}")
        }

        // 2. 根据账号类型跳转
        val accountType = intent.getStringExtra("accountType") ?: ""
        try {
            if (accountType == "general") {
                // Only the value "general" opens another package's launch intent;
                // getLaunchIntentForPackage returns null when that package is not installed or has
                // no launcher activity, and then nothing is started.
                val launchIntent = context.packageManager
                    .getLaunchIntentForPackage("com.sankuai.meituan.merchant")
                launchIntent?.let {
                    // SINGLE_TOP reuses the launched activity if it is already on top instead of
                    // stacking a second copy.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    context.startActivity(it)
                }
            } else {
                val routeIntent = Intent(Intent.ACTION_VIEW)
                routeIntent.data = android.net.Uri.parse(
                    AppWidgetPageRouter.getAppWidgetSchemeRouterUrl(
                        "merchant://host.example/login", 0, "", false
                    )
                )
                routeIntent.setPackage(context.packageName)
                routeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(routeIntent)
            }
        } catch (e: Exception) {
            // One catch covers both branches, so a failed start in either is only logged.
            ShieldLogger.instance.logWarn("DesktopWidgetMedium", "handleLoginClick jump error: ${e.message}")
        }
    }
}
