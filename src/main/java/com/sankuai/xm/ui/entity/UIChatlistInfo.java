/*
 * Holds one chat-list row as public fields, which UIMessageHandler.chatList2UIChatlistInfo fills
 * from a session and its message.
 */
package com.sankuai.xm.ui.entity;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.IMMessage;

import java.io.Serializable;

public class UIChatlistInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int chatFormat;
    public long chatId;
    public short channel;
    public String contentSummary;
    public long fromPubId;
    public String fromPubName;
    public long pub_kf_uid;
    /**
     * The source message, kept beside the fields copied from it; getDefaultContentSummary reads it
     * to build contentSummary.
     */
    public IMMessage body;
    @Deprecated
    public boolean notify;
    public String msgUuid;
    public int msgType;
    public int msgStatus;
    public long sender;
    public long stamp;
    @Deprecated
    public boolean topDialog;
    public int unread;
    public String fromNick;
    public String groupName;
    public String extension;
    public short peerAppid;
    public String sid;
    public int msgSource;
    /** The kind of public account of a public-account chat (3: a service account whose messages come from named staff); set by whoever builds the list. */
    public int pub_category;

    static {
        a.c(-7551652312668343164L);
    }

    /**
     * Sets the string fields to empty rather than null and sets notify to true. contentSummary,
     * channel, fromPubId, pub_kf_uid, unread, msgSource, topDialog and pub_category keep Java
     * defaults (null, 0 or false).
     */
    public UIChatlistInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14280931)) {
            PatchProxy.accessDispatch(args, this, redirect, 14280931);
            return;
        }
        this.chatFormat = 0;
        this.chatId = 0;
        this.notify = true;
        this.body = null;
        this.stamp = 0;
        this.msgUuid = "";
        this.sender = 0;
        this.msgType = 0;
        this.msgStatus = 0;
        this.fromNick = "";
        this.extension = "";
        this.peerAppid = 0;
        this.groupName = "";
        this.sid = "";
        this.fromPubName = "";
    }
}
