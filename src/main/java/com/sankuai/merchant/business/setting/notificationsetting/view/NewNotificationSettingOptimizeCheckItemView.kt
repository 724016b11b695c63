/*
 * Renders one row of a notification-settings check as a FrameLayout whose icon and button
 * visibility switch between a "needs action" and a "no action needed" look. A caller first calls
 * setViewType to set the title and the integer type, then calls showNeedState or showNoNeedState
 * as often as needed. The click listeners are attached once during construction, but they read
 * viewType only when a click happens, so the type chosen later decides where the guide and action
 * buttons lead. Each method first asks PatchProxy whether to redirect; when it does, the local
 * body is skipped.
 */
package com.sankuai.merchant.business.setting.notificationsetting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import unnamed.NotificationSettingHelper
import unnamed.SettingGuideUrls
import unnamed.ShieldLogger
import unnamed.UriRouter

class NewNotificationSettingOptimizeCheckItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var handbookButton: TextView? = null
    private var needYesButton: TextView? = null
    private var needNoButton: TextView? = null
    /**
     * Only 0 and 1 have behaviour in the click handlers; any other value makes the guide and
     * action buttons do nothing when tapped.
     */
    private var viewType: Int = 0

    /**
     * The layout must be inflated before initViews runs, because the findViewById calls there
     * search the children that inflation attaches to this view.
     */
    init {
        if (PatchProxy.isSupport(arrayOf(context, attrs, defStyleAttr, defStyleRes), this, changeQuickRedirect, 13852733)) {
            PatchProxy.accessDispatch(arrayOf(context, attrs, defStyleAttr, defStyleRes), this, changeQuickRedirect, 13852733)
        } else {
            inflateLayout()
            initViews()
        }
    }

    /**
     * Passing attachToRoot true makes the inflated layout a child of this FrameLayout, so
     * findViewById on this view can reach its widgets.
     */
    private fun inflateLayout() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 5616604)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 5616604)
        } else {
            LayoutInflater.from(context).inflate(
                R.layout.new_notification_setting_optimize_check_item_view,
                this,
                true
            )
        }
    }

    private fun initViews() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 13193294)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 13193294)
        } else {
            iconView = findViewById(R.id.new_notification_setting_optimize_check_item_icon)
            titleView = findViewById(R.id.new_notification_setting_optimize_check_item_title)
            handbookButton = findViewById(R.id.new_notification_setting_optimize_check_item_btn_handbook)
            needYesButton = findViewById(R.id.new_notification_setting_optimize_check_item_btn_need_yes)
            needNoButton = findViewById(R.id.new_notification_setting_optimize_check_item_btn_need_no)

            // Any Throwable from building or opening the guide URL is logged rather than rethrown,
            // so a bad route cannot crash the click.
            handbookButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        when (viewType) {
                            // Type 0 opens the guide built from "switch" and type 1 opens the
                            // guide built from "voice". Each press routes the URL through
                            // UriRouter.openUriString.
                            0 -> UriRouter.openUriString(context, SettingGuideUrls.buildSettingGuideUrl("switch"))
                            1 -> UriRouter.openUriString(context, SettingGuideUrls.buildSettingGuideUrl("voice"))
                        }
                    } catch (e: Throwable) {
                        ShieldLogger.instance
                            .logWarn("NewNotificationSettingOptimizeCheckItemView", "error: $e")
                    }
                }
            })
            // needNoButton gets no listener here, so only this button and the guide button react
            // to taps.
            needYesButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (viewType) {
                        0 -> {
                            // The toast appears only when the helper returns false. The click
                            // report below is sent either way.
                            if (!NotificationSettingHelper.goToNotificationSettings(context)) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.new_notification_setting_optimize_not_support),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            // The state is read right after the settings screen is requested, so
                            // the reported params reflect the state at the moment of the click.
                            val stateInfo = NotificationSettingHelper.getNotificationState(context)
                            val params = NotificationSettingHelper.buildStatusParams(stateInfo)
                            NotificationSettingHelper.reportModuleClick(
                                "b_merchant_ndt8h99j_mc",
                                params,
                                "c_merchant_bff03zkz"
                            )
                        }
                        1 -> {
                            if (!NotificationSettingHelper.openSoundSettings(context)) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.new_notification_setting_optimize_not_support),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            val stateInfo = NotificationSettingHelper.getNotificationState(context)
                            val params = NotificationSettingHelper.buildStatusParams(stateInfo)
                            NotificationSettingHelper.reportModuleClick(
                                "b_merchant_3t3p3bp0_mc",
                                params,
                                "c_merchant_bff03zkz"
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Shows the guide and action buttons and hides the no-need button. This is the reverse of
     * showNoNeedState, so exactly one of the two action buttons is visible after either call.
     */
    fun showNeedState() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 13863852)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 13863852)
        } else {
            iconView?.setImageResource(R.mipmap.notification_op_check_item_need)
            handbookButton?.visibility = View.VISIBLE
            needYesButton?.visibility = View.VISIBLE
            needNoButton?.visibility = View.GONE
        }
    }

    /**
     * Hides both buttons used in the "need" state, leaving only needNoButton and the no-need icon.
     */
    fun showNoNeedState() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 13717464)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 13717464)
        } else {
            iconView?.setImageResource(R.mipmap.notification_op_check_item_no_need)
            handbookButton?.visibility = View.GONE
            needYesButton?.visibility = View.GONE
            needNoButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Sets only the title text and the stored type. It does not refresh the visible state, so the
     * caller must still pick showNeedState or showNoNeedState.
     */
    fun setViewType(title: String, type: Int) {
        if (PatchProxy.isSupport(arrayOf(title, type), this, changeQuickRedirect, 5673771)) {
            PatchProxy.accessDispatch(arrayOf(title, type), this, changeQuickRedirect, 5673771)
        } else {
            titleView?.text = title
            viewType = type
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-3093481364653108741L)
        }
    }
}
