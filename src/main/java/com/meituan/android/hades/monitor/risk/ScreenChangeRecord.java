/*
 * Records one screen on/off change with the time it happened and a pid, as a Gson-serializable
 * value with a readable toString for logs.
 */
package com.meituan.android.hades.monitor.risk;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ScreenChangeRecord {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("isScreenOn")
    public boolean isScreenOn;
    @SerializedName("timestamp")
    public long timestamp;
    /**
     * Stored as a long, so an int pid widens into it without loss.
     */
    @SerializedName("pinPid")
    public long pinPid;
    static {
        b.a(9096709394495793358L);
    }
    public ScreenChangeRecord(boolean isScreenOn, long timestamp, long pinPid){
        // The boolean goes in as a Byte of 1 or 0 and the longs as Long, so every argument fits
        // the Object[] the patch dispatcher takes. For example, true with timestamp 5 becomes {1,
        // 5L, pinPid}.
        if (PatchProxy.isSupport(new Object[]{new Byte(isScreenOn ? (byte) 1 : (byte) 0), new Long(timestamp), new Long(pinPid)}, this, changeQuickRedirect, 265278)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isScreenOn ? (byte) 1 : (byte) 0), new Long(timestamp), new Long(pinPid)}, this, changeQuickRedirect, 265278);
        } else {
            this.isScreenOn = isScreenOn;
            this.timestamp = timestamp;
            this.pinPid = pinPid;
        }

    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5952841)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5952841);
        }
        // Built by string concatenation on each call. Booleans print as true or false, not as the
        // byte used for patch dispatch.
        return "ScreenChangeRecord{" +
                "isScreenOn=" + isScreenOn +
                ", timestamp=" + timestamp +
                ", pinPid=" + pinPid +
                '}';
    }
}
