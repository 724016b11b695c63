package com.sankuai.meituan.merchant.model;

import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.xm.pub.PubChatList;

import java.io.Serializable;

/**
 * Pairs an AMInfo with its PubChatList: the message tab's account manager row (the current
 * {@link com.sankuai.merchant.home.message.data.AMContactChatWrapper}) with the public account
 * chat of the older XM SDK. It is Serializable, so both held objects must also be serializable or
 * writing it fails.
 */
public class AMContactChatWrapper extends com.sankuai.merchant.home.message.data.AMContactChatWrapper
        implements Serializable {
    private static final long serialVersionUID = 1L;
    private PubChatList chatInfo;

    public AMContactChatWrapper(MessageWithAM.AMInfo contactInfo,
                                PubChatList chatInfo) {
        super(contactInfo, null);
        this.chatInfo = chatInfo;
    }

    public PubChatList getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(PubChatList chatInfo) {
        this.chatInfo = chatInfo;
    }


}
