/*
 * Keeps one shared host list and one dnsAdopter built from it, and opens URL connections through
 * the com.meituan.android.urlconnectiondns call chain using that adopter. The static block creates
 * both objects once. setHttpDnsWhiteHostList then rewrites that same list in place, so the list
 * handed to the adopter's constructor is the one that holds the current hosts. Each method first
 * asks PatchProxy.isSupport whether a redirect applies; if so, it returns
 * PatchProxy.accessDispatch's result instead of running its own body.
 */
package com.dianping.nvnetwork.http.impl;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.NVGlobalConfig;
import com.meituan.android.httpdns.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpDnsUtil {
    /**
     * Redirect target passed to every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static b dnsAdopter;

    private static List<String> whiteHostList;

    public HttpDnsUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cd5515875c1c4dfa0868e6668f2ca29", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cd5515875c1c4dfa0868e6668f2ca29", new Class[0], Void.TYPE);
        }
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8fb1d1a28f6d0717a48333b9d8e4ef70", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8fb1d1a28f6d0717a48333b9d8e4ef70", new Class[0], Void.TYPE);
        } else {
            // CopyOnWriteArrayList lets other threads iterate the list while
            // setHttpDnsWhiteHostList rewrites it, without a ConcurrentModificationException.
            whiteHostList = new CopyOnWriteArrayList();
            com.meituan.android.httpdns.b bVar = new com.meituan.android.httpdns.b(whiteHostList);
            dnsAdopter = bVar;
        }
    }

    public static HttpURLConnection getURLConnection(String str) throws IOException {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "f7cd0921d0057a46f1e292cd75c1f5db", 4611686018427387904L, new Class[]{String.class}, HttpURLConnection.class)) {
            return (HttpURLConnection) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "f7cd0921d0057a46f1e292cd75c1f5db", new Class[]{String.class}, HttpURLConnection.class);
        }
        // Passes dnsAdopter, NVGlobal.context(), the URL string and the isHttpsOpenHttpDns flag
        // through the call chain, then casts whatever it returns to HttpURLConnection.
        return (HttpURLConnection) new com.meituan.android.urlconnectiondns.b.a().a(dnsAdopter).a(NVGlobal.context()).a(str, NVGlobalConfig.instance().isHttpsOpenHttpDns());
    }

    public static void setHttpDnsWhiteHostList(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "8b5a189d5f87d6329cdc334bd3dc3db6", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "8b5a189d5f87d6329cdc334bd3dc3db6", new Class[]{List.class}, Void.TYPE);
        } else if (list != null) {
            whiteHostList.clear();
            whiteHostList.addAll(list);
        }
    }

    public static List<String> getHttpDnsWhiteHostList() {
        // Returns the live shared list rather than a copy, so changes made through it alter the
        // list that was passed to dnsAdopter's constructor.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e82d708723677679f709b41a5c22ef81", 4611686018427387904L, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e82d708723677679f709b41a5c22ef81", new Class[0], List.class) : whiteHostList;
    }
}
