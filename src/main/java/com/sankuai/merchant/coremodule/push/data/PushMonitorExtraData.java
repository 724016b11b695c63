/*
 * Holds three strings for push monitoring: network environment, media volume and ringing volume,
 * each serialized under a snake_case key.
 */
package com.sankuai.merchant.coremodule.push.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PushMonitorExtraData {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("network_env")
    private String networkEnv;
    /**
     * Volumes are kept as strings, not numbers, so their format is whatever the caller puts in.
     */
    @SerializedName("media_volume")
    private String mediaVolume;
    @SerializedName("ringing_volume")
    private String ringingVolume;

    public PushMonitorExtraData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "320a956431d654267dcbcaf13f6aaf3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // With a patch in place the call is handed over; otherwise nothing is initialized and
            // all three fields stay null until set.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "320a956431d654267dcbcaf13f6aaf3b", new Class[0], Void.TYPE);
        }
    }

    public String getNetworkEnv() {
        return this.networkEnv;
    }

    public void setNetworkEnv(String networkEnv) {
        this.networkEnv = networkEnv;
    }

    public String getMediaVolume() {
        return this.mediaVolume;
    }

    public void setMediaVolume(String mediaVolume) {
        this.mediaVolume = mediaVolume;
    }

    public String getRingingVolume() {
        return this.ringingVolume;
    }

    public void setRingingVolume(String ringingVolume) {
        this.ringingVolume = ringingVolume;
    }
}
