/*
 * Pairs a MessageWithAM.AMInfo contact with the UIChatlistInfo chat-list entry that belongs to it,
 * so both can be passed around as one object. The constructor stores both values, and plain
 * getters and setters let callers read or replace either one later.
 */
package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.entity.UIChatlistInfo;

@Keep
public class AMContactChatWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MessageWithAM.AMInfo contactInfo;
    private UIChatlistInfo uiChatlistInfo;

    public UIChatlistInfo getUiChatlistInfo() {
        return this.uiChatlistInfo;
    }

    public void setUiChatlistInfo(UIChatlistInfo uiChatlistInfo) {
        this.uiChatlistInfo = uiChatlistInfo;
    }

    /**
     * Neither argument is checked for null. When PatchProxy takes the call, the return skips both
     * assignments and the fields stay null.
     */
    public AMContactChatWrapper(MessageWithAM.AMInfo contactInfo, UIChatlistInfo uiChatlistInfo) {
        if (PatchProxy.isSupport(new Object[]{contactInfo, uiChatlistInfo}, this, changeQuickRedirect, false, "d75840209871fffa733709b4352d8bef", 4611686018427387904L, new Class[]{MessageWithAM.AMInfo.class, UIChatlistInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contactInfo, uiChatlistInfo}, this, changeQuickRedirect, false, "d75840209871fffa733709b4352d8bef", new Class[]{MessageWithAM.AMInfo.class, UIChatlistInfo.class}, Void.TYPE);
            return;
        }
        this.contactInfo = contactInfo;
        this.uiChatlistInfo = uiChatlistInfo;
    }

    public MessageWithAM.AMInfo getContactInfo() {
        return this.contactInfo;
    }

    public void setContactInfo(MessageWithAM.AMInfo contactInfo) {
        this.contactInfo = contactInfo;
    }
}
