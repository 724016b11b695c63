package com.dianping.nvnetwork.tunnel;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * Plain holder for one tunnel response, with public fields and no validation.
 */
public class TunnelResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String id; // response id
    public int statusCode; // http status code
    public JSONObject headers; // http response headers
    public byte[] body; // http response body
}
