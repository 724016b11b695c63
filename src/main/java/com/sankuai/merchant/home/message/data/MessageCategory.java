package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

/**
 * One row of the message tab: a message category (its type, name, icon, latest title and time,
 * unread count as the server sends it, and the page it opens), or an account manager's chat (isAM,
 * with the manager and the chat in amInfo).
 */
@Keep
public class MessageCategory {
    private String msgType;
    private String msgTypeName;
    private String title;
    private String url;
    private String iconUrl;
    private String unreadCnt;
    private String createTime;
    private boolean isAM;
    private transient AMContactChatWrapper amInfo;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUnreadCnt() {
        return unreadCnt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isAM() {
        return isAM;
    }

    public void setIsAM(boolean isAM) {
        this.isAM = isAM;
    }

    public AMContactChatWrapper getAmInfo() {
        return amInfo;
    }

    public void setAmInfo(AMContactChatWrapper amInfo) {
        this.amInfo = amInfo;
    }
}
