/*
 * Copies one HttpCookie into the WebView cookie store under four fixed hosts, and reads back the
 * stored cookie string for a host. setCookie calls setHostCookie once per host, which derives a
 * leading-dot Domain and writes through the CookieManager singleton.
 */
package com.meituan.android.mtnb.util;

import android.webkit.CookieManager;

import java.net.HttpCookie;

public class CookieUtils {
	static String TAG = "CookieUtils ";
	public static void setCookie(HttpCookie cookie){
		if (cookie == null) {
			LogUtils.d(TAG + "setCookie cookie null");
		}else {
			// Each call sets the domain on this same HttpCookie object, so afterwards it carries
			// the last host's domain.
			setHostCookie("shop.example", cookie);
			setHostCookie("movie.example", cookie);
			setHostCookie("corp.example", cookie);
			setHostCookie(".203.0.113.185", cookie);
		}
	}

    public static String getHostCookie(String host1) {
        CookieManager manager=CookieManager.getInstance();
        String cookiestr ;
        try {
            // If getCookie throws, a host with a leading dot is retried once without the dot, and
            // any other host yields "".
            cookiestr=manager.getCookie(host1);
        } catch (Exception e) {
			// 去掉开头的点后重试
			if (host1.startsWith(".")) {
				host1 = host1.substring(1);
				cookiestr=manager.getCookie(host1);
			}else {
				return "";
			}
        }
        LogUtils.d(TAG + "getHostCookie host " + host1);
        return cookiestr;
    }

    @SuppressWarnings("deprecation")
	private static void setHostCookie(String host, HttpCookie cookie){
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) {
			LogUtils.d(TAG + "setCookie cookieManager null");
		} else {
				cookieManager.setAcceptCookie(true);
				String host1 = host;
				String domain = "";
				// Example: "a.b" gives domain ".a.b" written under host "a.b", and ".a.b" keeps
				// ".a.b" as the domain, also written under "a.b".
				if (host1.startsWith(".")) {
					domain = host1;
					host1 = host1.substring(1);
				}else {
					domain = "." + host1;
				}
				
				cookie.setDomain(domain);
				String cookstr = cookie.toString();
				cookstr = cookstr + ";Domain=" + domain;
				try {
					cookieManager.setCookie(host1, cookstr);
				} catch (Exception e) {
					LogUtils.log(CookieUtils.class, e);
				}
		}
    }

}
