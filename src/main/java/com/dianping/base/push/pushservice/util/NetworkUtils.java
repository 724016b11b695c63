/*
 * Sorts the device's active connection into the coarse constants below and looks up the hardware
 * address of the Wi-Fi access point. getNetworkType reads ConnectivityManager and, for mobile
 * links, maps the TelephonyManager radio type to 2G, 3G or 4G. getApMac takes the DHCP gateway
 * address and finds it in the kernel ARP table. Both methods are static and keep no state; they
 * catch and log exceptions, returning UNKNOWN or null, and each first lets the PatchProxy hook
 * supply the result.
 */
package com.dianping.base.push.pushservice.util;

import android.content.Context;
import android.net.DhcpInfo;

import com.dianping.base.push.pushservice.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class NetworkUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
	private final static String TAG = NetworkUtils.class.getSimpleName();
	
    /**
     * Result codes of getNetworkType. UNKNOWN also covers no connection, a null context and a
     * caught error.
     */
    public final static int NETWORK_TYPE_UNKNOWN = 0;
    public final static int NETWORK_TYPE_WIFI = 1;
    public final static int NETWORK_TYPE_2G = 2;
    public final static int NETWORK_TYPE_3G = 3;
    public final static int NETWORK_TYPE_4G = 4;

    public NetworkUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc4521f3cb5daf5f057e4d51bf633541", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc4521f3cb5daf5f057e4d51bf633541", new Class[0], Void.TYPE);
        }
    }

    public static int getNetworkType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "9ca0417b392ef60f6d1a91a182861641", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "9ca0417b392ef60f6d1a91a182861641", new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
		// A null context cannot reach system services, so it is treated like no connection.
		if (context == null)
			return NETWORK_TYPE_UNKNOWN;
		try {
			android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null)
				return NETWORK_TYPE_UNKNOWN;

			android.net.NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info == null) { // no connectivity
				return NETWORK_TYPE_UNKNOWN;
			} else {
				// Only Wi-Fi and mobile are classified; any other transport type falls out of the
				// if chain to the UNKNOWN at the end.
				if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI)
					return NETWORK_TYPE_WIFI;
				else if (info.getType() == android.net.ConnectivityManager.TYPE_MOBILE) {
					android.telephony.TelephonyManager telephonyManager = (android.telephony.TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					// Without a TelephonyManager, a mobile link is reported as the slowest class,
					// 2G.
					if (telephonyManager == null)
						return NETWORK_TYPE_2G;

					// Radio technologies are grouped by generation: EVDO, the HSPA variants, UMTS
					// and eHRPD count as 3G; GPRS, EDGE, CDMA, 1xRTT and iDEN as 2G; LTE as 4G.
					// Any type not listed goes to default and reports UNKNOWN.
					switch (telephonyManager.getNetworkType()) {
					case android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN:
						return NETWORK_TYPE_UNKNOWN;
					case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0:
					case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A:
					case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA:
					case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA:
					case android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA:
					case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS:
					case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B:
					case android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD:
					case android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP:
						return NETWORK_TYPE_3G;
					case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
					case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
					case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
					case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
					case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
						return NETWORK_TYPE_2G;
					// LTE
					case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
						return NETWORK_TYPE_4G;
					default:
						return NETWORK_TYPE_UNKNOWN;
					}
				}
			}
		} catch (Exception ex) {
			// Errors such as a SecurityException from a missing permission are only logged, and
			// the method returns UNKNOWN.
			Log.e(TAG, ex.toString());
		}

		return NETWORK_TYPE_UNKNOWN;
	}
	
	public static String getApMac(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4801440757a095fdc34e6a471a2f9223", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4801440757a095fdc34e6a471a2f9223", new Class[]{Context.class}, String.class);
        }
		// Without a context no system service is reachable, so no MAC can be found.
		if (context == null)
			return null;
		BufferedReader localBufferedReader = null;
		try {
			android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// A lookup is attempted only while Wi-Fi is on; otherwise control falls through to the
			// final null.
			if (wifiManager.isWifiEnabled()) {
				DhcpInfo localDhcpInfo = wifiManager.getDhcpInfo();
				if (localDhcpInfo != null) {
					// DhcpInfo holds IPv4 addresses as ints with the first octet in the lowest
					// byte. When the gateway is 0 (not recorded), the DHCP server address is
					// matched instead.
					int i = localDhcpInfo.gateway;
					if (i == 0)
						i = localDhcpInfo.serverAddress;
					// The kernel ARP cache has a header line, then one row per neighbour, with the
					// IP in the first column and the hardware address in the fourth.
					localBufferedReader = new BufferedReader(new FileReader(
							"/proc/net/arp"));
					String ap_mac = null;
					for (;;) {
						String str = localBufferedReader.readLine();
						if (str == null)
							break;
						// Splits on runs of spaces; a row with fewer than four columns cannot hold
						// a MAC, so it is skipped.
						String[] arrayOfString = str.split(" +");
						if (arrayOfString.length < 4)
							continue;
						// dotted IPv4 address to int, first octet in the lowest byte as in DhcpInfo
						String ip = arrayOfString[0];
						int octet = 0;
						int value = 0;
						int shift = 0;
						for (int k = 0; k < ip.length(); k++) {
							if (ip.charAt(k) == '.') {
								value = octet << shift | value;
								shift += 8;
								octet = 0;
							} else {
								octet = octet * 10 + ip.charAt(k) - '0';
							}
						}
						// The last octet has no trailing dot, so it is merged here.
						int j = octet << shift | value;
						if (j != i)
							continue;
						// The first row that matches wins, and its fourth column is returned
						// exactly as printed in the file.
						ap_mac = arrayOfString[3];
						break;
					}
					// Null when no row matched the gateway.
					return ap_mac;
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		} finally {
			// Closes the ARP reader on every exit path, including the return above; an error while
			// closing is only logged.
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException ex) {
					Log.e(TAG, ex.toString());
				}
			}
		}
		// Reached when Wi-Fi is off, DHCP info is missing, or an exception was caught.
		return null;
	}
}
