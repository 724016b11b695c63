/*
 * Holds the speed-test settings that Gson fills from JSON whose keys match the @SerializedName
 * values, plus a one-line toString for logging. @Keep stops code shrinking from removing or
 * renaming the class and its fields, which would break that key-to-field binding.
 */
package com.meituan.android.pin.bosswifi.speedtest;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SpeedTestConfig {

    /**
     * Static patch hook passed to the PatchProxy check in toString; the normal body runs only when
     * PatchProxy.isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(5335963904334999855L);
    }

    /**
     * Keys missing from the JSON leave Java defaults in place: false for isOpen, null for the
     * strings, 0 for the ints.
     */
    @SerializedName("isOpen")
    public boolean isOpen;

    @SerializedName("pingHost")
    public String pingHost;

    @SerializedName("pingPackageCount")
    public int pingPackageCount;

    @SerializedName("parallelDownloadCount")
    public int parallelDownloadCount;

    @SerializedName("downloadUrl")
    public String downloadUrl;

    @SerializedName("testDuration")
    public int testDuration;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1234298)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1234298);
        }
        // String fields are wrapped in single quotes, so a null pingHost prints as 'null' and an
        // empty one as ''.
        return "SpeedTestConfig{" +
                "isOpen=" + isOpen +
                ", pingHost='" + pingHost + '\'' +
                ", pingPackageCount=" + pingPackageCount +
                ", parallelDownloadCount=" + parallelDownloadCount +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", testDuration=" + testDuration +
                '}';
    }
}
