/*
 * Keeps the set of spike type tags seen by one process on one date. The HashSet drops duplicate
 * tags.
 */
package com.meituan.android.hades.monitor.traffic.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.HashSet;

/**
 * 记录所有tag
 */
@Keep
public class HadesPikeTrafficTypeBean implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("process")
    public String process;
    @SerializedName("date")
    public String date;
    /**
     * Not initialized here, so it is null until a caller or Gson sets it.
     */
    @SerializedName("pikeHashSet")
    public HashSet<String> pikeHashSet;

    static {
        b.a(-3714356645875223012L);
    }
}
