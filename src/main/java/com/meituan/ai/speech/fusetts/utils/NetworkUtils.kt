/*
 * Turns the device's current connection into one integer code. getNetType checks
 * ACCESS_NETWORK_STATE first. On Android M and later it reads the NetworkCapabilities of the
 * active network, and on older releases it reads NetworkInfo. Both paths group cellular subtypes
 * into the same 2G, 3G, 4G and 5G codes. Nothing is cached, so each call queries the system
 * services again, and each step logs through TtsFuseLogger without a session.
 */
package com.meituan.ai.speech.fusetts.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build.VERSION_CODES
import android.os.Build
import android.support.annotation.RequiresApi
import android.telephony.TelephonyManager
import unnamed.PermissionChecker2
import unnamed.TtsFuseLogger

object NetworkUtils {

    /**
     * Resolves to "NetworkUtils" and tags every log line written here.
     */
    private val TAG = NetworkUtils::class.java.simpleName

    /**
     * 返回网络类型：
     *
     * -3：未取得ACCESS_NETWORK_STATE权限
     * -2：未取得READ_PHONE_STATE权限，无法获得高速网络标识
     * -1：未知
     * 0：未获取到网络能力
     * 1：Wi-Fi
     * 3：2G
     * 4：3G
     * 5：4G
     * 6：5G
     * 100：以太网
     */
    @NetStateInt
    fun getNetType(context: Context): Int {
        // Both lookup paths need ACCESS_NETWORK_STATE, so without it -3 is returned before
        // ConnectivityManager is touched.
        if (!PermissionChecker2.hasPermissions(
                context,
                "android.permission.ACCESS_NETWORK_STATE"
            )
        ) {
            TtsFuseLogger.logSessionless(TAG, "checkPermission  ACCESS_NETWORK_STATE")
            // 未取得ACCESS_NETWORK_STATE权限
            return -3
        }

        val connectManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        // activeNetwork and getNetworkCapabilities exist only from API 23 (M), hence the split
        // into two paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getNetTypeByCapabilities(context, connectManager)
        } else {
            return getNetTypeLegacy(connectManager)
        }
    }


    /**
     * RUNTIME retention keeps the marker visible through reflection, but it lists no allowed
     * values and nothing here checks results against it.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class NetStateInt

    @NetStateInt
    @RequiresApi(api = VERSION_CODES.M)
    private fun getNetTypeByCapabilities(
        context: Context,
        connectManager: ConnectivityManager
    ): Int {
        // 0 is the result when the lookup throws, when the capabilities are null (no active
        // network), or when the transport is none of the three checked below.
        var netType = 0
        var networkCapabilities: NetworkCapabilities? = null
        try {
            networkCapabilities = connectManager.getNetworkCapabilities(
                connectManager.activeNetwork
            )
        } catch (e: Exception) {
            e.printStackTrace()
            TtsFuseLogger.logSessionless(TAG, "getNetType ex=$e")
            return netType
        }
        if (networkCapabilities == null) {
            return netType
        }
        // The first matching branch wins, so a network that reports both Wi-Fi and cellular
        // transports is classed as Wi-Fi (1).
        if (networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI
            )
        ) {
            TtsFuseLogger.logSessionless(TAG, "getNetType TRANSPORT_WIFI")
            // Wi-Fi
            netType = 1
        } else if (networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_ETHERNET
            )
        ) {
            TtsFuseLogger.logSessionless(TAG, "getNetType TRANSPORT_ETHERNET")
            netType = 100
        } else if (networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            )
        ) {
            TtsFuseLogger.logSessionless(TAG, "getNetType TRANSPORT_CELLULAR")
            // Cellular
            if (!PermissionChecker2.hasPermissions(
                    context,
                    "android.permission.READ_PHONE_STATE"
                )
            ) {
                TtsFuseLogger.logSessionless(
                    TAG,
                    "getNetType NOT_PERMISSION_READ_PHONE_STATE_ONLY_GPRS"
                )
                return -2
            }
            val telephonyManager = context.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager
            val type = telephonyManager.networkType
            // An unknown type returns -1 at once and skips the generation log line.
            if (type == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                return -1
            }
            TtsFuseLogger.logSessionless(TAG, "getNetType type  ==$type")
            // For example, NETWORK_TYPE_HSPAP gives 4, LTE gives 5 and NR gives 6; any value not
            // listed, such as a newer type constant, ends in the else branch and gives -1.
            when (type) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> netType =
                    3
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP ->
                    netType = 4
                TelephonyManager.NETWORK_TYPE_LTE ->                     // 4G
                    netType = 5
                TelephonyManager.NETWORK_TYPE_NR ->                     // 5G
                    netType = 6
                else -> {
                    TtsFuseLogger.logSessionless(TAG, "getNetType type unknown")
                    netType = -1
                }
            }
        } else {
            // The transport is not Wi-Fi, Ethernet or cellular, so netType stays 0.
            TtsFuseLogger.logSessionless(TAG, "getNetType type err")
        }
        return netType
    }


    @NetStateInt
    private fun getNetTypeLegacy(connectManager: ConnectivityManager): Int {
        // This path starts from -1, unlike the capabilities path's 0, so with no active network
        // pre-M devices return -1 where M and later return 0.
        var netType = -1
        val networkInfo = connectManager.activeNetworkInfo

        // isConnectedOrConnecting also accepts a network that is still being set up, so its type
        // is reported before the link is fully up.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            TtsFuseLogger.logSessionless(TAG, "getNetType type=" + networkInfo.type)
            when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI ->                     // Wi-Fi
                    netType = 1
                // The subtype comes from NetworkInfo, so this path has no READ_PHONE_STATE check
                // and never returns -2. Unlisted subtypes hit the empty else and keep -1.
                ConnectivityManager.TYPE_MOBILE -> when (networkInfo.subtype) {
                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> netType =
                        3
                    TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP ->
                        netType = 4
                    TelephonyManager.NETWORK_TYPE_NR ->                         // 5G
                        netType = 6
                    TelephonyManager.NETWORK_TYPE_LTE ->                         // 4G
                        netType = 5
                    else -> {}
                }
                // Ethernet gives 100, and any other connection type gives -1.
                ConnectivityManager.TYPE_ETHERNET -> netType =
                    100
                else -> netType = -1
            }
        }
        return netType
    }
}
