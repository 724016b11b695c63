package com.sankuai.xm.im.message.bean;

/**
 * Audio/video call record.
 */
public class CallMessage extends IMMessage {

    private long callUid;
    private int callStatus;
    private long callDur;
    private boolean hasCallback;
    private int roles;
    private int callType;
    private long startCallTs;
    private long startTalkTs;
    private long endTs;
    private String text;
    private int type;

    public long getCallUid() {
        return callUid;
    }

    public void setCallUid(long callUid) {
        this.callUid = callUid;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public long getCallDur() {
        return callDur;
    }

    public void setCallDur(long callDur) {
        this.callDur = callDur;
    }

    public boolean isHasCallback() {
        return hasCallback;
    }

    public void setHasCallback(boolean hasCallback) {
        this.hasCallback = hasCallback;
    }

    public int getRoles() {
        return roles;
    }

    public void setRoles(int roles) {
        this.roles = roles;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getStartCallTs() {
        return startCallTs;
    }

    public void setStartCallTs(long startCallTs) {
        this.startCallTs = startCallTs;
    }

    public long getStartTalkTs() {
        return startTalkTs;
    }

    public void setStartTalkTs(long startTalkTs) {
        this.startTalkTs = startTalkTs;
    }

    public long getEndTs() {
        return endTs;
    }

    public void setEndTs(long endTs) {
        this.endTs = endTs;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
