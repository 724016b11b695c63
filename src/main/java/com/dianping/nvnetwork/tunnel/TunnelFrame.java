/*
 * Mutable public holder for one tunnel frame: a name, an integer code, a JSON header and raw
 * content bytes.
 */
package com.dianping.nvnetwork.tunnel;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class TunnelFrame {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String name;
    public int code;
    public JSONObject header;
    public byte[] content;

    static {
        com.meituan.android.paladin.b.a("e25ec6c6d74c9b06f4d8a24fdc16fbe7");
    }

}
