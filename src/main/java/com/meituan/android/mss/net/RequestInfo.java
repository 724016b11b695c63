/*
 * Gives one view of an outgoing request that comes either as a retrofit ah request or as a
 * statictunnel descriptor, exposing its URL, host, content type and headers. Each constructor
 * fills only one of the two fields. Every getter checks tunnelInfo first and reads the request
 * only when tunnelInfo is null. Each method first lets PatchProxy replace it when a patch is
 * registered.
 */
package com.meituan.android.mss.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ah;
import com.sankuai.meituan.retrofit2.p;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestInfo {
    /**
     * When set, the getters read the URL from d, the host from a, headers from c and the content
     * type from b_3.
     */
    public com.sankuai.statictunnel.common.d tunnelInfo;
    public ah request;

    public RequestInfo(ah request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 2890505)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 2890505);
        } else {
            this.request = request;
        }
    }

    public RequestInfo(com.sankuai.statictunnel.common.d tunnelInfo) {
        if (PatchProxy.isSupport(new Object[]{tunnelInfo}, this, changeQuickRedirect, 8988240)) {
            PatchProxy.accessDispatch(new Object[]{tunnelInfo}, this, changeQuickRedirect, 8988240);
        } else {
            this.tunnelInfo = tunnelInfo;
        }
    }

    public String getUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4002746)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4002746);
        }
        if (this.tunnelInfo != null) {
            return this.tunnelInfo.d;
        }
        return request.c();
    }

    public String getHeader(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 8032168)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 8032168);
        }
        if (this.tunnelInfo != null) {
            // Key match is exact and case-sensitive, so asking for "content-type" misses a stored
            // "Content-Type".
            for (String next : this.tunnelInfo.c.keySet()) {
                if (str.equals(next)) {
                    return this.tunnelInfo.c.get(next);
                }
            }
            // On the tunnel path an absent header gives an empty string, not null.
            return "";
        }
        return request.a(str);
    }

    public String getHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13223045)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13223045);
        }
        if (this.tunnelInfo != null) {
            return this.tunnelInfo.a;
        }
        return request.b();
    }

    public String getContentType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13714144)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13714144);
        }
        if (this.tunnelInfo != null) {
            // A null tunnel content type is turned into an empty string.
            return this.tunnelInfo.b_3 == null ? "" : this.tunnelInfo.b_3;
        }
        // When j() returns null, or its contentType() is null, the result is "", so this getter
        // never returns null on either path.
        if (request.j() == null) {
            return "";
        }
        return request.j().contentType() == null ? "" : request.j().contentType();
    }

    public List<NameValuePair> getHeaderList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10363245)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10363245);
        }
        // Order follows the tunnel map's keySet iteration or the order of request.d(); repeated
        // header names from the request are all kept.
        ArrayList arrayList = new ArrayList();
        if (this.tunnelInfo != null) {
            for (String next : this.tunnelInfo.c.keySet()) {
                arrayList.add(new NameValuePair(next, this.tunnelInfo.c.get(next)));
            }
            return arrayList;
        }
        for (p header : request.d()) {
            arrayList.add(new NameValuePair(header.a(), header.b()));
        }
        return arrayList;
    }

    public Map<String, String> getHeaderMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5072768)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5072768);
        } else if (this.tunnelInfo != null) {
            return this.tunnelInfo.c;
        } else {
            // A new map is built each call; with two headers "X: 1" then "X: 2" the map holds only
            // "2", while getHeaderList keeps both.
            HashMap hashMap = new HashMap();
            for (p header : request.d()) {
                hashMap.put(header.a(), header.b());
            }
            return hashMap;
        }
    }

    /**
     * Static hook that PatchProxy checks at the start of each method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("c9d2b39243a3a88b0f37e07e1feca70f");
    }
}
