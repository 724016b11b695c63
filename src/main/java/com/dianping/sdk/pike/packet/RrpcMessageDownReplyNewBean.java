/*
 * Response packet with command code 104 that delivers a list of topic messages under one message
 * id, with an ack offset and the business id and topic name they belong to.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

import unnamed.BaseResponse;

@Keep
public class RrpcMessageDownReplyNewBean extends BaseResponse{

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4900089119884360621L);
    }

    @Expose
    @SerializedName("m")
    public String messageId;

    /**
     * Offset read from JSON key "a", separate from the per-message offsets inside messageList.
     */
    @Expose
    @SerializedName("a")
    public int ackOffset;

    @Expose
    @SerializedName("l")
    public List<PikeMessageDownReplyTopicMessage> messageList;

    @Expose
    @SerializedName("b")
    public String bizId;

    @Expose
    @SerializedName("t")
    public String topicName;

    @Override
    public int command() {
        return 104;
    }
}
