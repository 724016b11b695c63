package com.dianping.horai.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.widget.Toast
import com.dianping.horai.getUUID
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.model.BroadcastInfoDao
import com.dianping.horai.model.CustomVoiceInfoDao
import com.dianping.horai.model.QueueInfoDao
import com.google.gson.Gson
import java.lang.ref.WeakReference

/**
 * One entry for the queue screens to the app's context, screen mode, DAOs, page links, keys and
 * logs; it hands each call on to CommonUtils and HoraiInitApp. Page names such as "editvoice" are
 * opened under the app's URI scheme; a link that already has a scheme opens as it is.
 */
object DeviceUtils {

    private var resumed: WeakReference<Activity>? = null

    init {
        app().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumed = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (resumed?.get() === activity) resumed = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    // ---- application and context

    @JvmStatic fun getApplication(): Application = app()
    @JvmStatic fun getAppContext(): Context = app().applicationContext
    @JvmStatic fun getContext(): Context = getAppContext()
    @JvmStatic fun appContext(): Context = getAppContext()
    @JvmStatic fun e(): Context = getAppContext()
    /** The context the printer settings are read with. */
    @JvmStatic fun getDeviceType(): Context = getAppContext()

    /** The activity last resumed, or the application while none is. */
    @JvmStatic fun currentActivity(): Context = resumed?.get() ?: getAppContext()

    private fun contextOf(owner: Any?): Context? = when (owner) {
        is Context -> owner
        is Fragment -> owner.activity
        else -> null
    }

    // ---- screen

    @get:JvmName("isPadValue")
    @JvmStatic
    val isPad: Boolean get() = isBigScreen()
    @JvmStatic fun isPad(): Boolean = isBigScreen()
    @JvmStatic fun isTablet(): Boolean = isBigScreen()
    @JvmStatic fun isHD(): Boolean = isBigScreen()
    @JvmStatic fun isHdDevice(): Boolean = isBigScreen()
    @JvmStatic fun isPadLayout(): Boolean = isBigScreen()
    @JvmStatic fun getOrientation(): Int = getCurrentPageMode()
    @JvmStatic fun deviceType(): Int = getCurrentPageMode()
    @JvmStatic fun currentPageMode(): Int = getCurrentPageMode()
    @JvmStatic fun isSmartPos(): Boolean = isPos()
    @JvmStatic fun q(): Boolean = isPos()
    /** POS devices have no gallery to save images to. */
    @JvmStatic fun isSaveImageDisabled(): Boolean = isPos()

    @JvmStatic fun useCenterActionBar(): Boolean = !HoraiInitApp.getInstance().forceCusActionbar()
    @JvmStatic fun supportsCenterActionBar(): Boolean = useCenterActionBar()
    @JvmStatic fun shouldUseCenterActionBar(): Boolean = useCenterActionBar()
    @JvmStatic fun isCenterTitleStyle(): Boolean = useCenterActionBar()
    @JvmStatic fun isOperatorActionBarEnabled(): Boolean = useCenterActionBar()

    @JvmStatic fun dpToPx(context: Context, dp: Float): Int = context.dip2px(dp)
    @JvmStatic fun dip2px(context: Context, dp: Float): Int = context.dip2px(dp)
    @JvmStatic fun convertSize(context: Context?, dp: Number): Int = (context ?: getAppContext()).dip2px(dp.toFloat())

    // ---- shop, account, device

    @JvmStatic fun getShopId(): Int = com.dianping.horai.utils.getShopId()
    @JvmStatic fun getCurrentPoiId(): Int = com.dianping.horai.utils.getShopId()
    @JvmStatic fun getAccountId(): Int = HoraiInitApp.getInstance().userAccountId
    @JvmStatic fun getDeviceId(): String = getUUID()
    /** Who is upgrading the database, for the migration's log lines. */
    @JvmStatic fun getMigrationInfo(): String = "shopId=${getShopId()} uuid=${getDeviceId()}"
    @JvmStatic fun getChannel(context: Context?): String = com.dianping.horai.utils.getChannel(context ?: getAppContext())
    @JvmStatic fun channelName(context: Context?): String = com.dianping.horai.utils.getChannel(context ?: getAppContext())
    @JvmStatic fun getVoiceInfo(): CharSequence = getCustomAudioText()

    /** Keys of values kept per shop. */
    @JvmStatic fun prefKey(key: String): String = getShopIdSuffix(key)
    @JvmStatic fun sharedKey(key: String): String = getShopIdSuffix(key)
    @JvmStatic fun buildKey(key: String): String = getShopIdSuffix(key)

    /**
     * Settles the guide state that the main page reads from the "guide_step" key: a finished guide
     * goes back to the default step, which the main page takes as no guide pending; a step in
     * progress is kept, so the guide resumes there.
     */
    @JvmStatic fun updateGuideState() {
        val context = getAppContext()
        val key = prefKey("guide_step")
        val step = PreferencesUtils.getInt(context, key, com.dianping.horai.constants.AppConstants.CallNumType.defaultStep)
        if (step == com.dianping.horai.constants.AppConstants.CallNumType.guideStepDone()) {
            PreferencesUtils.putInt(context, key, com.dianping.horai.constants.AppConstants.CallNumType.defaultStep)
        }
    }

    @JvmStatic fun getGson(): Gson = myGson()
    @JvmStatic fun gson(): Gson = myGson()

    // ---- database

    @JvmStatic fun getBroadcastInfoDao(): BroadcastInfoDao = broadcastInfoDao()
    @JvmStatic fun broadcastInfoDao(): BroadcastInfoDao = com.dianping.horai.utils.broadcastInfoDao()
    @JvmStatic fun n(): BroadcastInfoDao = broadcastInfoDao()
    @JvmStatic fun getCustomVoiceDao(): CustomVoiceInfoDao = customVoiceInfoDao()
    @JvmStatic fun getCustomVoiceInfoDao(): CustomVoiceInfoDao = customVoiceInfoDao()
    @JvmStatic fun customVoiceInfoDao(): CustomVoiceInfoDao = com.dianping.horai.utils.customVoiceInfoDao()
    @JvmStatic fun queueInfoDao(): QueueInfoDao = com.dianping.horai.utils.queueInfoDao()
    @JvmStatic fun getDao(): QueueInfoDao = queueInfoDao()

    // ---- links

    /** The page names of the queue's screens on this device, from its screen config. */
    @JvmStatic val urlConfig: UrlConfig get() = UrlConfig

    object UrlConfig {
        /** The queue's home page. */
        val homeScheme: String get() = getScreenConfig().QueueSchema()
        val settingScheme: String get() = getScreenConfig().QueueSettingSchema()
        val guideScheme: String get() = getScreenConfig().guideSchema()
    }

    @JvmStatic fun getScheme(): String = getUriScheme()
    @JvmStatic fun getSchemeBase(): String = getUriScheme()
    @JvmStatic fun getSchemePrefix(): String = getUriScheme()
    @JvmStatic fun schemePrefix(): String = getUriScheme()
    @JvmStatic fun getServerUrl(): String = getUriScheme()

    private fun uriOf(page: String): Uri = Uri.parse(if (page.contains("://")) page else getUriScheme() + page)

    @JvmStatic
    fun openPageWithIntent(owner: Any?, intent: Intent?, page: String?) {
        val context = contextOf(owner) ?: return
        if (TextUtils.isEmpty(page)) return
        val it = intent ?: Intent()
        it.action = Intent.ACTION_VIEW
        it.data = uriOf(page!!)
        if (context !is Activity) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(it)
    }

    @JvmStatic fun openPage(owner: Any?, page: String?) = openPageWithIntent(owner, null, page)
    @JvmStatic fun openPage(owner: Any?, intent: Intent?, page: String?) = openPageWithIntent(owner, intent, page)
    @JvmStatic fun openIntent(owner: Any?, intent: Intent?, page: String?) = openPageWithIntent(owner, intent, page)
    @JvmStatic fun openUrlWithIntent(owner: Any?, intent: Intent?, url: String?) = openPageWithIntent(owner, intent, url)
    @JvmStatic fun startPage(owner: Any?, page: String?) = openPage(owner, page)
    @JvmStatic fun openScheme(owner: Any?, page: String?) = openPage(owner, page)
    @JvmStatic fun openSearch(owner: Any?, page: String?) = openPage(owner, page)
    @JvmStatic fun startSearch(owner: Any?, page: String?) = openPage(owner, page)
    @JvmStatic fun openPrinterSettings(owner: Any?, page: String?) = openPage(owner, page)

    /** Web links open in the host's web page; other links as pages of the app. */
    @JvmStatic
    fun openUrl(owner: Any?, url: String?) {
        val context = contextOf(owner) ?: return
        if (TextUtils.isEmpty(url)) return
        if (context is Activity && (url!!.startsWith("http://") || url.startsWith("https://"))) {
            HoraiInitApp.getInstance().openWebActivity(context, url)
        } else {
            openPage(context, url)
        }
    }

    /** Shows a settings fragment in the sub-setting screen. */
    @JvmStatic
    fun openPage(owner: Any?, fragment: Class<out Fragment>) {
        contextOf(owner)?.startSubSettingActivity(fragment)
    }

    @JvmStatic fun openFragment(owner: Any?, fragment: Class<out Fragment>) = openPage(owner, fragment)
    @JvmStatic fun startFragment(owner: Any?, fragment: Class<out Fragment>) = openPage(owner, fragment)
    @JvmStatic fun startActivity(owner: Any?, fragment: Class<out Fragment>) = openPage(owner, fragment)

    // ---- messages and logs

    @JvmStatic
    fun showErrorMessage(context: Context, message: Any?, handler: Handler) {
        val text = message?.toString()
        if (TextUtils.isEmpty(text)) return
        handler.post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic fun getExceptionMessage(e: Throwable): String = stackTraceToString(e)

    @JvmStatic @JvmOverloads
    fun log(clazz: Class<*>, subTag: String?, msg: String? = null) =
            if (msg == null) sendNovaCodeLogI(clazz, "", subTag) else sendNovaCodeLogI(clazz, subTag, msg)

    @JvmStatic @JvmOverloads
    fun logError(clazz: Class<*>, subTag: String?, msg: String? = null) =
            if (msg == null) sendNovaCodeLog(clazz, "", subTag) else sendNovaCodeLog(clazz, subTag, msg)

    @JvmStatic fun logDebug(clazz: Class<*>, subTag: String?, msg: String?) = sendNovaCodeLogI(clazz, subTag, msg)
    @JvmStatic fun logEvent(clazz: Class<*>, subTag: String?, msg: String?) = sendNovaCodeLogI(clazz, subTag, msg)
    @JvmStatic fun logWithTag(clazz: Class<*>, subTag: String?, msg: String?) = sendNovaCodeLogI(clazz, subTag, msg)
    @JvmStatic fun logReport(clazz: Class<*>, subTag: String?, msg: String?) = sendNovaCodeLog(clazz, subTag, msg)
}
