/*
 * Describes the acknowledgement sent back after a voice push arrives, with the poi id, ack type,
 * command type, voice and timing data, tokens, and device details such as volume, network, OS and
 * model. The constructor stamps ackTime once from SntpClock and no setter changes it, while every
 * other field is filled through setters or direct field access. The ACK_TYPE_ constants supply the
 * values for ackType, and several of them share the same string. The PatchProxy checks in the
 * constructor, setPoiId and setTimestamp hand the call to a dispatched replacement when one is
 * reported and return early.
 */
package com.sankuai.merchant.platform.base.push.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.PatchProxy;

/**
 * 收到语音推送后回传的ACK信息
 */
@SuppressWarnings("unused")
@Keep
public class VoicePushAckModel {

    /**
     * Static, shared by all instances, and passed to each PatchProxy guard with a per-method
     * number.
     */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * 门店id
     */
    public long poiId;

    /**
     * ack发起时间戳
     */
    public long ackTime;

    /**
     * ACK通知类型
     */
    public String ackType;

    /**
     * 指令类型
     */
    public String type;

    public String voiceId;

    /**
     * 时间戳
     */
    public long timestamp;

    public String uuid;


    public String sharkToken;

    /**
     * Push通道的Token
     */
    public String pushToken;

    /**
     * 自定义语音
     */
    public String customVoice;

    /**
     * 音频播放方式
     */
    public String audioPlayType;

    /**
     * 媒体音量
     */
    public int volume;

    /**
     * 通道
     */
    public String channel;

    /**
     * 网络方式
     */
    public String network;

    /**
     * 操作系统
     */
    public String os;

    /**
     * 手机型号
     */
    public String device;

    /**
     * 备注
     */
    public String remark;

    /**
     * 收到通知
     */
    @Deprecated
    public static final String ACK_TYPE_REACH = "reach";

    /**
     * ACK_TYPE_REACH_SHARK, _POLL, _PUSH and _ALIVE all equal "reach", so an ack built with any of
     * them carries the same ackType and cannot be told apart by that field.
     */
    public static final String ACK_TYPE_REACH_SHARK = ACK_TYPE_REACH;

    public static final String ACK_TYPE_REACH_POLL = ACK_TYPE_REACH;

    public static final String ACK_TYPE_REACH_PUSH = ACK_TYPE_REACH;

    public static final String ACK_TYPE_REACH_ALIVE = ACK_TYPE_REACH;

    /**
     * 播放失败
     */
    public static final String ACK_TYPE_PLAY_FAIL = "play_fail";

    /**
     * Holds "play_fail", the same string as ACK_TYPE_PLAY_FAIL, so acks using it match failure
     * acks by ackType.
     */
    public static final String ACK_TYPE_PLAY_SAVE = "play_fail";

    /**
     * Aliases ACK_TYPE_PLAY_FAIL, so it too yields "play_fail".
     */
    public static final String ACK_TYPE_PLAY_START = ACK_TYPE_PLAY_FAIL;

    /**
     * 播放成功
     */
    public static final String ACK_TYPE_PLAY_SUCCESS = "play_success";

    static {
        a.c(5327407919942658476L);
    }

    /**
     * ackTime is taken here, so it records when this object was created, read from SntpClock
     * rather than System.currentTimeMillis.
     */
    public VoicePushAckModel() {
        // If a replacement is dispatched, the return skips the assignment below and ackTime stays
        // 0.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 603603)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 603603);
            return;
        }
        ackTime = SntpClock.currentTimeMillis();
    }

    public String getAckType() {
        return ackType;
    }

    public void setAckType(String ackType) {
        this.ackType = ackType;
    }

    public String getType() {
        return type;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getPoiId() {
        return poiId;
    }

    /**
     * Guarded like the constructor: a dispatched replacement runs instead of the assignment.
     */
    public void setPoiId(long poiId) {
        if (PatchProxy.isSupport(new Object[]{new Long(poiId)}, this, changeQuickRedirect, 8785624)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId)}, this, changeQuickRedirect, 8785624);
            return;
        }
        this.poiId = poiId;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    /**
     * timestamp is separate from ackTime: the caller supplies it, while ackTime comes from
     * construction.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, 4195110)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, 4195110);
            return;
        }
        this.timestamp = timestamp;
    }

    /**
     * Has no matching setter, so outside direct writes to the public field this is the
     * constructor's value.
     */
    public long getAckTime() {
        return ackTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSharkToken() {
        return sharkToken;
    }

    public void setSharkToken(String sharkToken) {
        this.sharkToken = sharkToken;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getCustomVoice() {
        return customVoice;
    }

    public void setCustomVoice(String customVoice) {
        this.customVoice = customVoice;
    }

    public void setAudioPlayType(String audioPlayType) {
        this.audioPlayType = audioPlayType;
    }

    public String getAudioPlayType() {
        return audioPlayType;
    }

    /**
     * Stored as an int, unlike the string volume fields of PushMonitorExtraData; 0 until set.
     */
    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * Like the other string fields, remark is null until set, since the constructor only assigns
     * ackTime.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
