/*
 * Topic status record with a topic name and an offset read from JSON keys "t" and "os", plus a
 * readable string of both.
 */
package com.dianping.sdk.pike.packet;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class TopicNetworkStatusBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7550376592675022765L);
    }

    /**
     * The offset uses the two-letter key "os", not the "o" used by the other packet types here.
     */
    @Expose
    @SerializedName("os")
    public int offset;

    @Expose
    @SerializedName("t")
    public String topicName;

    @Override
    public String toString() {
        // An active patch returns its own string instead of the format below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 782647)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 782647);
        }
        return "TopicNetworkStatusBean{" +
                "topicName='" + topicName + '\'' +
                ", offset=" + offset +
                '}';
    }
}
