/*
 * Carries the extra fields of a push message: what to play, where to jump, and ids for tracing,
 * mapped to and from JSON. Three fields use snake_case JSON keys through @SerializedName, and the
 * rest use their own field names. The constructor sets eleven String fields to "" so that a key
 * missing from the JSON reads as an empty string. The fields type, voiceId and channel stay null,
 * poiId and timestamp start at 0, and needFilterPoi starts as false. Only the constructor and
 * setTimestamp go through PatchProxy.
 */
package com.sankuai.merchant.coremodule.push.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CIPPushJsonExtra {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String audioPlayType;
    private String sound;
    private String msgtype;
    private String jumpurl;
    private String extraUri;
    private String nativeUrl;
    private String customVoice;
    private String accountMessageId;
    /**
     * Read from and written to the key message_id, not messageId.
     */
    @SerializedName("message_id")
    private String messageId;
    /**
     * Mapped to the key business_type.
     */
    @SerializedName("business_type")
    private String businessType;
    /**
     * Mapped to the key trace_id.
     */
    @SerializedName("trace_id")
    private String traceId;
    private String type;
    /**
     * Stays 0 when the key is absent, so a real 0 cannot be told apart from a missing value.
     */
    private int poiId;
    private boolean needFilterPoi;
    private String voiceId;
    private long timestamp;
    private String channel;

    public CIPPushJsonExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6227383b6db483720e22b24c016024dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6227383b6db483720e22b24c016024dd", new Class[0], Void.TYPE);
            // If a patch handles the constructor, it returns here and none of the "" defaults
            // below are assigned.
            return;
        }
        // When Gson builds the object through this no-argument constructor, these defaults survive
        // for absent keys. A key that is present with a JSON null still overwrites the default
        // with null, so callers cannot rely on non-null strings.
        this.audioPlayType = "";
        this.sound = "";
        this.msgtype = "";
        this.jumpurl = "";
        this.nativeUrl = "";
        this.extraUri = "";
        this.customVoice = "";
        this.accountMessageId = "";
        this.messageId = "";
        this.businessType = "";
        this.traceId = "";
    }

    public String getAudioPlayType() {
        return this.audioPlayType;
    }

    public void setAudioPlayType(String audioPlayType) {
        this.audioPlayType = audioPlayType;
    }

    public String getSound() {
        return this.sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getMsgtype() {
        return this.msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getJumpurl() {
        return this.jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getExtraUri() {
        return this.extraUri;
    }

    public void setExtraUri(String extraUri) {
        this.extraUri = extraUri;
    }

    public String getNativeUrl() {
        return this.nativeUrl;
    }

    public void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }

    public String getCustomVoice() {
        return this.customVoice;
    }

    public void setCustomVoice(String customVoice) {
        this.customVoice = customVoice;
    }

    public String getAccountMessageId() {
        return this.accountMessageId;
    }

    public void setAccountMessageId(String accountMessageId) {
        this.accountMessageId = accountMessageId;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getBusinessType() {
        return this.businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPoiId() {
        return this.poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public boolean isNeedFilterPoi() {
        return this.needFilterPoi;
    }

    public void setNeedFilterPoi(boolean needFilterPoi) {
        this.needFilterPoi = needFilterPoi;
    }

    public String getVoiceId() {
        return this.voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        // Unlike the other setters, this one asks PatchProxy first; the long is boxed into a Long
        // to fit the Object[] argument list.
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "3336fd8249295c139760d450579e0fa8", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "3336fd8249295c139760d450579e0fa8", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.timestamp = timestamp;
        }
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
