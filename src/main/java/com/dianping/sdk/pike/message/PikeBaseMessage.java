package com.dianping.sdk.pike.message;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;

/**
 * What every message Pike delivers carries: the business (bzId) it belongs to, its id and when it
 * was sent.
 */
@Keep
public class PikeBaseMessage {
    @Expose
    public String bzId;
    @Expose
    public String messageId;
    @Expose
    public long timestamp;

    public String getBzId() {
        return bzId;
    }

    public void setBzId(String bzId) {
        this.bzId = bzId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
