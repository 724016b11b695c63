/*
 * Per-business consume record that groups a set of offsets under a business id and topic name. It
 * is the element type of the report list sent with command 109, and it gives a readable string of
 * its three fields.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

@Keep
public class RrpcConsumeNewBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3526200827713792291L);
    }

    /**
     * Because this is a Set, a repeated offset is kept once; iteration order depends on the Set
     * implementation the decoder or caller supplies.
     */
    @Expose
    @SerializedName("l")
    public Set<Integer> offsetList;
    @Expose
    @SerializedName("b")
    public String bizId;
    @Expose
    @SerializedName("t")
    public String topicName;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4850657)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4850657);
        }
        return "RrpcConsumeNewBean{" +
                "offsetList=" + offsetList +
                ", bizId='" + bizId + '\'' +
                ", topicName='" + topicName + '\'' +
                '}';
    }
}
