/*
 * Response to a sync request, command code 102, decoded from one-letter JSON keys into message
 * type, operation type, status, topic, business id, offset and offset difference. Its status check
 * treats only SUCCESS as ok.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import unnamed.BaseResponse;

/**
 * 客户端收到同步新回应报文
 */
@Keep
public class SyncReplyNewBean extends BaseResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3726863564601963797L);
    }

    public static final int SUCCESS = 1;

    public SyncReplyNewBean() {
    }
    /**
     * 消息类型
     */

    @Expose
    @SerializedName("m")
    public int msgType;

    /**
     * 操作类型
     */
    @Expose
    @SerializedName("a")
    public int opType;

    /**
     * 返回status
     */
    @Expose
    @SerializedName("s")
    public int status;

    @Expose
    @SerializedName("t")
    public String topicName;

    @Expose
    @SerializedName("b")
    public String bizId;

    @Expose
    @SerializedName("o")
    public int offset;

    /**
     * Difference value read from key "d"; nothing in this class derives it from offset.
     */
    @Expose
    @SerializedName("d")
    public int offsetDiff;

    /**
     * Status 1 passes; FAIL (0) and any other value, such as 2, are reported as not ok.
     */
    @Override
    public boolean isStatusOk() {
        // 成功
        return status == SUCCESS;
    }

    @Override
    public int command() {
        return 102;
    }

    public static final int FAIL = 0;

}
