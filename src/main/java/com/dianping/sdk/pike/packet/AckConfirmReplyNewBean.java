/*
 * Response packet with command code 106, read from one-letter JSON keys, that carries the business
 * id, topic name, offset and a status flag for an acknowledgement confirmation.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import unnamed.BaseResponse;

@Keep
public class AckConfirmReplyNewBean extends BaseResponse {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values the status field is compared against, with FAIL as 0; this class does not override
     * isStatusOk to use them.
     */
    public static final int SUCCESS = 1;

    static {
        a.c(-4924475346008799092L);
    }

    @Expose
    @SerializedName("b")
    public String bizId;

    @Expose
    @SerializedName("t")
    public String topicName;

    @Expose
    @SerializedName("o")
    public int offset;

    @Expose
    @SerializedName("s")
    public int status;


    @Override
    public int command() {
        return 106;
    }

    public static final int FAIL = 0;
}
