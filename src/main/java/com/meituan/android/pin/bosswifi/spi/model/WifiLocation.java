/*
 * Holds one position record: latitude, longitude, a fingerprint string and two long time fields.
 * Gson maps it to and from JSON under the names in the SerializedName annotations. The getters
 * return the public fields directly. Four of the five setters first let PatchProxy take over,
 * while setFingerprint assigns directly, and toString lists every field for logging.
 */
package com.meituan.android.pin.bosswifi.spi.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class WifiLocation {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(1161498596921012489L);
    }

    /**
     * The field is public, so Gson and any caller can set it without going through setLatitude.
     */
    @SerializedName("latitude")
    public double latitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        // The double is boxed only to fit PatchProxy's Object array; without a redirect, the value
        // is stored with no range check.
        Object[] os = {new Double(latitude)};
        ChangeQuickRedirect changeQuickRedirect = WifiLocation.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11842896)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11842896);
            return;
        }
        this.latitude = latitude;
    }

    @SerializedName("longitude")
    public double longitude;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        // Works like setLatitude: the value is boxed for PatchProxy and stored unchecked.
        Object[] os = {new Double(longitude)};
        ChangeQuickRedirect changeQuickRedirect = WifiLocation.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9465046)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9465046);
            return;
        }
        this.longitude = longitude;
    }

    /**
     * setFingerprint has no PatchProxy check, so a redirect can never replace it.
     */
    @SerializedName("fingerprint")
    public String fingerprint;

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * time and saveTime are kept as separate values given by callers; nothing in this class sets,
     * compares or derives one from the other.
     */
    @SerializedName("time")
    public long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        Object[] os = {new Long(time)};
        ChangeQuickRedirect changeQuickRedirect = WifiLocation.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5450536)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5450536);
            return;
        }
        this.time = time;
    }

    @SerializedName("saveTime")
    public long saveTime;

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        Object[] os = {new Long(saveTime)};
        ChangeQuickRedirect changeQuickRedirect = WifiLocation.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8389575)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8389575);
            return;
        }
        this.saveTime = saveTime;
    }

    @Override
    public String toString() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WifiLocation.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2572839)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2572839);
        }
        // The fingerprint is printed in single quotes, so a null fingerprint shows as
        // fingerprint='null'.
        return "WifiLocation{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", fingerprint='" + fingerprint + '\'' +
                ", time=" + time +
                ", saveTime=" + saveTime +
                '}';
    }
}
