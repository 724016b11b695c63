/*
 * Top-level helpers shared across the app: a page mode chosen from saved local config or from the
 * screen's shape, shortcuts into the HoraiInitApp and ShopConfigManager singletons for DAOs,
 * config, Gson and the URI scheme, intent launching, channel and app-id lookup from manifest
 * metadata, background remote logging and saving a QR code image. currentPageMode and
 * appChannelName are file-level state. initPageMode has to run before the page-mode readers give a
 * chosen mode. getChannel keeps retrying its lookups until it finds a non-empty channel, and then
 * it caches that value.
 */
package com.dianping.horai.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.widget.Toast

import com.dianping.codelog.NovaCodeLog
import com.dianping.horai.activity.SubSettingActivity
import com.dianping.horai.common.R
import com.dianping.horai.constants.CommonConstants
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.SingleBackService
import com.dianping.horai.manager.config.IGlobalConfig
import com.dianping.horai.manager.config.LocalConfigManager
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.BroadcastInfoDao
import com.dianping.horai.model.CustomVoiceInfoDao
import com.dianping.horai.model.DaoSession
import com.dianping.horai.model.PromotionInfoDao
import com.dianping.horai.model.QueueInfoDao
import com.dianping.horai.model.TableTypeInfoDao
import com.dianping.util.Log
import com.dianping.znct.holy.printer.core.PrinterManager
import com.google.gson.Gson
import com.meituan.android.walle.f as ChannelReader

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Read by isBigScreen, isNormal180Screen and getPageModeText. It holds 0 until initPageMode or
 * setCurrentPageMode assigns it.
 */
private var currentPageMode: Int = 0
/**
 * Cache for getChannel. While it is empty, every call repeats the whole lookup.
 */
private var appChannelName = ""

fun getCurrentPageMode(): Int {
    return currentPageMode
}

fun setCurrentPageMode(pageMode: Int) {
    currentPageMode = pageMode
}

/**
 * A saved value that is one of the four recognized modes wins. Otherwise the mode is picked from
 * the aspect ratio and saved, so the next launch takes the first branch. For 1920x1080, 1920 >
 * 1.4*1080 = 1512 gives TABLET_MODE. For 1080x1920 it gives MOBILE_MODE. The 180 variants are
 * never picked automatically, only restored from config.
 */
fun initPageMode(context: Context) {
    LocalConfigManager.loadLocalConfig(context)
    val confMode = LocalConfigManager.screenConfig
    if (confMode == CommonConstants.MOBILE_MODE || confMode == CommonConstants.TABLET_MODE
            || confMode == CommonConstants.MOBILE_MODE_180 || confMode == CommonConstants.TABLET_MODE_180) {
        currentPageMode = confMode
    } else {
        val dm = app().resources.displayMetrics
        //大屏模式
        currentPageMode = if (dm.widthPixels > 1.4 * dm.heightPixels) {
            LocalConfigManager.screenConfig = CommonConstants.TABLET_MODE
            CommonConstants.TABLET_MODE
        } else {
            LocalConfigManager.screenConfig = CommonConstants.MOBILE_MODE
            CommonConstants.MOBILE_MODE
        }
        LocalConfigManager.saveLocalConfig(context)
    }
}

/**
 * Both tablet variants count as big. MOBILE_MODE_180 does not.
 */
fun isBigScreen(): Boolean {
    return currentPageMode == CommonConstants.TABLET_MODE
            || currentPageMode == CommonConstants.TABLET_MODE_180
}

fun isNormal180Screen(): Boolean {
    return currentPageMode == CommonConstants.MOBILE_MODE_180
}

/**
 * The 180 variants get the same label as their base mode.
 */
fun getPageModeText(): CharSequence {
    val currentPageMode = if (isBigScreen()) {
        app().resources.getText(R.string.tablet_mode)
    } else {
        app().resources.getText(R.string.mobile_mode)
    }
    return currentPageMode
}

fun getCallNumModeText(): CharSequence {
    val takeNoPattern = ShopConfigManager.getInstance().getInfoDetail().takeNoPattern
    return if (takeNoPattern == CommonConstants.CALLNUM_QUICK_MODE) {
        "快速取号模式"
    } else {
        "标准模式"
    }
}

/**
 * The first row with Status 1 wins. With no such row, custom voice package ids -1 and -2 map to
 * fixed labels, and any other id gives the default label.
 */
fun getCustomAudioText(): CharSequence {
    val audio = customVoiceInfoDao().queryBuilder()
            .where(CustomVoiceInfoDao.Properties.Status.eq(1))
            .list()
    if (audio != null && audio.size > 0) {
        return audio[0].name
    } else {
        return if (ShopConfigManager.getInstance().getCustomVoicePackageId() == -1L) {
            "粤语"
        } else if (ShopConfigManager.getInstance().getCustomVoicePackageId() == -2L) {
            "四川话"
        } else {
            "普通话"
        }
    }
}


