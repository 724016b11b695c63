/*
 * Counts spike traffic for one biz id, type, process and day. It keeps a total amount, separate
 * upstream and downstream spike counts, and amounts split by network, mobile or Wi-Fi, and by
 * direction. It holds plain fields with no logic: callers fill and add to them, and the record can
 * be stored either by Gson or by Java serialization.
 */
package com.meituan.android.hades.monitor.traffic.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 单独Type尖刺流量统计
 */
@Keep
public class HadesPikeTrafficBean implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("bizId")
    public String bizId;
    @SerializedName("date")             //时间 格式YMD
    public String date;
    @SerializedName("process")          //进程名称
    public String process;
    @SerializedName("type")
    public String type;
    /**
     * When callers fill the splits consistently, this equals upstream plus downstream, and also
     * mobile plus Wi-Fi. For example, 300 up and 700 down give 1000.
     */
    @SerializedName("pikeTrafficTotal")//尖刺上下行流量总和
    public long pikeTrafficTotal;
    /**
     * These count spike events, not amounts, so they do not sum to any of the size fields.
     */
    @SerializedName("pikeTrafficUpCount")//尖刺次数-上行
    public long pikeTrafficUpCount;
    @SerializedName("pikeTrafficDownCount")//尖刺次数-下行
    public long pikeTrafficDownCount;
    @SerializedName("pikeTrafficTotalMobile")//尖刺流量总大小-非wifi
    public long pikeTrafficTotalMobile;
    @SerializedName("pikeTrafficTotalWifi")//尖刺流量总大小-wifi
    public long pikeTrafficTotalWifi;
    @SerializedName("pikeTrafficTotalUpstream")//尖刺流量总大小-上行
    public long pikeTrafficTotalUpstream;
    @SerializedName("pikeTrafficTotalDownstream")//尖刺流量总大小-下行
    public long pikeTrafficTotalDownstream;

    /**
     * These four cross splits refine the two-way totals. For example, mobile upstream plus mobile
     * downstream gives pikeTrafficTotalMobile, and all four together give pikeTrafficTotal.
     */
    @SerializedName("pikeTrafficTotalMobileUpstream")//尖刺流量总大小 非WiFi 上行
    public long pikeTrafficTotalMobileUpstream;
    @SerializedName("pikeTrafficTotalMobileDownstream")//尖刺流量总大小 非WiFi 下行
    public long pikeTrafficTotalMobileDownstream;
    @SerializedName("pikeTrafficTotalWifiUpstream")//尖刺流量总大小 WiFi 上行
    public long pikeTrafficTotalWifiUpstream;
    @SerializedName("pikeTrafficTotalWifiDownstream")//尖刺流量总大小 WiFi 下行
    public long pikeTrafficTotalWifiDownstream;

    static {
        b.a(-1099711949061720460L);
    }
}
