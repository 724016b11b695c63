/*
 * Holds the extra payload of a push message as plain fields mapped to JSON keys by Gson, which
 * takes each key from the field name or, where present, from @SerializedName. The constructor
 * starts sixteen string fields at "" so they read back as empty rather than null, while type,
 * voiceId, channel and poiIdStr stay null and the numeric and boolean fields start at zero or
 * false. Accessors read and write the fields directly, except getPoiIdStr, which fills poiIdStr
 * from poiId when it is empty and keeps the result. Several methods begin with a PatchProxy check
 * that, when it reports support, hands the call to a dispatched replacement and returns before the
 * method's own body.
 */
package com.sankuai.merchant.platform.base.push.data;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.PatchProxy;

@Keep
public class CIPPushJsonExtra {
    /**
     * Static and so shared by every instance; each PatchProxy guard below passes it together with
     * a fixed per-method number.
     */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * 媒体播放方式
     */
    public String audioPlayType;


    public String sound;


    public String msgtype;


    /**
     * 跳转地址
     */
    public String jumpurl;


    /**
     * 跳转地址(Native)
     */
    public String nativeUrl;


    public String extraUri;


    /**
     * 自定义语音
     */
    public String customVoice;

    public String accountMessageId;

    /**
     * 消息id
     */
    @SerializedName("message_id")
    public String messageId;

    /**
     * 业务类型
     */
    @SerializedName("business_type")
    public String businessType;

    /**
     * 追踪id
     */
    @SerializedName("trace_id")
    public String traceId;

    /**
     * The annotation names the same key as the field, so the JSON key is templateId either way.
     */
    @SerializedName("templateId")
    public String templateId;

    /**
     * 类型
     */
    public String type;

    /**
     * Numeric form of the poi id, 0 when absent; getPoiIdStr falls back to it.
     */
    public long poiId;
    /**
     * Starts null; getPoiIdStr fills it from poiId the first time it is read while empty.
     */
    public String poiIdStr;

    /**
     * 是否需要判定门店
     */
    public boolean needFilterPoi;

    /**
     * 音色
     */
    public String voiceId;

    /**
     * 模板类型
     */
    public String voiceTemplateId;

    public long timestamp;

    /**
     * Left out of the constructor's defaults, so it is null when neither the JSON nor setChannel
     * supplies it.
     */
    public String channel;

    public String recordId;

    public String channelId;

    public String dialogId;

    static {
        a.c(-7831015729329993239L);
    }

    /**
     * Gson calls this no-argument constructor before filling fields, so a key absent from the JSON
     * leaves its field at the value set here.
     */
    public CIPPushJsonExtra() {
        // When PatchProxy reports a replacement for this constructor, that replacement runs and
        // the return skips every default below, leaving those string fields null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7725619)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7725619);
            return;
        }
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
        this.templateId = "";
        this.voiceTemplateId = "";
        this.recordId = "";
        this.channelId = "";
        this.dialogId = "";
    }

    /**
     * Setters store the argument as given, so passing null replaces the "" default with null.
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setAccountMessageId(String accountMessageId) {
        this.accountMessageId = accountMessageId;
    }

    public void setCustomVoice(String customVoice) {
        this.customVoice = customVoice;
    }

    public void setExtraUri(String value) {
        extraUri = value;
    }

    public void setNativeUrl(String value) {
        nativeUrl = value;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public void setMsgtype(String messageType) {
        msgtype = messageType;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setAudioPlayType(String value) {
        audioPlayType = value;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAccountMessageId() {
        return accountMessageId;
    }

    public String getCustomVoice() {
        return customVoice;
    }

    public String getExtraUri() {
        return extraUri;
    }

    public String getNativeUrl() {
        return nativeUrl;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getSound() {
        return sound;
    }

    public String getAudioPlayType() {
        return audioPlayType;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the raw number without any string fallback; 0 means nothing was set.
     */
    @Deprecated
    public long getPoiId() {
        return poiId;
    }

    @Deprecated
    public void setPoiId(long poiId) {
        // When a replacement is reported, it runs in place of the assignment below and the field
        // is left untouched here.
        if (PatchProxy.isSupport(new Object[]{new Long(poiId)}, this, changeQuickRedirect, 9727607)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId)}, this, changeQuickRedirect, 9727607);
            return;
        }
        this.poiId = poiId;
    }

    public void setPoiIdStr(String poiIdStr) {
        this.poiIdStr = poiIdStr;
    }

    /**
     * Example: with poiIdStr null and poiId 12345 this returns "12345" and stores it; with poiId
     * never set it returns "0".
     */
    public String getPoiIdStr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7385578)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7385578);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one triggers the fallback.
        if (TextUtils.isEmpty(poiIdStr)) {
            // Writing the result back caches it, so a later setPoiId no longer changes what this
            // getter returns.
            poiIdStr = String.valueOf(poiId);
        }
        return poiIdStr;
    }

    public boolean isNeedFilterPoi() {
        return needFilterPoi;
    }

    public void setNeedFilterPoi(boolean needFilterPoi) {
        this.needFilterPoi = needFilterPoi;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Same guard pattern as setPoiId: a dispatched replacement runs and the assignment below is
     * skipped.
     */
    public void setTimestamp(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, 4105886)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, 4105886);
            return;
        }
        this.timestamp = timestamp;
    }

    public String getVoiceTemplateId() {
        return voiceTemplateId;
    }

    public void setVoiceTemplateId(String voiceTemplateId) {
        this.voiceTemplateId = voiceTemplateId;
    }

    public String getChannel() {
        return channel;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Reads fields directly, so poiIdStr prints as stored, possibly null, without the getPoiIdStr
     * fallback; templateId and voiceTemplateId are not listed.
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11999330)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11999330);
        }
        return "CIPPushJsonExtra{"
                + "audioPlayType='" + audioPlayType + '\''
                + ", sound='" + sound + '\''
                + ", msgtype='" + msgtype + '\''
                + ", jumpurl='" + jumpurl + '\''
                + ", nativeUrl='" + nativeUrl + '\''
                + ", extraUri='" + extraUri + '\''
                + ", customVoice='" + customVoice + '\''
                + ", accountMessageId='" + accountMessageId + '\''
                + ", messageId='" + messageId + '\''
                + ", businessType='" + businessType + '\''
                + ", traceId='" + traceId + '\''
                + ", type='" + type + '\''
                + ", poiId=" + poiId
                + ", poiIdStr=" + poiIdStr
                + ", needFilterPoi=" + needFilterPoi
                + ", voiceId='" + voiceId + '\''
                + ", timestamp=" + timestamp
                + ", channel='" + channel + '\''
                + ", recordId='" + recordId + '\''
                + ", channelId='" + channelId + '\''
                + ", dialogId='" + dialogId + '\''
                + '}';
    }
}
