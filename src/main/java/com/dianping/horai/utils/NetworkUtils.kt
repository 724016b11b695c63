package com.dianping.horai.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The network state of this device, as the queue screens show it and the heartbeat reports it.
 */
object NetworkUtils {

    private fun connectivity(context: Context): ConnectivityManager? =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /** Whether a network is connected now. */
    @JvmStatic
    fun isNetworkConnected(): Boolean {
        val info = connectivity(app())?.activeNetworkInfo
        return info != null && info.isConnected
    }

    /** Whether a network is there to use (connected or connecting). */
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val info = connectivity(app())?.activeNetworkInfo
        return info != null && info.isConnectedOrConnecting
    }

    /** "wifi", "mobile", "ethernet", another type's name in lower case, or "none". */
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val info = connectivity(context)?.activeNetworkInfo
        if (info == null || !info.isConnected) return "none"
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            ConnectivityManager.TYPE_ETHERNET -> "ethernet"
            else -> (info.typeName ?: "unknown").toLowerCase()
        }
    }

    /**
     * This device's IPv4 address on the local network: the Wi-Fi one, else the first one of a
     * network interface that is up and not loopback; null when there is none.
     */
    @JvmStatic
    fun getLocalIp(): String? {
        val wifi = app().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val ipAddress = wifi?.connectionInfo?.ipAddress ?: 0
        if (ipAddress != 0) {
            // The address is stored with the first octet in the lowest byte.
            return "" + (ipAddress and 0xFF) + "." + (ipAddress shr 8 and 0xFF) + "." +
                (ipAddress shr 16 and 0xFF) + "." + (ipAddress shr 24 and 0xFF)
        }
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return null
            for (networkInterface in interfaces) {
                if (!networkInterface.isUp || networkInterface.isLoopback) continue
                for (address in networkInterface.inetAddresses) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    /** Same as [getLocalIp]. */
    @JvmStatic
    fun getlocalip(): String? = getLocalIp()
}
