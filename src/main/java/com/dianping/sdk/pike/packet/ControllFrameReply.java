/*
 * Response packet with command code 100 that carries a topic name, business id and an integer code
 * from JSON keys "t", "c" and "b".
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import unnamed.BaseResponse;

@Keep
public class ControllFrameReply extends BaseResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8631206955299259615L);
    }

    /**
     * One value the code field can carry; this class only declares it and does no checking of code
     * itself.
     */
    public static final int RETRY_BEGIN_SYNC = 502;

    @Expose
    @SerializedName("t")
    public String topicName;

    @Expose
    @SerializedName("c")
    public int code;

    @Expose
    @SerializedName("b")
    public String bizId;

    @Override
    public int command() {
        return 100;
    }
}
