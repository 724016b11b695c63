/*
 * Describes one acknowledgement of a voice push: which voice it concerns, whether it reached the
 * device or played or failed, and device, network and token details. The fields type, voiceId,
 * customVoice, audioPlayType, timestamp and channel have the same names and types as fields of
 * CIPPushJsonExtra. The field ackTime is assigned once in the constructor from c.a() and has no
 * setter. Every other field is null or 0 until its setter runs.
 */
package com.sankuai.merchant.coremodule.push.data;

import android.support.annotation.Keep;

import com.meituan.android.time.c;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class VoicePushAckModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three ackType values defined here; setAckType does not check against them, so any string
     * is accepted.
     */
    public static final String ACK_TYPE_REACH = "reach";
    public static final String ACK_TYPE_PLAY_SUCCESS = "play_success";
    public static final String ACK_TYPE_PLAY_FAIL = "play_fail";
    private String type;
    private String voiceId;
    private String customVoice;
    private String audioPlayType;
    private long timestamp;
    /**
     * Defaults to 0 when never set.
     */
    private int volume;
    private String ackType;
    private String remark;
    private String pushToken;
    private String sharkToken;
    private String device;
    private String os;
    private String network;
    private String uuid;
    private String channel;
    /**
     * Has no setter, so only the constructor assigns it.
     */
    private long ackTime;

    public VoicePushAckModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8725613e4296935503d6e09a23aa0a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8725613e4296935503d6e09a23aa0a0", new Class[0], Void.TYPE);
        } else {
            // Skipped when a patch takes over the constructor, in which case ackTime stays 0
            // unless the patch assigns it.
            this.ackTime = c.a();
        }
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVoiceId() {
        return this.voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getCustomVoice() {
        return this.customVoice;
    }

    public void setCustomVoice(String customVoice) {
        this.customVoice = customVoice;
    }

    public String getAudioPlayType() {
        return this.audioPlayType;
    }

    public void setAudioPlayType(String audioPlayType) {
        this.audioPlayType = audioPlayType;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        // Goes through PatchProxy like the constructor; the long is boxed into a Long to fit the
        // Object[] argument list.
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "df7d596e51448bce13f8b0abe7a188d1", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "df7d596e51448bce13f8b0abe7a188d1", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.timestamp = timestamp;
        }
    }

    public String getAckType() {
        return this.ackType;
    }

    /**
     * Takes any string, including null; nothing ties it to the ACK_TYPE_ constants.
     */
    public void setAckType(String ackType) {
        this.ackType = ackType;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPushToken() {
        return this.pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getSharkToken() {
        return this.sharkToken;
    }

    public void setSharkToken(String sharkToken) {
        this.sharkToken = sharkToken;
    }

    public String getDevice() {
        return this.device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getOs() {
        return this.os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getNetwork() {
        return this.network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getAckTime() {
        return this.ackTime;
    }

    public int getVolume() {
        return this.volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
