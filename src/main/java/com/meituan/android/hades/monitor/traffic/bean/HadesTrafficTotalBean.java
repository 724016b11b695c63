/*
 * Totals all traffic for one process per day. It adds a count of reported URLs to the same network
 * and direction splits as the spike bean, in a plain record stored by Gson or Java serialization.
 */
package com.meituan.android.hades.monitor.traffic.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 总流量统计
 */
@Keep
public class HadesTrafficTotalBean implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("process")        //进程名称
    public String process;
    @SerializedName("date")             //时间 格式YMD
    public String date;
    /**
     * When the splits are filled consistently, this equals upstream plus downstream, and also
     * mobile plus Wi-Fi. For example, 200 up and 800 down give 1000.
     */
    @SerializedName("trafficTotal")//流量上下行总和
    public long trafficTotal;
    /**
     * This counts URL reports, not amounts, so it is not part of any size sum.
     */
    @SerializedName("trafficUrlCount")//上报url的次数
    public long trafficUrlCount;
    @SerializedName("trafficTotalMobile")//流量总大小-非wifi
    public long trafficTotalMobile;
    @SerializedName("trafficTotalWifi")//流量总大小-wifi
    public long trafficTotalWifi;
    @SerializedName("trafficTotalUpstream")//流量总大小-上行
    public long trafficTotalUpstream;
    @SerializedName("trafficTotalDownstream")//流量总大小-下行
    public long trafficTotalDownstream;

    /**
     * Cross splits: mobile up plus mobile down gives trafficTotalMobile, and all four together
     * give trafficTotal.
     */
    @SerializedName("trafficTotalMobileUpstream")//流量总大小 非WiFi 上行
    public long trafficTotalMobileUpstream;
    @SerializedName("trafficTotalMobileDownstream")//流量总大小 非WiFi 下行
    public long trafficTotalMobileDownstream;
    @SerializedName("trafficTotalWifiUpstream")//流量总大小 WiFi 上行
    public long trafficTotalWifiUpstream;
    @SerializedName("trafficTotalWifiDownstream")//流量总大小 WiFi 下行
    public long trafficTotalWifiDownstream;

    static {
        b.a(1004347581559414423L);
    }
}
