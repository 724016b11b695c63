package com.sankuai.xm.imui.session.entity;

import android.os.Bundle;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MsgAddition;

/**
 * A message as the session list shows it: the raw IM message with its UI state
 * (send state, sender name, receipt and opposite read counts).
 */
public class UIMessage<T extends IMMessage> {

    /** The message was received: shown on the left. */
    public static final int STYLE_LEFT = 1;
    /** The message was sent by this user: shown on the right. */
    public static final int STYLE_RIGHT = 2;

    private T rawMsg;
    private int state;
    private String senderName;
    private int unReceiptCount = -1;
    private int oppositeStatus;
    private int oppositeUnreadCount;
    private int progress;
    private final Bundle cache = new Bundle();

    public T getRawMsg() {
        return rawMsg;
    }

    public void setRawMsg(T rawMsg) {
        this.rawMsg = rawMsg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getUnReceiptCount() {
        return unReceiptCount;
    }

    public void setUnReceiptCount(int unReceiptCount) {
        this.unReceiptCount = unReceiptCount;
    }

    public int getOppositeStatus() {
        return oppositeStatus;
    }

    public void setOppositeStatus(int oppositeStatus) {
        this.oppositeStatus = oppositeStatus;
    }

    public int getOppositeUnreadCount() {
        return oppositeUnreadCount;
    }

    public void setOppositeUnreadCount(int oppositeUnreadCount) {
        this.oppositeUnreadCount = oppositeUnreadCount;
    }

    /** STYLE_RIGHT for a message this user sent, else STYLE_LEFT. */
    public int getStyle() {
        return rawMsg != null && rawMsg.getFromUid() == IMClient.getInstance().getUid() ? STYLE_RIGHT : STYLE_LEFT;
    }

    public long getTimeStamp() {
        return rawMsg == null ? 0 : rawMsg.getSts();
    }

    public int getMsgType() {
        return rawMsg == null ? 0 : rawMsg.getMsgType();
    }

    public int getMsgStatus() {
        return rawMsg == null ? state : rawMsg.getMsgStatus();
    }

    public String getMsgUuid() {
        return rawMsg == null ? null : rawMsg.getMsgUuid();
    }

    public MsgAddition getMsgAddition() {
        return rawMsg == null ? null : rawMsg.getMsgAddition();
    }

    /** Transfer progress of the message's file, 0 to 100. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** UI state that lives as long as this message item (folded or unfolded, and so on). */
    public Bundle cache() {
        return cache;
    }
}
