/*
 * Mutable public record for one tunnel packet: sequence, length, raw bytes, JSON payload,
 * compression flag, and message type, session key, secret and host strings.
 */
package com.dianping.nvnetwork.tunnel;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class TunnelPacket {

    public int sequence;
    /**
     * This is set on its own field, and nothing here keeps it equal to the size of data.
     */
    public int length;

    public byte[] data;
    public JSONObject payload;

    public boolean compressed;

    static {
        com.meituan.android.paladin.b.a("5f6549319eef6b4473410625868dc848");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public String messageType;

    public String sessionKey;

    public String secret;

    public String host;

}