fun myGson(): Gson {
    return HoraiInitApp.getGson()
}

fun app(): Application {
    return HoraiInitApp.getApplication() as Application
}


/**
 * TextUtils.isEmpty treats null as empty, so past this check scheme is non-null. The scheme is
 * appended to the app-wide getUriScheme() prefix.
 */
fun Context.startActivity(scheme: String?) {
    if (!TextUtils.isEmpty(scheme)) {
        val uri = Uri.parse(getUriScheme() + scheme!!)
        val it = Intent(Intent.ACTION_VIEW, uri)
        startActivity(it)
    }
}

/**
 * The caller's intent is changed in place: its action and data are overwritten before it is
 * started.
 */
fun Context.startActivity(intent: Intent?, scheme: String?) {
    if (!TextUtils.isEmpty(scheme)) {
        val uri = Uri.parse(getUriScheme() + scheme!!)
        intent?.action = Intent.ACTION_VIEW
        intent?.data = uri
        startActivity(intent)
    }
}

fun Context.startSubSettingActivity(targetFragment: Class<out Fragment>) {
    SubSettingActivity.startSubSettingActivity(this, targetFragment)
}


fun getScreenConfig(): IGlobalConfig {
    return HoraiInitApp.getInstance().globalConfig
}

fun initScreenConfig() {
    HoraiInitApp.getInstance().initScreenConfig(app())
}

fun updateStatisticsEnv() {
    HoraiInitApp.getInstance().updateStatisticsEnv()
}

fun getSnowFlakeSequence(): SnowFlakeSequence {
    return HoraiInitApp.getInstance().snowFlakeSequence
}

/**
 * Every DAO accessor below goes through this session, so HoraiInitApp must be initialized before
 * any of them is called.
 */
fun getSession(): DaoSession {
    return HoraiInitApp.getInstance().daoSession
}

fun getShopId(): Int {
    return ShopConfigManager.getInstance().getShopId()
}

fun queueInfoDao(): QueueInfoDao {
    return getSession().queueInfoDao
}

fun tableTypeInfoDao(): TableTypeInfoDao {
    return getSession().tableTypeInfoDao
}

fun broadcastInfoDao(): BroadcastInfoDao {
    return getSession().broadcastInfoDao
}

fun customVoiceInfoDao(): CustomVoiceInfoDao {
    return getSession().customVoiceInfoDao
}

fun promotionInfoDao(): PromotionInfoDao {
    return getSession().promotionInfoDao
}


/**
 * Rounds to nearest by adding 0.5 before truncation. For example, 10dp at density 2.75 gives 27.5
 * + 0.5 = 28px.
 */
fun Context.dip2px(dpValue: Float): Int {
    val scale = resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

fun isPos(): Boolean {
    return PrinterManager.isPos()
}

/**
 * Lookup order is the cached value, then ChannelReader.a, then the "CHANNEL" metadata, then the
 * "HORAI_CHANNEL" metadata. A later source is tried only if every earlier one gave an empty
 * string. A missing package is swallowed and leaves the value empty.
 */
fun getChannel(context: Context): String {
    if (TextUtils.isEmpty(appChannelName)) {
        appChannelName = ChannelReader.a(context) ?: ""
        if (TextUtils.isEmpty(appChannelName)) {
            try {
                val appInfo = context.packageManager
                        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                appChannelName = appInfo.metaData.getString("CHANNEL", "")

            } catch (e: PackageManager.NameNotFoundException) {
            }

        }
    }
    if (TextUtils.isEmpty(appChannelName)) {
        try {
            val appInfo = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            appChannelName = appInfo.metaData.getString("HORAI_CHANNEL", "")

        } catch (e: PackageManager.NameNotFoundException) {
        }
    }
    return appChannelName
}

/**
 * Returns 99 both when the APP_ID key is absent and when the package lookup fails.
 */
fun getAppId(context: Context): Int {
    try {
        val appInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return appInfo.metaData.getInt("APP_ID", 99)

    } catch (e: PackageManager.NameNotFoundException) {
        return 99
    }
}

/**
 * Returns a ConnectivityManager network type constant, or -1 when there is no active network or it
 * is not available.
 */
fun getNetwork(): Int {
    val connectivityManager = app().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.activeNetworkInfo
    return if (networkInfo != null && networkInfo.isAvailable) {
        networkInfo.type
    } else -1
}

fun getUriScheme(): String {
    return HoraiInitApp.getInstance().uriScheme
}

/**
 * Counts as debug if Log.LEVEL has been lowered below Int.MAX_VALUE or the manifest flag IS_DEBUG
 * is true. Any throwable during the metadata read yields false.
 */
fun isDebug(): Boolean {
    return Log.LEVEL < Int.MAX_VALUE
            || try {
        app().packageManager?.getApplicationInfo(app().packageName,
                PackageManager.GET_META_DATA)?.metaData?.getBoolean("IS_DEBUG", false) ?: false
    } catch (ex: Throwable) {
        false
    }
}

/**
 * Zero-pads single digits: 5 becomes "05" and 12 stays "12".
 */
fun formatInt(num: Int): String {
    return if (num < 10) "0${num}" else "$num"
}

/**
 * Captures the full printed trace, including causes, as one string.
 */
fun stackTraceToString(e: Throwable): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    e.printStackTrace(pw)
    return sw.toString()
}

