/*
 * Works as a transient routing activity. It reads the openSetting query parameter from the
 * launching Intent's data Uri, opens the matching settings screen through
 * NotificationSettingHelper, and finishes at once. "1", "2" and "3" select auto-start,
 * notification and sound settings. When a helper returns false, a not-supported toast is shown.
 */
package com.sankuai.merchant.business.setting.notificationsetting

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import unnamed.NotificationSettingHelper
import unnamed.ShieldLogger

class SettingRouterCenterActivty : AppCompatActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(3853924316742552849L)
        }
    }

    private fun optJumpSetting() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 1131363)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 1131363)
            return
        }

        // A missing data Uri, or an absent or empty openSetting, means there is nothing to open.
        // onCreate still calls finish afterwards.
        val uri = intent?.data ?: return
        val openSetting = uri.getQueryParameter("openSetting")
        if (openSetting.isNullOrEmpty()) {
            return
        }
        when(openSetting) {
            "1" -> {
                if (!NotificationSettingHelper.openAutoStartSettings(this)) {
                    Toast.makeText(this, getString(R.string.new_notification_setting_optimize_not_support), Toast.LENGTH_SHORT).show()
                }
            }
            "2" -> {
                if (!NotificationSettingHelper.goToNotificationSettings(this)) {
                    Toast.makeText(this, getString(R.string.new_notification_setting_optimize_not_support), Toast.LENGTH_SHORT).show()
                }
            }
            "3" -> {
                if (!NotificationSettingHelper.openSoundSettings(this)) {
                    Toast.makeText(this, getString(R.string.new_notification_setting_optimize_not_support), Toast.LENGTH_SHORT).show()
                }
            }
            else -> ShieldLogger.logError("SettingRouterCenterActivty", "openSetting type error: $openSetting")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, 11855486)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, 11855486)
            return
        }

        super.onCreate(savedInstanceState)

        // Catching Throwable guarantees finish() is still reached if a helper throws, so this
        // activity, which sets no content view, is not left open.
        try {
            optJumpSetting()
        } catch (t: Throwable) {
            ShieldLogger.logWarn("SettingRouterCenterActivty", "optJumpSetting error: $t")
        }
        finish()
    }

}
