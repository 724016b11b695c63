/*
 * One message inside a downstream reply list: JSON keys "m", "o", "k" and "c" map to its message
 * id, offset, key name and raw content bytes.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 普通消息
 */
@Keep
public class PikeMessageDownReplyTopicMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4223881614864322558L);
    }

    @Expose
    @SerializedName("m")
    public String messageId;

    @Expose
    @SerializedName("o")
    public int offset;

    @Expose
    @SerializedName("k")
    public String keyName;

    /**
     * Under Gson's default handling, a byte array appears in JSON as an array of numbers, not as a
     * string.
     */
    @Expose
    @SerializedName("c")
    public byte[] content;
}
