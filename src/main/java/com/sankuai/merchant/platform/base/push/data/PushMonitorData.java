package com.sankuai.merchant.platform.base.push.data;

import android.support.annotation.Keep;

/**
 * One push trace record (arrival or read of a message), sent to the trace API as form fields.
 * Every field stays null until set; null fields are not sent.
 */
@Keep
public class PushMonitorData {

    public String accountId;
    public String bizAcctId;
    /** CLIENT_ARRIVE or CLIENT_MESSAGE_READ. */
    public String action;
    public String businessType;
    public String messageId;
    public String traceId;
    public String pushToken;
    public String messageType;
    public String pushMessageId;
    /** The message's template id. */
    public String extra;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getBizAcctId() {
        return bizAcctId;
    }

    public void setBizAcctId(String bizAcctId) {
        this.bizAcctId = bizAcctId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getPushMessageId() {
        return pushMessageId;
    }

    public void setPushMessageId(String pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
