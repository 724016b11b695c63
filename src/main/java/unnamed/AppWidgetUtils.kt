/*
 * Gathers helpers for home-screen app widgets. They check whether the small (DesktopWidget) or
 * medium (DesktopWidgetMedium) provider has placed instances, ask the launcher to pin one, switch
 * a provider's enabled state, show or hide a tip button, and send click and view statistics. Every
 * existence check ends in isProviderAdded, which asks AppWidgetManager for the provider's instance
 * ids. pinAppWidgetToHome takes the map from widgetBuriedEventMap, writes system details into its
 * nested "custom" map, reports a click, and then requests the pin with a broadcast callback that
 * carries the widget type. Each method and getter first checks changeQuickRedirect through
 * PatchProxy and may hand its whole call to PatchProxy.accessDispatch.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.ditto.base.bridges.impl.quickaddwidget.QuickAddWidgetParams
import com.sankuai.merchant.platform.base.desktopwidgets.DesktopWidget
import com.sankuai.merchant.platform.base.desktopwidgets.DesktopWidgetMedium

/**
 * 小组件共享工具类
 *
 * 包含：小组件状态检测、一键添加桌面、埋点上报等通用能力。
 */
object AppWidgetUtils {

    /**
     * Each member reads this once into a local. When PatchProxy.isSupport accepts it with that
     * member's arguments and integer id, the member returns what PatchProxy.accessDispatch returns
     * and skips its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-1641963987880685225L)
    }

    /**
     * 检查指定类型的小组件是否已添加到桌面
     *
     * @param context    上下文
     * @param widgetClass 小组件 Receiver 的 Class 对象
     * @return true 表示已有实例被添加到桌面
     */
    private fun isProviderAdded(
        context: Context,
        widgetClass: Class<*>
    ): Boolean {
        val patch = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf<Any?>(context, widgetClass),
                this,
                patch,
                14782019
            )
        ) {
            return (PatchProxy.accessDispatch(
                arrayOf<Any?>(context, widgetClass),
                this,
                patch,
                14782019
            ) as Boolean)
        }
        // getAppWidgetIds lists the ids of every placed instance of this provider, so a non-empty
        // array means at least one is on a home screen. Any exception is logged with the class's
        // simple name and counted as not added.
        return try {
            AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, widgetClass))
                .isNotEmpty()
        } catch (e: Exception) {
            ShieldLogger
                .logWarn("AppWidgetUtils", "isProviderAdded error [${widgetClass.getSimpleName()}]: ${e.message}")
            false
        }
    }

    val poiId: String?
        /**
         * 获取当前门店 ID
         *
         * @return 当前门店 ID
         */
        get() {
            val patch = changeQuickRedirect
            if (PatchProxy.isSupport(
                    arrayOfNulls<Any>(
                        0
                    ), this, patch, 11765910
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOfNulls<Any>(0),
                    this,
                    patch,
                    11765910
                ) as String?
            }
            // Reads the store id saved under pref_poiid in the default shared preferences. When
            // the key was never written, the result is the given empty-string default rather than
            // null, so postMC and postMV can send an empty poi_id.
            return SharedPrefsProvider.getDefaultPrefs().getString(
                "pref_poiid",
                ""
            )
        }

    /**
     * 获取小组件埋点参数
     */
    val widgetBuriedEventMap: HashMap<String, Any>?
        /**
         * 返回 Map 格式，用于直接传递给埋点方法
         *
         * @return 埋点参数 Map，如果获取失败返回 null
         */
        get() {
            val patch = changeQuickRedirect
            if (PatchProxy.isSupport(
                    arrayOfNulls<Any>(
                        0
                    ), this, patch, 3039087
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOfNulls<Any>(0),
                    this,
                    patch,
                    3039087
                ) as HashMap<String, Any>?
            }
            // Builds a fresh map on every call, so callers may add keys to the nested "custom"
            // map. The shape is {poi_id=<poiId>, custom={biz_acct_id=<userId>}}. Returns null if
            // either id is missing or anything throws. The store ID here comes from UiUtils2, not
            // from the poiId property.
            try {
                // 获取业务账号 ID
                val userId: String? = AppEnvironment.getUserService()?.getUserId()
                // 获取门店ID
                val poiId: String? = UiUtils2.getPoiId()

                // 校验关键参数是否存在
                if (userId == null || poiId == null) {
                    // Logged under the DesktopWidgetMedium tag, like every message in this getter.
                    // A missing id is printed as null, and the whole map is withheld rather than
                    // sent with a partial custom section.
                    ShieldLogger
                        .logError(
                            "DesktopWidgetMedium",
                            "getWidgetBuriedEventID: missing required data - userId=$userId, poiId=$poiId"
                        )
                    return null
                }

                // 构建埋点参数
                val buriedEventId = hashMapOf(
                    Pair("biz_acct_id", userId)
                )

                // 构建完整的埋点数据 Map（仅构建一层）
                val dataMap: HashMap<String, Any> = hashMapOf(
                    Pair("poi_id", poiId),
                    Pair("custom", buriedEventId)
                )
                ShieldLogger.logError("DesktopWidgetMedium", "getWidgetBuriedEventID success: $dataMap")
                return dataMap
            } catch (e: Exception) {
                // Any exception, including one from the user service, becomes a logged warning and
                // a null result, so callers never see the failure.
                ShieldLogger.logWarn("DesktopWidgetMedium", "getWidgetBuriedEventID error: ${e.message}")
                return null
            }
        }

    /**
     * 检查小组件（中号或小号）是否已添加到桌面
     *
     * @param context 上下文
     * @return true 表示已有中号或小号小组件被添加到桌面
     */
    fun isWidgetAdded(context: Context): Boolean {
        val patch = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf<Any?>(context),
                this,
                patch,
                12009148
            )
        ) {
            return (PatchProxy.accessDispatch(
                arrayOf<Any?>(context),
                this,
                patch,
                12009148
            ) as Boolean)
        }
        // The || means the medium provider is queried only when no small instance was found. Each
        // side already maps its own errors to false, so an error in the small check still lets the
        // medium check decide.
        return isProviderAdded(
            context,
            DesktopWidget::class.java
        ) || isProviderAdded(
            context,
            DesktopWidgetMedium::class.java
        )
    }

    /**
     * 一键添加桌面（小组件）
     *
     * 根据传入的 QuickAddWidgetParams 配置，自动创建 PendingIntent 和 ComponentName，
     * 调用 AppWidgetManager.requestPinAppWidget() 将小组件添加到桌面。
     *
     * @param params 一键添加桌面的配置参数，其中 type 为 1 表示小号，其余为中号
     */
    fun pinAppWidgetToHome(params: QuickAddWidgetParams) {
        val patch = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf<Any?>(params),
                this,
                patch,
                4264936
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(params),
                this,
                patch,
                4264936
            )
            return
        }
        // Everything below runs in one try. A failure while building the statistics data also
        // cancels the pin request and leaves only a warning.
        try {
            val appWidgetManager = AppWidgetManager.getInstance(AppEnvironment.getApplication())
            // Without a manager the method ends quietly, with no click report and no pin request.
            if (appWidgetManager == null) {
                return
            }
            // 根据 type 参数判断是中号还是小号
            // type=1: 小号, 其余: 中号
            val isSmallWidget = params.getType() == 1
            // For example, type 1 selects DesktopWidget and the label "small". Type 0, 2 or any
            // other value selects DesktopWidgetMedium and "medium".
            val widgetClass: Class<*> = if (isSmallWidget) DesktopWidget::class.java else DesktopWidgetMedium::class.java
            val componentName =
                ComponentName(AppEnvironment.getApplication(), widgetClass)
            val widgetType = if (isSmallWidget) "small" else "medium"
            // 设置系统版本和是否支持直加
            val customMap: HashMap<String, Any>? = widgetBuriedEventMap
            // The nested map is edited in place while customMap still holds it, so system_version
            // and is_widget_supported travel with the click report below. When the getter returned
            // null, the report is still sent, with a null map.
            if (customMap != null) {
                val customObj = customMap["custom"]
                val customData = customObj as? HashMap<String, Any>
                if (customData != null) {
                    customData["system_version"] = Build.VERSION.RELEASE
                    // Pin requests exist only from API 26, so older systems report false without
                    // calling isRequestPinAppWidgetSupported.
                    customData["is_widget_supported"] = if (Build.VERSION.SDK_INT >= 26
                    ) {
                        appWidgetManager.isRequestPinAppWidgetSupported()
                    } else {
                        false
                    }
                }
            }
            // 上报添加按钮点击 MC
            MerchantStatistics.writeClickTagWithParams(
                "b_merchant_rhza133j_mc",
                customMap,
                "c_merchant_1xqmqsw6"
            )
            // The click has already been reported at this point. On systems below O, or when the
            // launcher cannot pin, the method simply ends with no request and no log.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                    // The broadcast is limited to this app's package and carries the small or
                    // medium label as an extra for whichever receiver handles the success action.
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // refreshes its extra on each call, and FLAG_IMMUTABLE stops the receiving
                    // side from changing it.
                    val successCallback: PendingIntent? = PendingIntent.getBroadcast(
                        AppEnvironment.getApplication(), 0,
                        Intent("platform.appwidget.add.success.event_receiver_action")
                            .setPackage(AppEnvironment.getApplication().getPackageName())
                            .putExtra("extra_one_click_widget_type", widgetType),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // 触发添加到桌面的系统弹窗
                    appWidgetManager.requestPinAppWidget(componentName, null, successCallback)
                }
            }
        } catch (e: Exception) {
            ShieldLogger
                .logWarn("AppWidgetUtils", "pinAppWidgetToHome: requestPinAppWidget error ${e.message}")
        }
    }

    /**
     * 上报 MC（点击）事件，自动拼入 userId + poiId 作为参数。
     *
     * @param trackKey    事件唯一 key，如 "b_xyz_mc"
     * @param labelCn     形如 "c_xxx" 的标识
     */
    fun postMC(trackKey: String?, labelCn: String?) {
        val patch = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf<Any?>(trackKey, labelCn),
                this,
                patch,
                14622733
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(
                    trackKey,
                    labelCn
                ), this, patch, 14622733
            )
            return
        }
        // Without a user service nothing is reported and nothing is logged. A null user id is
        // still put into the map as it is.
        try {
            val custom = HashMap<String?, Any?>()
            val userService = AppEnvironment.getUserService()
            if (userService == null) return
            custom.put("biz_acct_id", userService.getUserId())
            // This comes from the poiId property, so an unset preference gives an empty poi_id
            // instead of stopping the report.
            custom.put("poi_id", poiId)
            MerchantStatistics.writeClickTagWithParams(trackKey, custom, labelCn)
        } catch (t: Throwable) {
            // Catches Throwable, not only Exception, so even errors thrown by the statistics call
            // never reach the caller.
            ShieldLogger.logWarn("AppWidgetUtils", "postMC error: ${t.message}")
        }
    }

    /**
     * 上报 MV（曝光）事件，自动拼入 userId + poiId 作为参数。
     *
     * @param trackKey    事件唯一 key
     * @param labelCn     形如 "c_xxx" 的标识
     */
    fun postMV(trackKey: String?, labelCn: String?) {
        val patch = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf<Any?>(trackKey, labelCn),
                this,
                patch,
                2455156
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(
                    trackKey,
                    labelCn
                ), this, patch, 2455156
            )
            return
        }
        // Builds the same user and store map as postMC, but sends it through
        // writeViewTagWithParams as a view event.
        try {
            val custom = HashMap<String?, Any?>()
            val userService = AppEnvironment.getUserService()
            if (userService == null) return
            custom.put("biz_acct_id", userService.getUserId())
            custom.put("poi_id", poiId)
            MerchantStatistics.writeViewTagWithParams(trackKey, custom, labelCn)
        } catch (t: Throwable) {
            ShieldLogger.logWarn("AppWidgetUtils", "postMV error: ${t.message}")
        }
    }

    /**
     * 通过 PackageManager API 设置小组件的启用/禁用状态。
     */
    fun setWidgetEnabled(
        context: Context,
        widgetClass: Class<out BroadcastReceiver>,
        enabled: Boolean
    ) {
        val patch = changeQuickRedirect
        // The boolean reaches the dispatcher as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(
                arrayOf<Any?>(
                    context,
                    widgetClass,
                    (if (enabled) 1 else 0).toByte()
                ), this, patch, 16639069
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(
                    context,
                    widgetClass,
                    (if (enabled) 1 else 0).toByte()
                ), this, patch, 16639069
            )
            return
        }
        // Unlike most members, this one has no try, so an exception from the package manager
        // reaches the caller.
        val cn = ComponentName(context, widgetClass)
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        // DONT_KILL_APP keeps the running app process alive when the component state changes.
        context.getPackageManager().setComponentEnabledSetting(
            cn, state, PackageManager.DONT_KILL_APP
        )
    }

    /**
     * 根据一键添加容器传入的 type 参数，控制提示按钮的显隐。
     *
     * type 为 0 且小号小组件尚未添加时显示按钮，否则隐藏。
     *
     * @param tipBtnView 提示按钮视图
     * @param type       容器传入的参数
     */
    fun updateTipButtonVisibility(tipBtnView: View, type: Int) {
        val patch = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf<Any?>(
                    tipBtnView,
                    type
                ), this, patch, 2719358
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(
                    tipBtnView,
                    type
                ), this, patch, 2719358
            )
            return
        }
        try {
            // For example, type 0 with no small widget placed shows the button. Type 0 with one
            // already placed, or any other type such as 1, hides it with GONE. The medium provider
            // plays no part here.
            if (type == 0) {
                val context = tipBtnView.getContext()
                if (!isSmallWidgetAdded(context)) {
                    ShieldLogger.logVerbose("AppWidgetUtils", "isWidgetAdded = false")
                    tipBtnView.setVisibility(View.VISIBLE)
                    return
                }
            }
            tipBtnView.setVisibility(View.GONE)
        } catch (e: Exception) {
            // Errors are only logged, so the view keeps whatever visibility it had before the
            // failing call.
            ShieldLogger.logWarn("AppWidgetUtils", "tipBtnShowOrHideControl error: ${e.message}")
        }
    }

    /**
     * 检查中号小组件是否已添加到桌面
     *
     * @param context 上下文
     * @return true 表示中号小组件已被添加到桌面
     */
    fun isMediumWidgetAdded(context: Context): Boolean {
        val patch = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf<Any?>(context),
                this,
                patch,
                11759326
            )
        ) {
            return (PatchProxy.accessDispatch(
                arrayOf<Any?>(context),
                this,
                patch,
                11759326
            ) as Boolean)
        }
        // Checks only the medium provider, unlike isWidgetAdded, which accepts either size. Like
        // the other checks, it yields false when the lookup throws.
        return isProviderAdded(
            context,
            DesktopWidgetMedium::class.java
        )
    }

    /**
     * 检查小号小组件是否已添加到桌面
     *
     * @param context 上下文
     * @return true 表示小号小组件已被添加到桌面
     */
    fun isSmallWidgetAdded(context: Context): Boolean {
        val patch = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf<Any?>(context),
                this,
                patch,
                12534467
            )
        ) {
            return (PatchProxy.accessDispatch(
                arrayOf<Any?>(context),
                this,
                patch,
                12534467
            ) as Boolean)
        }
        // updateTipButtonVisibility relies on this check, so a lookup error here, which reads as
        // not added, leads it to show the tip button.
        return isProviderAdded(
            context,
            DesktopWidget::class.java
        )
    }
}
