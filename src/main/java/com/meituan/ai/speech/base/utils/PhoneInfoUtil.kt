/*
 * Collects device, telephony, display, build and package details from an Android Context and
 * serializes some of them into one JSON string. Each property is computed on first read and then
 * cached. The telephony properties share one TelephonyManager. Most lookups catch any exception
 * and fall back to "none". toJson reads the properties, which triggers their computation, then
 * copies them into a PhoneInfoModel and passes it to Gson.
 */
package com.meituan.ai.speech.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.support.annotation.Keep
import android.telephony.TelephonyManager
import android.view.WindowManager
import com.google.gson.Gson

/**
 * The permission lint is silenced. A SecurityException from a guarded telephony call is caught by
 * that property's try block, which then keeps "none".
 */
@SuppressLint("MissingPermission")
@Keep
class PhoneInfoUtil(val context: Context) {
    /**
     * Fetched once and shared by phoneNumber, networkInfo, phoneType and simInfo.
     */
    private val manager: TelephonyManager by lazy {
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }
    val phoneNumber: String by lazy {
        var result = "none"
        try {
            result = manager.line1Number
        } catch (ignored: Exception) {
        }
        result
    }
    val networkInfo: String by lazy {
        var result = "none"
        try {
            result = "NetworkCountryIso=${manager.networkCountryIso}" +
                    "   NetworkOperator=${manager.networkOperator}" +
                    "  NetworkOperatorName=${manager.networkOperatorName}" +
                    "   NetworkType=${manager.networkType}"
        } catch (ignored: Exception) {
        }
        result
    }
    /**
     * Typed Any so that one property can hold either the "none" string fallback or the Int phone
     * type. toJson converts either one with toString.
     */
    val phoneType: Any by lazy {
        var result: Any = "none"
        try {
            result = manager.phoneType
        } catch (ignored: Exception) {
        }
        result
    }
    val simInfo: String by lazy {
        var result = "none"
        try {
            result = "SimCountryIso=${manager.simCountryIso}" +
                    "   SimOperator=${manager.simOperator}" +
                    "   SimOperatorName=${manager.simOperatorName}" +
                    "   SimSerialNumber=${manager.simSerialNumber}" +
                    "   SimState=${manager.simState}"
        } catch (ignored: Exception) {
        }
        result
    }
    /**
     * This lookup has no try block, so a failure propagates to the caller. toJson never reads this
     * property.
     */
    val appName by lazy {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        context.resources.getString(info.applicationInfo.labelRes)
    }

    /** Screen size in pixels as [width, height]. */
    val metrics: IntArray by lazy {
        // This local manager shadows the TelephonyManager field within this block.
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val point = Point()
        display.getSize(point)
        // For example, a 1080 by 1920 display gives [1080, 1920].
        intArrayOf(point.x, point.y)
    }
    val productInfo: String by lazy {
        var result = "none"
        try {
            result = "Brand=${Build.BRAND}" +
                    "   BOARD=${Build.BOARD}" +
                    "   MANUFACTURER=${Build.MANUFACTURER}" +
                    "   PRODUCT=${Build.PRODUCT}"
        } catch (ignored: Exception) {
        }
        result
    }
    val osInfo: String by lazy {
        var result = "none"
        try {
            result = "Model=${Build.MODEL}" +
                    "   Version=${Build.VERSION.RELEASE}"
        } catch (ignored: Exception) {
        }
        result
    }
    val apkVersionName: String by lazy {
        try {
            val packageName = context.packageName
            return@lazy context.packageManager
                    .getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return@lazy ""
        }

    }
    val apkVersionCode: Int by lazy {
        try {
            val packageName = context.packageName
            return@lazy context.packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // -1 marks a failed lookup, since it is never a real version code.
            return@lazy -1
        }

    }

    @Keep
    fun toJson(): String {
        val item = PhoneInfoModel()
        // The model stores the code as text, so 42 becomes "42".
        item.apkVersionCode = apkVersionCode.toString()
        item.metrics = metrics
        item.networkInfo = networkInfo
        item.osInfo = osInfo
        item.phoneNumber = phoneNumber
        item.phoneType = phoneType.toString()
        item.productInfo = productInfo
        item.simInfo = simInfo
        // Gson serializes using the declared PhoneInfoModel class. apkVersionName and appName are
        // not included.
        return Gson().toJson(item, PhoneInfoModel::class.java)
    }
}
