/*
 * Describes one scanned access point: name, address, signal level, capability string, frequencies,
 * channel width, names advertised by the hotspot, and two flags. It is serialised with Gson under
 * the short names in the SerializedName annotations, and it also implements Serializable. Two
 * getters compute their result instead of returning the stored field: getSsid passes ssid through
 * StringUtils.convert2NoQuotedString, and getSecurity rebuilds the value from capabilities on each
 * call. toString prints the stored ssid, not the getSsid result.
 */
package com.meituan.android.pin.bosswifi.spi.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.android.pin.bosswifi.spi.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class WifiModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-5210283443881157301L);
    }

    /**
     * The network name.
     */
    @SerializedName("ssid")
    public String ssid;

    public String getSsid() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WifiModel.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14700083)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14700083);
        }
        // Only this getter's result goes through the conversion; the public ssid field keeps
        // exactly what was set, so code that reads the field directly, Gson included, sees the
        // unconverted string.
        return StringUtils.convert2NoQuotedString(ssid);
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Address of the access point.
     */
    @SerializedName("bssid")
    public String bssid;

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /**
     * The detected signal level of the access point.
     */
    @SerializedName("signalLevel")
    public int level;

    /**
     * The level is returned as stored, with no unit conversion or clamping in this class.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Describes the authentication, key management, and encryption schemes supported by the access point.
     */
    @SerializedName("cap")
    public String capabilities;

    public String getCapabilities() {
        return capabilities;
    }

    /**
     * Changing capabilities also changes what getSecurity returns, because that getter derives its
     * value from this string on each call.
     */
    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * transient keeps this field out of Java serialisation, and Gson also skips transient fields
     * by default. getSecurity does not read it, so a value given to setSecurity is not what
     * getSecurity returns.
     */
    public transient WifiSecurity security;

    /**
     * Derived from the capabilities string.
     */
    public WifiSecurity getSecurity() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WifiModel.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13035838)) {
            return (WifiSecurity) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13035838);
        }
        // The result is computed again on each call from the current capabilities, and nothing is
        // cached.
        return WifiSecurity.fromCapabilities(capabilities);
    }

    public void setSecurity(WifiSecurity security) {
        this.security = security;
    }

    /**
     * The primary frequency of the channel over which the client is communicating with the access point.
     */
    @SerializedName("fq")
    public int frequency;

    /**
     * The frequency is returned exactly as stored; nothing here checks or maps it.
     */
    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }


    /**
     * Timestamp when this result was last seen.
     */
    @SerializedName("timestamp")
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Unlike most setters in this class, this one first checks PatchProxy, so a redirect may
     * handle the timestamp instead of this assignment.
     */
    public void setTimestamp(long timestamp) {
        Object[] os = {new Long(timestamp)};
        ChangeQuickRedirect changeQuickRedirect = WifiModel.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9016102)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9016102);
            return;
        }
        this.timestamp = timestamp;
    }

    /**
     * Center frequency of the first segment.
     */
    @SerializedName("cfq0")
    public int centerFreq0;

    public int getCenterFreq0() {
        return centerFreq0;
    }

    public void setCenterFreq0(int centerFreq0) {
        this.centerFreq0 = centerFreq0;
    }


    /**
     * Center frequency of the second segment.
     */
    @SerializedName("cfq1")
    public int centerFreq1;

    public int getCenterFreq1() {
        return centerFreq1;
    }

    public void setCenterFreq1(int centerFreq1) {
        this.centerFreq1 = centerFreq1;
    }

    /**
     * Channel bandwidth of the AP.
     */
    @SerializedName("cw")
    public int channelWidth;

    public int getChannelWidth() {
        return channelWidth;
    }

    public void setChannelWidth(int channelWidth) {
        this.channelWidth = channelWidth;
    }

    /**
     * Operator Friendly Name.
     */
    @SerializedName("opFlyNm")
    public CharSequence operatorFriendlyName;

    /**
     * CharSequence values are kept by reference as given; toString prints them through their own
     * toString, and a null prints as null.
     */
    public CharSequence getOperatorFriendlyName() {
        return operatorFriendlyName;
    }

    public void setOperatorFriendlyName(CharSequence operatorFriendlyName) {
        this.operatorFriendlyName = operatorFriendlyName;
    }

    /**
     * Venue Name.
     */
    @SerializedName("vnNm")
    public CharSequence venueName;

    public CharSequence getVenueName() {
        return venueName;
    }

    public void setVenueName(CharSequence venueName) {
        this.venueName = venueName;
    }

    /**
     * This flag is set only through setConnected or by Gson; no code in this class derives it from
     * the other fields.
     */
    @SerializedName("connected")
    public boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Whether the access point is an 802.11mc responder.
     */
    @SerializedName("is80211mcResponder")
    public boolean is80211mcResponder;

    /**
     * The getter has the same name as the field, which Java allows because one is a method and the
     * other a field.
     */
    public boolean is80211mcResponder() {
        return is80211mcResponder;
    }

    public void setIs80211mcResponder(boolean is80211mcResponder) {
        this.is80211mcResponder = is80211mcResponder;
    }

    @Override
    public String toString() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WifiModel.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8692786)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8692786);
        }
        // security and is80211mcResponder are left out; ssid, bssid and capabilities are printed
        // in single quotes, so a null appears as 'null'.
        return "WifiModel{" +
                "ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", level=" + level +
                ", capabilities='" + capabilities + '\'' +
                ", frequency=" + frequency +
                ", timestamp=" + timestamp +
                ", centerFreq0=" + centerFreq0 +
                ", centerFreq1=" + centerFreq1 +
                ", channelWidth=" + channelWidth +
                ", operatorFriendlyName=" + operatorFriendlyName +
                ", venueName=" + venueName +
                ", connected=" + connected +
                '}';
    }
}
