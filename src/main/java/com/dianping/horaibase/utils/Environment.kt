/*
 * Resolves app and device identity strings and caches each in a file-level variable, computed on
 * first use and reused once non-empty: the manifest channel, an MApi user agent built from
 * versionName, appChannel and the device model, and an IMEI. The IMEI is also kept in a cache file
 * keyed by a device description, so it survives restarts until that description changes. Debug
 * flags come from the log level, MerchantEnv and a preference.
 */
package com.dianping.horaibase.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.dianping.horai.constants.SharedPreferencesConstants
import com.dianping.horai.utils.app
import com.dianping.horaibase.permission.PermissionCheckHelper
import com.dianping.util.Log
import com.dianping.znct.holy.printer.core.utils.PreferencesUtils
import com.sankuai.merchant.enviroment.MerchantEnv

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.Charset

/**
 * An empty value means not yet resolved, so each getter below retries while it stays empty.
 */
private var appChannel: String = ""
private var mapiUserAgent: String = ""
private var imei: String = ""

private var packageInfo: PackageInfo? = null

fun versionName(): String = "1.8.3"

fun pkgInfo(): PackageInfo? {
    if (null == packageInfo) {
        packageInfo = app().packageManager?.getPackageInfo(app().packageName, 0)
    }
    return packageInfo
}

/**
 * True for any Log.LEVEL below Int.MAX_VALUE.
 */
fun isEnvDebug(): Boolean = if (Log.LEVEL >= Int.MAX_VALUE) false else true

/**
 * The channel is cached only when the HORAI_CHANNEL meta-data exists, so without it every call
 * repeats the lookup and returns an empty string.
 */
fun Context.appChannel(): String {

    var channel: String? = null
    if (TextUtils.isEmpty(appChannel)) {

        val appinfo = this.packageManager?.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA)

        if (appinfo?.metaData != null) {
            channel = appinfo.metaData.getString("HORAI_CHANNEL")
        }

        if (channel != null) {
            appChannel = channel
        }
    }
    return appChannel
}


/**
 * Built once, e.g. "MApi 1.1 (com.dianping.horai 1.8.3 <channel> Model_X; Android <release>)", so
 * a channel missing at the first call stays missing for the rest of the process.
 */
fun mapiUserAgent(): String {
    if (TextUtils.isEmpty(mapiUserAgent)) {

        val versionTag = versionName()
        val sb = StringBuilder("MApi 1.1 (")

        try {
            // The result is unused; only whether this call throws decides between the real version
            // and the 1.0.0 fallback.
            app()?.packageManager?.getPackageInfo(app()?.packageName, 0)
            sb.append("com.dianping.horai")

            val versionName = versionTag
            if (null != versionName) {
                sb.append(" ").append(getVersionNum(versionName))
            }
        } catch (e: Exception) {
            sb.append("com.dianping.").append("horai").append(" 1.0.0")
        }

        try {
            val channel = app().appChannel()
            if (null != channel) {
                sb.append(" ").append(channel)
            } else {
                sb.append(" null")
            }
            // For example a model "Tab 8 (Pro)" is appended as "Tab_8_Pro".
            sb.append(" ").append(escapeSource(Build.MODEL))
            mapiUserAgent = sb.append("; Android ").append(Build.VERSION.RELEASE).append(")").toString()
        } catch (e: Exception) {
            mapiUserAgent = "MApi 1.1 (com.dianping." + "horai" + " 1.0.0 null null; Android " + Build.VERSION.RELEASE + ")"
        }

    }
    return mapiUserAgent
}

//截取版本号开头由数字和点组成的部分
private fun getVersionNum(version: String): String {
    // A dot is kept only after at least one character and before a digit, so "2.10.1beta" gives
    // "2.10.1", "3." gives "3" and ".5" gives an empty string.
    var l = 0
    while (l < version.length) {
        val c = version[l]
        if ('0' <= c && '9' >= c)
            l++
        else if (c == '.' && 0 != l && l < version.length - 1) {

            val o = version[l + 1]
            if ('0' <= o && '9' >= o)
                l++
            else
                break
        } else break
    }

    return version.substring(0, l)
}

