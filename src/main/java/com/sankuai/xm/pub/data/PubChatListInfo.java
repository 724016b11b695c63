/*
 * Holds one chat-list row as public mutable fields, with bit flags that name which fields an
 * update touches, plus a log form, a copy and a comparison. Each method first asks PatchProxy
 * whether its call is redirected and, if it is, returns the dispatched result instead of running
 * its own body. clone gives an independent row, and equals decides whether two rows differ in the
 * few fields it checks.
 */
package com.sankuai.xm.pub.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PubChatListInfo {
    /**
     * Each UPDATE_ flag is a distinct single bit, so callers can OR flags into a mask;
     * UPDATE_MSG_ID | UPDATE_UNREAD gives 3.
     */
    public static final int UPDATE_MSG_ID = 1;
    public static final int UPDATE_UNREAD = 1 << 1;
    public static final int UPDATE_MSG_TYPE = 1 << 2;
    public static final int UPDATE_SENDER = 1 << 3;
    public static final int UPDATE_CONTENT1 = 1 << 4;
    public static final int UPDATE_CONTENT2 = 1 << 5;
    public static final int UPDATE_CONTENT3 = 1 << 6;
    public static final int UPDATE_STAMP = 1 << 7;
    public static final int UPDATE_FROM_NAME = 1 << 8;
    public static final int UPDATE_UUID = 1 << 9;
    public static final int UPDATE_MSG_STATUS = 1 << 10;
    /**
     * 0x000FFF is 4095, with the low twelve bits set, so this mask tests true against every
     * single-bit flag above.
     */
    public static final int UPDATE_ALL = 0x000FFF;
    /**
     * Static and shared by all instances; every method passes it, together with its own number, to
     * PatchProxy.isSupport.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int category = 0;
    public int unread = 0;
    public int msgtype = 0;
    public long msgId = 0;
    public long pubUid = 0;
    public long peerUid = 0;
    public long sender = 0;
    public long sstamp = 0;
    public int msgStatus = 0;

    /**
     * String fields start as empty strings rather than null; equals depends on msgUuid being
     * non-null because it calls msgUuid.equals directly.
     */
    public String fromName = "";
    public String msgUuid = "";
    public String content = "";
    public String content_reserve1 = "";
    public String content_reserve2 = "";
    public String content_reserve3 = "";
    public String reserve_string1 = "";
    public String reserve_string2 = "";
    public String reserve_string3 = "";

    public String extension = "";
    public long reserve64_1 = 0;
    public long reserve64_2 = 0;
    public long reserve64_3 = 0;
    public int reserve32_1 = 0;
    public int reserve32_2 = 0;
    public int reserve32_3 = 0;
    public int reserve32_4 = 0;

    public int flag = 0;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7105,
                new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7105, new Class[0], String.class);
        }
        // The output covers only some fields: the reserve strings, the numeric reserves, msgStatus
        // and flag are left out.
        final StringBuilder sb = new StringBuilder("ChatListInfo{");
        sb.append(", unread=").append(unread);
        sb.append(", type=").append(msgtype);
        sb.append(", msgid=").append(msgId);
        sb.append(", msgUuid='").append(msgUuid).append('\'');
        sb.append(", category=").append(category).append('\'');
        sb.append(", fromName=").append(fromName);
        sb.append(", pubUid=").append(pubUid);
        sb.append(", peerUid=").append(peerUid);
        sb.append(", sender=").append(sender);
        sb.append(", content=").append(content);
        sb.append(", content_reserve1=").append(content_reserve1);
        sb.append(", content_reserve2=").append(content_reserve2);
        sb.append(", content_reserve3=").append(content_reserve3);
        sb.append(", extension=").append(extension);
        sb.append(", cts=").append(sstamp);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public PubChatListInfo clone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7106,
                new Class[0], PubChatListInfo.class)) {
            return (PubChatListInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7106, new Class[0], PubChatListInfo.class);
        }
        // Builds a new instance field by field rather than through Object.clone, so Cloneable and
        // CloneNotSupportedException play no part. Strings are shared by reference, and because
        // Java strings are immutable, later edits to either row do not affect the other.
        PubChatListInfo result = new PubChatListInfo();
        result.category = category;
        result.unread = unread;
        result.msgtype = msgtype;
        result.msgId = msgId;
        result.pubUid = pubUid;
        result.peerUid = peerUid;
        result.sender = sender;
        result.sstamp = sstamp;
        result.fromName = fromName;
        result.msgUuid = msgUuid;
        result.msgStatus = msgStatus;
        result.content = content;
        result.content_reserve1 = content_reserve1;
        result.content_reserve2 = content_reserve2;
        result.content_reserve3 = content_reserve3;
        result.reserve_string1 = reserve_string1;
        result.reserve_string2 = reserve_string2;
        result.reserve_string3 = reserve_string3;
        result.reserve32_1 = reserve32_1;
        result.reserve32_2 = reserve32_2;
        result.reserve32_3 = reserve32_3;
        result.reserve32_4 = reserve32_4;
        result.reserve64_1 = reserve64_1;
        result.reserve64_2 = reserve64_2;
        result.reserve64_3 = reserve64_3;
        result.extension = extension;
        result.flag = flag;

        return result;
    }

    /**
     * This is an overload, not an override of equals(Object), so it is chosen only when the
     * argument's static type is PubChatListInfo.
     */
    public boolean equals(PubChatListInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7107,
                new Class[]{PubChatListInfo.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7107, new Class[]{PubChatListInfo.class}, boolean.class);
        }
        // Two rows match when pubUid, msgUuid, msgStatus and unread agree. Content, sstamp and the
        // other fields are ignored, so a row with new text but the same uuid, status and unread
        // count compares equal. A null argument returns false, while a null msgUuid on this row
        // throws NullPointerException.
        return (info != null && pubUid == info.pubUid && msgUuid.equals(info.msgUuid) && msgStatus == info.msgStatus && unread == info.unread);
    }
}
