/*
 * Carries three device readings (media volume, network environment and ringing volume) as strings
 * under the snake_case JSON keys given by @SerializedName.
 */
package com.sankuai.merchant.platform.base.push.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

@SuppressWarnings("unused")
@Keep
public class PushMonitorExtraData {

    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前媒体音量
     */
    @SerializedName("media_volume")
    public String mediaVolume;

    /**
     * 网络环境
     */
    @SerializedName("network_env")
    public String networkEnv;

    /**
     * 当前铃声音量
     */
    @SerializedName("ringing_volume")
    public String ringingVolume;

    static {
        a.c(-196174804333561077L);
    }

    /**
     * No constructor sets defaults, so each getter returns null until its setter runs or the JSON
     * supplies the key.
     */
    public String getMediaVolume() {
        return mediaVolume;
    }

    public void setMediaVolume(String mediaVolume) {
        this.mediaVolume = mediaVolume;
    }

    public String getNetworkEnv() {
        return networkEnv;
    }

    public void setNetworkEnv(String networkEnv) {
        this.networkEnv = networkEnv;
    }

    public String getRingingVolume() {
        return ringingVolume;
    }

    public void setRingingVolume(String ringingVolume) {
        this.ringingVolume = ringingVolume;
    }
}