/**
 * Logs with an empty subTag.
 */
fun sendNovaCodeLog(clazz: Any, msg: String?) {
    sendNovaCodeLog(clazz, "", msg)
}

fun sendNovaCodeLog(clazz: Any, subTag: String?, e: Exception) {
    sendNovaCodeLog(clazz, subTag, stackTraceToString(e))
}

/**
 * The work is posted to SingleBackService, so the caller never waits on the shop id or channel
 * reads. The message is prefixed with shop id and channel. If clazz is not a Class, the cast
 * throws inside the try, and the log entry is silently dropped.
 */
fun sendNovaCodeLog(clazz: Any, subTag: String?, msg: String?) {
    SingleBackService.getInstance().handleEvent(Runnable {
        try {
            val logString = "\nshopid:${getShopId()}" +
                    "\nchannel:${getChannel(app())}" +
                    "\nlog:$msg"
            NovaCodeLog.e(clazz as Class<*>, subTag, logString)
        } catch (ex: Throwable) {
            // ignore
        }
    })
}

/**
 * Same path as sendNovaCodeLog, but written at info level.
 */
fun sendNovaCodeLogI(clazz: Any, subTag: String?, msg: String?) {
    SingleBackService.getInstance().handleEvent(Runnable {
        try {
            val logString = "\nshopid:${getShopId()}" +
                    "\nchannel:${getChannel(app())}" +
                    "\nlog:$msg"
            NovaCodeLog.i(clazz as Class<*>, subTag, logString)
        } catch (ex: Throwable) {
            // ignore
        }
    })
}

/**
 * An empty URL fails at once on the calling thread. Otherwise a new thread loads the bitmap and
 * writes it as JPEG at quality 100 to a fixed file name in the "images" directory, so each save
 * overwrites the last one. Gallery insertion, the media-scan broadcast and toasts are posted
 * through handler, whose looper thread must be able to show Toasts.
 */
fun saveQrcode(activity: Activity, picUrl: String, handler: Handler) {
    if (TextUtils.isEmpty(picUrl)) {
        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
        return
    }
    Thread(Runnable {
        //save file
        try {
            val bitmap = ImageLoadUtils.getImageUriBitmap(activity, picUrl)
            // A bitmap with zero bytes is treated the same as a failed load.
            if (bitmap == null || bitmap.byteCount == 0) {
                sendNovaCodeLog(activity.javaClass, "save bitmap null", "picUrl:$picUrl")
                handler.post {
                    // Skips the toast if the activity is already finishing by the time the post
                    // runs.
                    if (!activity.isFinishing) {
                        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
                    }
                }
                return@Runnable
            }
            val file = File(FileUtils.getFilePath("images"), "扫码排队二维码.jpg");
            var outStream = FileOutputStream(file);
            // The finally block closes the stream even if compress throws. That exception then
            // reaches the outer catch, which logs it and posts the failure toast.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } finally {
                outStream.close();
            }
            handler.post {
                // This block runs later on the handler's thread, outside the outer try, so it
                // needs its own catch.
                try {
                    if (!activity.isFinishing) {
                        MediaStore.Images.Media.insertImage(activity.contentResolver, file.absolutePath, file.getName(), null);
                        //通知相册更新
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                        val uri = Uri.fromFile(file);

                        intent.data = uri;

                        activity.sendBroadcast(intent);

                        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace();
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            sendNovaCodeLog(activity.javaClass, "save bitmap error", "picUrl:$picUrl" + "\r\n" + e.message)
            e.printStackTrace()
            handler.post {
                if (!activity.isFinishing) {
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }).start()
}

/**
 * Makes a per-shop key. With shop id 123, "key" becomes "key_123".
 */
fun getShopIdSuffix(key: String): String {
    return key + "_" + getShopId()
}

fun getSerialNumber(): String {
    return Build.SERIAL
}
