/*
 * Checks whether the device is ready to deliver notifications, opens the matching system settings
 * screens, and reports clicks and views with an account-id parameter map. getSettingStatus counts
 * two problems: a silent or vibrate ringer, and isNotificationEnabled returning false.
 * getNotificationState, hasOptimizationItem and needsNotificationSetting all derive their answers
 * from that count. Methods that reach the system or the statistics SDK catch failures, log them
 * through LogHelper and return false or carry on. Most methods first let PatchProxy dispatch to a
 * patch.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.user.UserManager

/**
 * 通知设置相关工具类
 * 提供通知状态检测、设置页面跳转、MC 上报等能力
 */
public object NotificationSettingHelper {
    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Writes a click event through MerchantStatistics. Any Throwable is caught and logged with its
     * message, so a reporting failure never reaches the caller.
     */
    public fun reportModuleClick(eventId: String?, parmsMap: Map<String, Any>, pageId: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(eventId, parmsMap, pageId), this, changeQuickRedirect, 11547433)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(eventId, parmsMap, pageId), this, changeQuickRedirect, 11547433)
            return
        }
        try {
            MerchantStatistics.writeClickTagWithParams(eventId, parmsMap, pageId)
        } catch (e: Throwable) {
            LogHelper.logError("NotificationSettingHelper", "【MC】mc error ：" + e.message)
        }
    }

    /**
     * Works like reportModuleClick, but writes a view event and logs failures under the MV tag.
     */
    public fun reportModuleView(eventId: String?, parmsMap: Map<String, Any>, pageId: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(eventId, parmsMap, pageId), this, changeQuickRedirect, 188212)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(eventId, parmsMap, pageId), this, changeQuickRedirect, 188212)
            return
        }
        try {
            MerchantStatistics.writeViewTagWithParams(eventId, parmsMap, pageId)
        } catch (e: Throwable) {
            LogHelper.logError("NotificationSettingHelper", "【MV】mv error ：" + e.message)
        }
    }

    public fun getSettingStatus(context: Context?): Int {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, 12738088)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, 12738088) as Int
        } else {
            // Counts unresolved problems and returns 0, 1 or 2. For example, notifications off
            // plus a vibrate ringer gives 2. A null context gives 1, because isSilentMode returns
            // false and isNotificationEnabled also returns false.
            var status = 0
            if (isSilentMode(context)) {
                status += 1
            }

            if (!isNotificationEnabled(context)) {
                status += 1
            }

            return status
        }
    }

    public fun getNotificationState(context: Context?): Int {
        // Maps the count to a state code: 0 problems gives 3 and 2 problems gives 0. With exactly
        // 1, both checks run again to name the problem: 1 if notifications are off, 2 if only the
        // ringer is silent, 0 if neither check fails now.
        return if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, 3159616)) PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, 3159616) as Int else {
            val settingStatus: Int = getSettingStatus(context)
            when (settingStatus) {
                0, 2 -> if (settingStatus == 0) 3 else 0

                else -> if (!isNotificationEnabled(context)) 1 else if (isSilentMode(context)) 2 else 0
            }
        }
    }

    public fun goToNotificationSettings(context: Context?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, 6855443)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, 6855443) as Boolean
        } else {
            // A null context returns false without trying anything. The method returns true only
            // after startActivity has run for an intent that resolveActivity matched.
            if (context != null) {
                val intent = Intent()
                try {
                    // Both branches use the app notification settings action. API 26 and up names
                    // the package with the platform's APP_PACKAGE extra; older versions pass the
                    // app_package and app_uid extras instead.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                    } else {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("app_package", context.packageName)
                        intent.putExtra("app_uid", context.applicationInfo.uid)
                    }

                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                        return true
                    }
                } catch (e: Throwable) {
                    LogHelper.logError("NotificationSettingHelper", "【goToNotificationSet】跳转到通知设置页面失败：" + e.message)
                }
            }

            return false
        }
    }

    public fun isNotificationEnabled(context: Context?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, 1784780)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, 1784780) as Boolean
        } else if (context != null) {
            try {
                // The result is whatever ViewUtils6.isLoggedIn returns for this context. A null
                // context, or a Throwable from that call, yields false.
                return ViewUtils6.isLoggedIn(context)
            } catch (e: Throwable) {
                LogHelper.logError("NotificationSettingHelper", "isNotificationEnabled error:" + e.message)
            }

        }
        return false
    }

    public fun isSilentMode(context: Context?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, 5227764)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, 5227764) as Boolean
        } else if (context != null) {
            try {
                // "audio" is the AUDIO_SERVICE name. Ringer modes 0 and 1 are the platform's
                // silent and vibrate modes, so vibrate counts as silent here; only normal mode (2)
                // returns false.
                val am: AudioManager = context.getSystemService("audio") as AudioManager
                val mode: Int = am.getRingerMode()
                LogHelper.logInfo("NotificationSettingHelper", "【isSilentMode】ringerMode:" + mode)
                return mode == 0 || mode == 1
            } catch (e: Throwable) {
                LogHelper.logError("NotificationSettingHelper", "isSilentMode error:" + e.message)
            }

        }
        return false
    }

    public fun openAutoStartSettings(context: Context?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, 5994104)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, 5994104) as Boolean
        } else {
            if (context != null) {
                try {
                    // The intent opens the system's main settings screen, and only if some
                    // activity resolves it. Failures are logged and the method returns false.
                    val intent = Intent("android.settings.SETTINGS")
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent)
                        return true
                    }
                } catch (e: Throwable) {
                    LogHelper.logError("NotificationSettingHelper", "openAutoStartSettings: Failed to start ACTION_SETTINGS activity: $e")
                }
            }

            return false
        }
    }

    public fun openSoundSettings(context: Context?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, 2358331)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, 2358331) as Boolean
        } else {
            if (context != null) {
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context,
                    // such as the application context.
                    val intent = Intent("android.settings.SOUND_SETTINGS")
                    // Only Exception is caught here, not Throwable.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    LogHelper.logError("NotificationSettingHelper", "【openSoundSettings】打开声音设置页面失败：" + e.message)
                }
            }

            return false
        }
    }

    public fun buildStatusParams(statusId: Int = -1): Map<String, Any> {
        if (PatchProxy.isSupport(arrayOf<Any?>(statusId), this, changeQuickRedirect, 9849584)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(statusId), this, changeQuickRedirect, 9849584) as Map<String, Any>
        } else {
            // LinkedHashMap keeps insertion order, so biz_acct_id comes first. status_id is added
            // only for statusId 0 or above: the default -1 leaves just the account id, while
            // buildStatusParams(2) also adds status_id = 2.
            val params: MutableMap<String, Any> = LinkedHashMap()
            val userManager: UserManager = UserManager.getInstance()
            params["biz_acct_id"] = userManager.getAccountId()
            if (statusId >= 0) {
                params["status_id"] = statusId
            }

            return params
        }
    }

    /**
     * True when the system lets the app post notifications, the first thing the optimization page
     * sets right.
     */
    public fun isOptimized(context: Context?): Boolean {
        // There is no PatchProxy check here, and a null context gives false.
        return isNotificationEnabled(context)
    }

    /**
     * True while anything is left to optimize: a silent ringer or notifications turned off.
     */
    public fun hasOptimizationItem(context: Context?): Boolean {
        // A null context still returns true, because isNotificationEnabled then gives false and
        // the count is 1.
        return getSettingStatus(context) > 0
    }

    public fun needsNotificationSetting(): Boolean {
        // Runs the same test as hasOptimizationItem, but takes no caller context; it uses the
        // application context from AppEnvironment2 instead.
        return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16008831)) PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16008831) as Boolean else getSettingStatus(AppEnvironment2.getApplication().getApplicationContext()) > 0
    }

    init {
        com.meituan.android.paladin.a.c(7806608739974675851L)
    }
}
