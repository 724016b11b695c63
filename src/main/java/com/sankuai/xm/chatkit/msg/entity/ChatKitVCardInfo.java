package com.sankuai.xm.chatkit.msg.entity;

/**
 * Body of a ChatKitMessage for a business-card (vcard) message: account, name, uid, and the card's type and subtype.
 */
public class ChatKitVCardInfo {
    public String account;
    public String name;
    public long uid;
    public short type;
    public short subtype;

    @Override
    public String toString() {
        return "ChatKitVCardInfo{" + "account=" + account + ", " + "name=" + name + ", " + "uid=" + uid + ", " + "type=" + type + ", " + "subtype=" + subtype + "}";
    }
}
