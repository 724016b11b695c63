/*
 * Pairs a contact's MessageWithAM.AMInfo with its PubChatList chat entry in one Serializable
 * holder. The constructor sets both, setters can replace either, and nothing checks for null.
 */
package com.sankuai.merchant.platform.base.net.model;

import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;
import com.sankuai.xm.pub.PubChatList;

import java.io.Serializable;

@NoProGuard
public class AMContactChatWrapper implements Serializable {

    /**
     * Fixed version id for Java serialization. Writing an instance also needs both held objects to
     * be Serializable at runtime.
     */
    private static final long serialVersionUID = 1L;
    private MessageWithAM.AMInfo contactInfo;
    private PubChatList chatInfo;

    public AMContactChatWrapper(MessageWithAM.AMInfo contactInfo, PubChatList chatInfo) {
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