//只保留字母、数字和 . _ - /，空格替换为下划线
private fun escapeSource(source: String): String {
    val ret = StringBuilder()
    for (c in source.toCharArray()) {
        if ('a' <= c && 'z' >= c)
            ret.append(c)
        else if ('A' <= c && 'Z' >= c)
            ret.append(c)
        else if ('0' <= c && '9' >= c)
            ret.append(c)
        else if (c == '.' || c == '_' || c == '-' || c == '/')
            ret.append(c)
        else if (c == ' ')
            ret.append('_')
    }

    return ret.toString()
}

/**
 * The fallback at the end makes the value non-empty, so this body runs once per process.
 */
fun imei(): String {
    if (TextUtils.isEmpty(imei)) {
        //生成deviceinfo
        var deviceInfo = Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + Build.BRAND
        //限制长度
        val stupid = 64
        if (deviceInfo.length > stupid) {
            deviceInfo = deviceInfo.substring(0, stupid)
        }
        // A newline would break the cache file's line format, so any are replaced with spaces.
        deviceInfo = deviceInfo.indexOf('\n').let {
            if (it >= 0)
                deviceInfo.replace('\n', ' ')
            else deviceInfo
        }
        //缓存文件格式：设备信息\nimei\n
        var cacheDeviceInfo: String? = null
        var cacheImei: String? = null
        try {
            val imeiFile = File(app().cacheDir, "cached_imei")
            FileInputStream(imeiFile).use { inputStream ->
                val cache = ByteArray(1024)
                inputStream.read(cache)
                val cacheString = String(cache, Charset.forName("UTF-8"))
                val firstLine = cacheString.indexOf('\n')
                // A missing file or one without a newline leaves cacheDeviceInfo null, so the
                // description counts as changed.
                cacheDeviceInfo = cacheString.substring(0, firstLine)
                try {
                    val secondLine = cacheString.indexOf('\n', firstLine + 1)
                    cacheImei = cacheString.substring(firstLine + 1, secondLine)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val deviceInfoChanged = deviceInfo != cacheDeviceInfo
        //设备信息有变化，不去读缓存的imei
        imei = if (deviceInfoChanged) "" else cacheImei ?: ""
        if (TextUtils.isEmpty(imei)) {
            //从TelephonyManager读取imei
            try {
                // Without READ_PHONE_STATE imei stays empty and the cache file is deleted below.
                if (PermissionCheckHelper.isPermissionGranted(app(), "android.permission.READ_PHONE_STATE")) {
                    val tm = app().getSystemService("phone") as TelephonyManager
                    imei = tm.deviceId
                }

                if (!TextUtils.isEmpty(imei)) {
                    // Values shorter than 8 characters or made of one repeated character, such as
                    // "11111111", are discarded.
                    if (imei.length >= 8) {
                        var isIllegalImei = true
                        val firstChar = imei[0]
                        val length = imei.length
                        for (i in 0 until length) {
                            if (firstChar != imei[i]) {
                                isIllegalImei = false
                                break
                            }
                        }
                        if (isIllegalImei)
                            imei = ""
                    } else {
                        imei = ""
                    }
                }
            } catch (e: Exception) {

            }

            // Only an accepted value is written back, in the format parsed above; otherwise a
            // stale cache file is removed.
            if (!TextUtils.isEmpty(imei)) {
                try {
                    val imeiFile = File(app().cacheDir, "cached_imei")
                    val outputStream = FileOutputStream(imeiFile)
                    val str = deviceInfo + "\n" + imei + "\n"
                    try {
                        outputStream.write(str.toByteArray(Charset.forName("UTF-8")))
                    } finally {
                        outputStream.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                File(app().cacheDir, "cached_imei").delete()
            }
        }

        if (TextUtils.isEmpty(imei)) {
            imei = "00000000000000"
        }
    }
    return imei
}

fun isDebug(): Boolean = MerchantEnv.isDebug()

/**
 * True only when isDebug() is true and SP_IS_H5_DEBUG is 0, which is also its default; any other
 * stored value turns it off.
 */
fun isH5Debug(): Boolean {
    return if (isDebug()) PreferencesUtils.getInt(app(), SharedPreferencesConstants.SP_IS_H5_DEBUG, 0) == 0 else false
}
