/*
 * Supplies app-wide environment values: a version string, cached package info, a request user
 * agent, a device identifier, and debug, shop, token and UUID lookups. The user agent and
 * identifier are built on first use and kept in the private file-level variables, so later calls
 * return the stored string until it is empty again. The identifier is also persisted in the app
 * cache directory next to a device fingerprint, so it is reused only while that fingerprint stays
 * the same.
 */
package com.dianping.horai

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.dianping.horai.utils.app
import com.dianping.horai.utils.getChannel
import com.dianping.titans.js.jshandler.BaseJsHandler
import com.dianping.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.enviroment.MerchantEnv
import com.sankuai.merchant.platform.base.util.Util
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.Charset

private var appChannel = ""

private var mapiUserAgent = ""

private var imei = ""

fun versionName(): String? {
    return "3.0.0"
}

private var packageInfo: PackageInfo? = null
@Suppress("MemberVisibilityCanBePrivate")
@Throws(PackageManager.NameNotFoundException::class)
fun pkgInfo(): PackageInfo? {
    // Cached lazily; if the package manager is null, the cache stays null and the lookup is
    // retried on the next call.
    if (packageInfo == null) {
        packageInfo = app().packageManager?.getPackageInfo(app().packageName, 0)
    }
    return packageInfo
}

/**
 * 判断log的开关：Log.LEVEL 低于 Integer.MAX_VALUE 时为 true
 */
fun isEnvDebug(): Boolean = Log.LEVEL < Integer.MAX_VALUE

/**
 * User Agent
 */
fun mapiUserAgent(): String {
    // Built once; for example "3.0.0" yields "MApi 1.1 (com.dianping.horai 3.0.0 <channel>
    // <model>; Android <release>)".
    if (TextUtils.isEmpty(mapiUserAgent)) {
        val builder = StringBuilder("MApi 1.1 (")

        try {
            builder.append("com.dianping.horai")
            versionName()?.let {
                builder.append(" ").append(getVersionNum(it))
            }
        } catch (ex: Exception) {
            builder.append("com.dianping.")
                    .append("horai")
                    .append(" 1.0.0")
        }

        try {
            val channel = getChannel(app())
            if (channel != null) {
                builder.append(" ").append(channel)
            } else {
                builder.append(" null")
            }

            builder.append(" ").append(escapeSource(Build.MODEL))
                    .append("; Android ").append(Build.VERSION.RELEASE)
                    .append(")")

            mapiUserAgent = builder.toString()
        } catch (ex: Exception) {
            // Any failure while adding the channel or model replaces the whole string with this
            // fixed form, discarding the partly built version.
            mapiUserAgent = "MApi 1.1 (com.dianping.horai 1.0.0 null null; Android " + Build.VERSION.RELEASE + ")"
        }
    }
    return mapiUserAgent
}

/**
 * Keeps the leading run of digits and of dots that sit between two digits: "3.0.0-beta" gives
 * "3.0.0", "3..1" gives "3", and a leading dot gives "".
 */
private fun getVersionNum(v: String): String {
    var i = 0
    while (i < v.length) {
        if (v[i] in '0'..'9') {
            i++
            continue
        }
        if (v[i] == '.' && i != 0 && i < v.length - 1 && v[i + 1] in '0'..'9') {
            i++
        } else {
            break
        }
    }
    return v.substring(0, i)
}

/**
 * Keeps letters, digits and . _ - /, turns spaces into underscores and drops everything else, so
 * "Pixel 4 (XL)" becomes "Pixel_4_XL".
 */
private fun escapeSource(src: String): String {
    val builder = StringBuilder()
    for (c in src.toCharArray()) {
        if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' ||
                c == '.' || c == '_' || c == '-' || c == '/') {
            builder.append(c)
        } else if (c == ' ') {
            builder.append('_')
        }
    }
    return builder.toString()
}

/**
 * 设备 IMEI，按设备信息缓存在 cached_imei 文件中
 */
fun imei(): String {
    if (TextUtils.isEmpty(imei)) {
        // Fingerprint used as the cache key; it is capped at 64 characters, and newlines are
        // replaced because the cache file separates its two fields with '\n'.
        var deviceInfo = Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + Build.BRAND
        if (deviceInfo.length > 64) {
            deviceInfo = deviceInfo.substring(0, 64)
        }

        if (deviceInfo.indexOf('\n') >= 0) {
            deviceInfo = deviceInfo.replace('\n', ' ')
        }

        var lastDeviceInfo: String? = null
        var lastImei: String? = null
        try {
            val cache = File(app().getCacheDir(), "cached_imei")
            val buf = ByteArray(1024)
            try {
                // Reads at most 1024 bytes; with no newline in the data, substring(0, -1) throws
                // and the catch leaves lastDeviceInfo null, so the cache is ignored.
                FileInputStream(cache).use { fis -> fis.read(buf) }
                val info = String(buf, Charset.forName("UTF-8"))
                var pos = info.indexOf('\n')
                lastDeviceInfo = info.substring(0, pos)
                try {
                    var posNext = info.indexOf('\n', pos + 1)
                    lastImei = info.substring(pos + 1, posNext)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // A stored value is reused only when the fingerprint matches, so an OS upgrade or model
        // change forces a fresh read.
        if (deviceInfo == lastDeviceInfo) {
            imei = lastImei ?: ""
        } else {
            imei = ""
        }

        if (TextUtils.isEmpty(imei)) {
            try {
                if (BaseJsHandler.isPermissionGranted(app(), Manifest.permission.READ_PHONE_STATE)) {
                    imei = (app().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
                }
                if (!TextUtils.isEmpty(imei)) {
                    // Values shorter than 8 characters or made of one repeated character, such as
                    // "11111111", are treated as unusable.
                    if (imei.length<8) {
                        imei = ""
                    } else {
                        val s = imei[0]
                        var allSame = true
                        for (c in imei) {
                            if (s != c) {
                                allSame = false
                                break
                            }
                        }
                        if (allSame) {
                            imei = ""
                        }
                    }
                }
            } catch (ex: Exception) {
                // 无法读取设备号时保持为空
            }

            // Only a usable value is written back; otherwise the cache file is removed so a stale
            // entry cannot be matched later.
            if (!TextUtils.isEmpty(imei)) {
                try {
                    val cache = File(app().getCacheDir(), "cached_imei")
                    FileOutputStream(cache).use { fos -> fos.write(
                            (deviceInfo + "\n" + imei + "\n").toByteArray(Charset.forName("UTF-8"))
                    )
                    }
                } catch(ex : Exception) {
                    ex.printStackTrace()
                }
            } else {
                File(app().getCacheDir(), "cached_imei").delete()
            }
            if (TextUtils.isEmpty(imei)) {
                // The fallback is assigned after the cache decision, so it is never persisted, but
                // it stays in memory and stops further lookups in this process.
                imei = "00000000000000"
            }
        }
    }

    return imei
}


fun isDebug(): Boolean = MerchantEnv.isDebug()

/**
 * Read through on every access rather than cached.
 */
val shopId: String
    get() = Util.getPoiid()

val token: String
    get() = MerchantEnv.getUserService().token

fun getUUID(): String{
    return MerchantEnv.getUUID()
}
