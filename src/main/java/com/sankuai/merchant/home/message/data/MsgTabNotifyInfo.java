package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds the bubble shown on the message tab. getBubble returns null until a bubble is set.
 */
@Keep
public class MsgTabNotifyInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BubbleBean bubble;

    public BubbleBean getBubble() {
        return this.bubble;
    }

    public void setBubble(BubbleBean bubble) {
        this.bubble = bubble;
    }

    /**
     * Bubble content: message type, unread count, name and title. msgType is a String, unlike the
     * int type codes in the sibling classes, so compare it as text.
     */
    @Keep
    public static class BubbleBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String msgType;
        private int unreadCnt;
        private String name;
        private String title;

        public String getMsgType() {
            return this.msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public int getUnreadCnt() {
            return this.unreadCnt;
        }

        public void setUnreadCnt(int unreadCnt) {
            this.unreadCnt = unreadCnt;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public BubbleBean() {
        }
    }

    public MsgTabNotifyInfo() {
    }

    static {
        b.a("210c89025f86856f2c4e7d08a50c832a");
    }
}
