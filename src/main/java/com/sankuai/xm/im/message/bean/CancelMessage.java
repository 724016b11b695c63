package com.sankuai.xm.im.message.bean;

/**
 * Message that was recalled.
 */
public class CancelMessage extends IMMessage {

    private String text;
    private String cancelUuid;
    private long actionSts;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCancelUuid() {
        return cancelUuid;
    }

    public void setCancelUuid(String cancelUuid) {
        this.cancelUuid = cancelUuid;
    }

    public long getActionSts() {
        return actionSts;
    }

    public void setActionSts(long actionSts) {
        this.actionSts = actionSts;
    }
}
