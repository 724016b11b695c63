package com.sankuai.meituan.merchant.model;

import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.xm.pub.PubChatList;

import java.io.Serializable;

/**
 * Pairs an AMInfo with its PubChatList. It is Serializable, so both held objects must also be
 * serializable or writing it fails.
 */
public class AMContactChatWrapper implements Serializable {
    private static final long serialVersionUID = 1L;
    private MessageWithAM.AMInfo contactInfo;
    private PubChatList chatInfo;

    public AMContactChatWrapper(MessageWithAM.AMInfo contactInfo,
                                PubChatList chatInfo) {
        this.contactInfo = contactInfo;
        this.chatInfo = chatInfo;
    }

    public MessageWithAM.AMInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(MessageWithAM.AMInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public PubChatList getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(PubChatList chatInfo) {
        this.chatInfo = chatInfo;
    }


}
