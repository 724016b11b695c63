/*
 * Reports the device's current IP address as a dotted string. getLocalIpAddress returns an empty
 * string when offline. On Wi-Fi it formats the integer address from WifiIpHelper. Otherwise it
 * scans the network interfaces for the first non-loopback address. Every method first asks
 * PatchProxy whether changeQuickRedirect covers it, and if so returns PatchProxy.accessDispatch's
 * result instead of running its own body.
 */
package com.dianping.util.network;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.dianping.base.util.web.WifiIpHelper;
import unnamed.NetworkUtils3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获取网络相关信息的工具类.
 */
public class NetworkUtils2 {

  /**
   * Filled on the first getWifiManager call and reused afterwards, so later calls ignore the
   * context they pass.
   */
  private static WifiManager wifiManager;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.a("fc506eaa3cd67a8653d580c6e5c00738");
  }

  /**
   * 获取WifiManager.
   * 
   * @param context 上下文
   * @return WifiManager
   */
  public static WifiManager getWifiManager(Context context) {
    // When a redirect applies, the body below is skipped entirely, including the lazy caching of
    // wifiManager.
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "86f8015c571153a4f9651b987627d8ab", 4611686018427387904L)) {
      return (WifiManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "86f8015c571153a4f9651b987627d8ab");
    }
    if (wifiManager == null) {
      // Only the context from the first successful lookup is ever used to obtain the service.
      wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }
    return wifiManager;
  }

  /**
   * 获取设备当前链接网络的ip地址.
   * 
   * @param context 上下文
   * @return 设备当前链接上的网络的ip
   */
  public static String getLocalIpAddress(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "6a2de89e33596777d4874a7070b5af3c", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "6a2de89e33596777d4874a7070b5af3c");
    }

    // 是否是联网状态
    if (!NetworkUtils3.isNetworkConnected(context)) {
        // Offline is signalled by an empty string rather than null, the same value the interface
        // scan returns on failure.
        return "";
    }

    // 是否是通过wifi链接
    if (NetworkUtils3.isWifiConnected(context)) {
        // A Wi-Fi connection takes precedence, so the interface scan runs only when connected by
        // other means.
        return getWifiIpAddress(context);
    } else {
      return getNetworkIpAddress(context);
    }
  }

  /**
   * 获取wifi网络中设备的ip.
   * 
   * @param context 上下文
   * @return wifi网络中设备的ip
   */
  public static String getWifiIpAddress(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "e19e29f40521e7665a3f512a7b9c9419", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "e19e29f40521e7665a3f512a7b9c9419");
    }
    int ipAddress = new WifiIpHelper(context).getIpAddress();
    return intToIpString(ipAddress);
  }

  /**
   * ip地址的int整数格式转换为String字符串格式, 低位字节在前.
   * @param ipInt ip整数数字格式
   * @return ip字符串格式
   */
  private static String intToIpString(int ipInt) {
    if (PatchProxy.isSupport(new Object[]{new Integer(ipInt)}, null, changeQuickRedirect, true, "91d312b3688b6a9f0399463c35adb224", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[]{new Integer(ipInt)}, null, changeQuickRedirect, true, "91d312b3688b6a9f0399463c35adb224");
    }
    return (ipInt & 0xFF) + "." + ((ipInt >> 8) & 0xFF) + "." + ((ipInt >> 16) & 0xFF) + "."
        + (ipInt >> 24 & 0xFF);
  }
  
  /**
   * 获取非wifi网络中设备的ip.
   * 
   * @param context 上下文
   * @return 非wifi网络中设备的ip
   */
  public static String getNetworkIpAddress(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "550fa3cd8a2536d62a359aca4883848b", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "550fa3cd8a2536d62a359aca4883848b");
    }
    try {
      // Interfaces and addresses are walked in the order the platform returns them, and the first
      // non-loopback address wins, which may be an IPv6 address.
      for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
        NetworkInterface intf = en.nextElement();
        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
          InetAddress inetAddress = enumIpAddr.nextElement();
          if (!inetAddress.isLoopbackAddress()) {
            return inetAddress.getHostAddress();
          }
        }
      }
    } catch (SocketException ex) {
      // ignore
    }
    
    // Reached when listing interfaces throws SocketException or no interface has a non-loopback
    // address.
    return "";
  }
  
}
