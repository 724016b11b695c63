/*
 * Builds a settings-check card with two NewNotificationSettingOptimizeCheckItemView rows, type 0
 * and type 1, and colours it from the helper's setting status. Construction inflates the layout,
 * assigns the row types and starts both rows in the no-need state. After that, refresh is the
 * single public entry point. It restyles the card, recomputes each row from the live silent-mode
 * and notification-enabled checks, and reports a module view. Each method first asks PatchProxy
 * whether to redirect; when it does, the local body is skipped.
 */
package com.sankuai.merchant.business.setting.notificationsetting.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import unnamed.NotificationSettingHelper
import unnamed.ShieldLogger

class NewNotificationSettingOptimizeCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var titleView: TextView? = null
    private var notificationItem: NewNotificationSettingOptimizeCheckItemView? = null
    private var muteItem: NewNotificationSettingOptimizeCheckItemView? = null
    private var container: ViewGroup? = null

    /**
     * The tag is assigned in init and used by the warning logs in updateContainerStyle and
     * refresh.
     */
    private lateinit var logTag: String

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-1221099694430121976L)
        }

    }

    /**
     * The tag is set before initViews, and inflation must come first so that the row lookups find
     * their views.
     */
    init {
        if (PatchProxy.isSupport(arrayOf(context, attrs, defStyleAttr, defStyleRes), this, changeQuickRedirect, 3290460)) {
            PatchProxy.accessDispatch(arrayOf(context, attrs, defStyleAttr, defStyleRes), this, changeQuickRedirect, 3290460)
        } else {
            logTag = "NewNotificationSettingOptimizeCheckView"
            inflateLayout()
            initViews()
        }
    }

    private fun inflateLayout() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 11610283)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 11610283)
        } else {
            LayoutInflater.from(context).inflate(R.layout.new_notification_setting_optimize_check_view, this, true)
        }
    }

    private fun initViews() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 13284228)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 13284228)
        } else {
            container = findViewById(R.id.new_notification_setting_optimize_check_view_ll)
            titleView = findViewById(R.id.new_notification_setting_optimize_check_view_tv_title)
            notificationItem = findViewById(R.id.new_notification_setting_optimize_check_view_notification)
            muteItem = findViewById(R.id.new_notification_setting_optimize_check_view_mute)
            // The titles are fixed here, and the types match the branches in the row's click
            // handlers: 0 leads to notification settings and 1 leads to sound settings.
            notificationItem?.setViewType("新消息通知权限未开启", 0)
            muteItem?.setViewType("手机静音已开启", 1)
            // 默认状态都设置为无需处理
            notificationItem?.showNoNeedState()
            muteItem?.showNoNeedState()
        }
    }

    /**
     * Each row is judged on its own. The mute row needs action when silent mode is on, and the
     * notification row needs action when notifications are off. Both can be in the need state at
     * once.
     */
    private fun updateItemStates() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 2720459)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 2720459)
        } else {
            val isSilentMode = NotificationSettingHelper.isSilentMode(context)
            if (isSilentMode) {
                muteItem?.showNeedState()
            } else {
                muteItem?.showNoNeedState()
            }
            val isNotificationEnabled = NotificationSettingHelper.isNotificationEnabled(context)
            if (!isNotificationEnabled) {
                notificationItem?.showNeedState()
            } else {
                notificationItem?.showNoNeedState()
            }
        }
    }

    private fun updateContainerStyle() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 11375968)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 11375968)
        } else {
            // For example, a status of 2 gives the red background, the #FF2727 title and that same
            // 2 formatted into the title string. A status of 0 or below gives the green card and
            // the completed title.
            val isNeedOptimize = isNeedOptimize()
            if (isNeedOptimize) {
                container?.background = context.getDrawable(R.drawable.merchant_bg_red_to_white_round_conner_12)
                titleView?.setTextColor(Color.parseColor("#FF2727"))
                // A formatting failure is logged and leaves the previous title text in place. The
                // red background and colour above have already been applied.
                try {
                    titleView?.text = String.format(
                        context.getString(R.string.new_notification_optimize_needed_tiltle),
                        NotificationSettingHelper.getSettingStatus(context)
                    )
                } catch (e: Exception) {
                    ShieldLogger.instance.logWarn(logTag, "updateTitle error: ${e.message}")
                }
            } else {
                container?.background = context.getDrawable(R.drawable.merchant_bg_green_to_white_round_conner_12)
                titleView?.setTextColor(Color.parseColor("#00A85A"))
                titleView?.text = context.getString(R.string.new_notification_optimize_complete_tiltle)
            }
        }
    }

    fun refresh() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 12498980)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 12498980)
        } else {
            try {
                // The card style is updated first. If it throws an exception that is not caught
                // inside, the row updates and the view report are skipped, and the failure is only
                // logged.
                updateContainerStyle()
                updateItemStates()
                val stateInfo = NotificationSettingHelper.getNotificationState(context)
                val mvParams = NotificationSettingHelper.buildStatusParams(stateInfo)
                NotificationSettingHelper.reportModuleView(
                    "b_merchant_e6xa3wq5_mv",
                    mvParams,
                    "c_merchant_bff03zkz"
                )
            } catch (e: Exception) {
                ShieldLogger.instance.logWarn(logTag, "checkAndUpdateView error: ${e.message}")
            }
        }
    }

    /**
     * The card's "needs optimisation" decision depends only on the helper's status count being
     * positive. It does not use the two per-row checks that updateItemStates performs.
     */
    private fun isNeedOptimize(): Boolean {
        return if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 3383140)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 3383140) as Boolean
        } else {
            val settingStatus = NotificationSettingHelper.getSettingStatus(context)
            settingStatus > 0
        }
    }
}
