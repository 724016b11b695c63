/*
 * Mutable holder for one request sent through the tunnel, carrying its identity, URL, method,
 * headers, body bytes and transfer options, with no behavior of its own.
 */
package com.dianping.nvnetwork.tunnel;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class TunnelRequest  {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String id;
    public String url;
    public String method;
    public JSONObject headers;
    public int timeout;
    public int zip;
    public byte[] buffer;
    public boolean isNeedEncrypt;
}
