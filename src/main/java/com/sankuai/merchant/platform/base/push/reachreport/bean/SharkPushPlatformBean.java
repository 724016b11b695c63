/*
 * Holds a push payload's extension field as raw JSON text and turns it into a MsgExtDTO of channel
 * and record ids on the first getMsgExt call, then reuses that parsed object on later calls.
 */
package com.sankuai.merchant.platform.base.push.reachreport.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import unnamed.ReachLogger;

/**
 * 携带 _hedwigMsgExt 扩展字段的 JSON 字符串，首次读取时解析为 MsgExtDTO
 */

@Keep
public class SharkPushPlatformBean {

    public SharkPushPlatformBean() {
    }

    @SerializedName("_hedwigMsgExt")
    public String msgExtStr;

    /**
     * Cached parse result; it stays null while the text is empty or every parse has failed, so a
     * failed parse is tried again on the next call.
     */
    public volatile MsgExtDTO msgExtInner;

    public synchronized MsgExtDTO getMsgExt() {
        // Checked before the cache, so null or empty text yields null even if an object was parsed
        // earlier.
        if (TextUtils.isEmpty(this.msgExtStr)) {
            return null;
        }
        if (msgExtInner != null) {
            return msgExtInner;
        }

        try {
            msgExtInner = new Gson().fromJson(msgExtStr, MsgExtDTO.class);
        } catch (Throwable t) {
            // Parse errors are logged and swallowed; the method then returns the still-null cache.
            ReachLogger.INSTANCE.logError("SharkPushPlatformBean", "getMsgExt error:" + t.getMessage());
        }

        return msgExtInner;
    }

    public void setMsgExtStr(String msgExtStr) {
        this.msgExtStr = msgExtStr;
    }

    @Keep
    public static class MsgExtDTO {
        @SerializedName("channelId")
        public String channelId;

        @SerializedName("recordId")
        public String recordId;

        public String getChannelId() {
            return channelId;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }
    }

}
